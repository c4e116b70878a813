package com.dynatrace.android.instrumentation.shared;

/**
 * One instrumentation step over the bytes of a class.
 */
public interface SubTransformer {

    /**
     * @return the rewritten class, or the very same array when no sensor applied
     */
    byte[] transform(byte[] classBytes);
}
