package com.dynatrace.android.instrumentation.sensor.method;

import org.objectweb.asm.tree.MethodNode;

/**
 * A sensor that rewrites the methods it matches.
 */
public interface MethodSensor {

    boolean matches(MethodNode methodNode);

    void transform(MethodNode methodNode);
}
