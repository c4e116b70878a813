package com.dynatrace.android.instrumentation.sensor.compose;

import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.shared.TransformerUtils;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Reports each pointer event that reaches a BackwardsCompatNode to the semantics callback.
 */
public class ComposeNodeTransformation implements MethodTransformation {

    @Override
    public void transformMethod(MethodNode methodNode, int startParameterIndex) {

        // Slot 0 is the node; the pointer event and pass are the first two parameters.
        TransformerUtils.insertAtMethodEntry(methodNode, instructions -> {
            instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
            instructions.add(new VarInsnNode(Opcodes.ALOAD, startParameterIndex));
            instructions.add(new VarInsnNode(Opcodes.ALOAD, startParameterIndex + 1));
            instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/dynatrace/android/compose/SemanticsComposeCallback", "onPointerEvent", "(Landroidx/compose/ui/node/BackwardsCompatNode;Landroidx/compose/ui/input/pointer/PointerEvent;Landroidx/compose/ui/input/pointer/PointerEventPass;)V", false));
        });
    }
}
