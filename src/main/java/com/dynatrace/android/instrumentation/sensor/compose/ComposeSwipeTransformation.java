/*
 * Adds a call to the matched swipe method through TransformerUtils.insertAtMethodExit, whose
 * callback appends instructions that pass the method's receiver to
 * SwipeableComposeCallback.enterAction.
 */
package com.dynatrace.android.instrumentation.sensor.compose;

import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.shared.TransformerUtils;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class ComposeSwipeTransformation implements MethodTransformation {

    @Override
    public void transformMethod(MethodNode methodNode, int startParameterIndex) {

        TransformerUtils.insertAtMethodExit(methodNode, instructions -> {
            // Slot 0 holds the receiver of the instance method, which is the SwipeableState that
            // enterAction's descriptor expects.
            instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
            instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/dynatrace/android/compose/SwipeableComposeCallback", "enterAction", "(Landroidx/compose/material/SwipeableState;)V", false));
        });
    }
}
