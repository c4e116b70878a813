/*
 * Before a matched method's own code runs, the Function0 in a parameter slot is passed to
 * TriStateToggleableComposeCallback.wrap and the returned function is written back, so the body
 * works with the wrapper.
 */
package com.dynatrace.android.instrumentation.sensor.compose;

import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.shared.TransformerUtils;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Wraps onClick, parameter 6 of Modifier.triStateToggleable, so the agent sees each click.
 */
public class ComposeTriToggleTransformation implements MethodTransformation {

    @Override
    public void transformMethod(MethodNode methodNode, int startParameterIndex) {
        TransformerUtils.insertAtMethodEntry(methodNode, instructions -> {
            // The slot counts from the first parameter: 0 + 6 = 6 for a static method, 1 + 6 = 7
            // for an instance method.
            instructions.add(new VarInsnNode(Opcodes.ALOAD, startParameterIndex + 6));
            instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/dynatrace/android/compose/TriStateToggleableComposeCallback", "wrap", "(Lkotlin/jvm/functions/Function0;)Lkotlin/jvm/functions/Function0;", false));
            // Writing back to the same slot makes later loads of that parameter get the wrapper.
            instructions.add(new VarInsnNode(Opcodes.ASTORE, startParameterIndex + 6));
        });
    }
}
