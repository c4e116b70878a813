package com.dynatrace.android.instrumentation.sensor.compose;

import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.shared.TransformerUtils;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Reports each accessibility action that performActionHelper runs to the semantics callback.
 */
public class ComposeAccessibilityNodeTransformation implements MethodTransformation {

    @Override
    public void transformMethod(MethodNode methodNode, int startParameterIndex) {

        // Slot 0 is the delegate; the virtual view id and the action are the first two int parameters.
        TransformerUtils.insertAtMethodEntry(methodNode, instructions -> {
            instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
            instructions.add(new VarInsnNode(Opcodes.ILOAD, startParameterIndex));
            instructions.add(new VarInsnNode(Opcodes.ILOAD, startParameterIndex + 1));
            instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/dynatrace/android/compose/SemanticsComposeCallback", "onAccessibilityAction", "(Landroidx/compose/ui/platform/AndroidComposeViewAccessibilityDelegateCompat;II)V", false));
        });
    }
}
