package com.dynatrace.android.instrumentation.sensor;

import org.objectweb.asm.tree.ClassNode;

/**
 * A sensor that rewrites a whole class.
 */
public interface ClassTransformation {

    void transformClass(ClassNode classNode);
}
