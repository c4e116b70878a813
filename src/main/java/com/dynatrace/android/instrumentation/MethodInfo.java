package com.dynatrace.android.instrumentation;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.MethodNode;

import java.util.List;

/**
 * Describes a target method. Name, descriptor and the public, protected, private, static and final
 * bits must be equal for a match; signature and exceptions are kept but not compared.
 */
public class MethodInfo {

    private static final int MATCHED_FLAGS = Opcodes.ACC_PUBLIC | Opcodes.ACC_PROTECTED | Opcodes.ACC_PRIVATE
            | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL;

    private final String name;
    private final String descriptor;
    private final int access;
    private final String signature;
    private final List<String> exceptions;

    public MethodInfo(String name, String descriptor, int access, String signature, List<String> exceptions) {
        this.name = name;
        this.descriptor = descriptor;
        this.access = access;
        this.signature = signature;
        this.exceptions = exceptions;
    }

    public boolean matches(MethodNode methodNode) {
        return name.equals(methodNode.name) && descriptor.equals(methodNode.desc)
                && (methodNode.access & MATCHED_FLAGS) == (access & MATCHED_FLAGS);
    }
}
