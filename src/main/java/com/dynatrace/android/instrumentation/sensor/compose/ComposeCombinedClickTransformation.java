/*
 * Inserts code at the start of the matched method that wraps three consecutive listener
 * parameters, one after another, each through CombinedClickableComposeCallback.wrap. Each wrapped
 * function is stored back into its own slot, so the original body uses the wrapped versions.
 */
package com.dynatrace.android.instrumentation.sensor.compose;

import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.shared.TransformerUtils;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Wraps the onLongClick, onDoubleClick and onClick listeners of Modifier.combinedClickable, so the
 * agent sees each of them.
 */
public class ComposeCombinedClickTransformation implements MethodTransformation {

    @Override
    public void transformMethod(MethodNode methodNode, int startParameterIndex) {
        TransformerUtils.insertAtMethodEntry(methodNode, instructions -> {
            // Covers parameters 7, 8 and 9. In a static method these are slots 7 to 9, and in an
            // instance method slots 8 to 10, assuming every earlier parameter takes one slot.
            for (int slot = startParameterIndex + 7; slot <= startParameterIndex + 9; slot++) {
                instructions.add(new VarInsnNode(Opcodes.ALOAD, slot));
                instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/dynatrace/android/compose/CombinedClickableComposeCallback", "wrap", "(Lkotlin/jvm/functions/Function0;)Lkotlin/jvm/functions/Function0;", false));
                // Each value is stored before the next one is loaded, so the stack never holds
                // more than one reference.
                instructions.add(new VarInsnNode(Opcodes.ASTORE, slot));
            }
        });
    }
}
