package com.dynatrace.android.instrumentation.shared;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodNode;

import java.util.function.Consumer;

/**
 * Inserts the instructions that a consumer adds to a fresh list into a method.
 */
public final class TransformerUtils {

    private TransformerUtils() {
    }

    /**
     * Puts a fresh list before every return instruction.
     */
    public static void insertAtMethodExit(MethodNode methodNode, Consumer<InsnList> instructions) {
        for (AbstractInsnNode node : methodNode.instructions.toArray()) {
            if (node.getOpcode() >= Opcodes.IRETURN && node.getOpcode() <= Opcodes.RETURN) {
                methodNode.instructions.insertBefore(node, create(instructions));
            }
        }
    }

    public static void insertAtMethodEntry(MethodNode methodNode, Consumer<InsnList> instructions) {
        methodNode.instructions.insert(create(instructions));
    }

    /**
     * Drops the instructions, try/catch blocks and local variable table and puts the list in their
     * place.
     */
    public static void replaceMethodBody(MethodNode methodNode, Consumer<InsnList> instructions) {
        methodNode.instructions = create(instructions);
        methodNode.tryCatchBlocks.clear();
        methodNode.localVariables = null;
    }

    private static InsnList create(Consumer<InsnList> instructions) {
        InsnList list = new InsnList();
        instructions.accept(list);
        return list;
    }
}
