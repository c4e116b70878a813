package com.dynatrace.android.instrumentation.sensor.method;

import org.objectweb.asm.tree.MethodNode;

/**
 * Rewrites one matched method.
 */
public interface MethodTransformation {

    /**
     * @param startParameterIndex the local slot of the first parameter: 0 for a static method, 1
     *                            for an instance method
     */
    void transformMethod(MethodNode methodNode, int startParameterIndex);
}
