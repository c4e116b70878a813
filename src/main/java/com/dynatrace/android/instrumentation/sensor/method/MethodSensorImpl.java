/*
 * Links a MethodInfo, which decides which methods match, to a MethodTransformation, which does the
 * rewrite. DefaultSubTransformer calls matches for each method of a class and, on a match, calls
 * transform, which works out the slot of the first parameter from the method's static flag.
 */
package com.dynatrace.android.instrumentation.sensor.method;

import com.dynatrace.android.instrumentation.MethodInfo;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.MethodNode;

/**
 * Matches a method through its MethodInfo and hands it to a MethodTransformation.
 */
public class MethodSensorImpl implements MethodSensor {

    private final MethodInfo methodInfo;
    private final MethodTransformation transformation;

    public MethodSensorImpl(MethodInfo methodInfo, MethodTransformation transformation) {
        this.methodInfo = methodInfo;
        this.transformation = transformation;
    }

    @Override
    public boolean matches(MethodNode methodNode) {
        return methodInfo.matches(methodNode);
    }

    @Override
    public void transform(MethodNode methodNode) {
        // Slot 0 of an instance method holds this, so its parameters start at 1; a static method
        // has no this and starts at 0. For example, in an instance method parameter 6 is slot 7.
        transformation.transformMethod(methodNode, (methodNode.access & Opcodes.ACC_STATIC) != 0 ? 0 : 1);
    }
}
