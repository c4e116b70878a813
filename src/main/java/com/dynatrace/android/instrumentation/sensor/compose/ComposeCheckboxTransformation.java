/*
 * Inserts code at the start of the matched method that replaces the onCheckedChange listener with
 * the result of CheckboxComposeCallback.wrap. The original body then runs with the wrapped
 * listener.
 */
package com.dynatrace.android.instrumentation.sensor.compose;

import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.shared.TransformerUtils;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Wraps onCheckedChange, parameter 1 of Checkbox, so the agent sees each change.
 */
public class ComposeCheckboxTransformation implements MethodTransformation {

    @Override
    public void transformMethod(MethodNode methodNode, int startParameterIndex) {
        TransformerUtils.insertAtMethodEntry(methodNode, instructions -> {
            // startParameterIndex + 1 is the slot of the second parameter: 1 in a static method, 2
            // in an instance method. This holds only if the first parameter takes one slot, not
            // two as a long or double would.
            instructions.add(new VarInsnNode(Opcodes.ALOAD, startParameterIndex + 1));
            instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/dynatrace/android/compose/CheckboxComposeCallback", "wrap", "(Lkotlin/jvm/functions/Function1;)Lkotlin/jvm/functions/Function1;", false));
            // Storing the result back into the parameter's own slot means every later read in the
            // method sees the wrapped function.
            instructions.add(new VarInsnNode(Opcodes.ASTORE, startParameterIndex + 1));
        });
    }
}
