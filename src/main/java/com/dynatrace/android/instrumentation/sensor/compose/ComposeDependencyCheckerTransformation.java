package com.dynatrace.android.instrumentation.sensor.compose;

import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.shared.TransformerUtils;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Makes the agent's hasComposeDependency return true, telling it that the app was built with the
 * Compose instrumentation.
 */
public class ComposeDependencyCheckerTransformation implements MethodTransformation {

    @Override
    public void transformMethod(MethodNode methodNode, int startParameterIndex) {
        TransformerUtils.replaceMethodBody(methodNode, instructions -> {
            instructions.add(new InsnNode(Opcodes.ICONST_1));
            instructions.add(new InsnNode(Opcodes.IRETURN));
        });
    }
}
