/*
 * Supplies the helpers the instrumentation tests share. It builds an Instrumentor through
 * InstrumentorConfigurator, generates small class files with ASM, loads them into the JVM and
 * reduces a method's bytecode to a short text trace. A test makes a class, passes its bytes
 * through the instrumentor, then either loads the result and calls it, or traces it. A class that
 * is left alone comes back as the same array, which the tests check with assertSame.
 */
package com.dynatrace.tools.android;

import com.dynatrace.android.instrumentation.ClassResolver;
import com.dynatrace.android.instrumentation.Instrumentor;
import com.dynatrace.android.instrumentation.filter.ExclusionManager;
import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;
import com.dynatrace.tools.android.dsl.Configuration;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

import java.util.StringJoiner;

/**
 * Makes, loads and reads the classes that the tests instrument.
 */
final class TestClasses {

    /**
     * The flavor is PLAIN. The resolver uses the test class loader, so stub classes on the test
     * classpath resolve. The excluded packages are given as dotted names, such as
     * "androidx.compose".
     */
    static Instrumentor instrumentor(Configuration configuration, String... excludedPackages) throws Exception {
        return new InstrumentorConfigurator(configuration, InstrumentationFlavor.PLAIN, false)
                .generateVariantSpecificInstrumentor(new ClassResolver(TestClasses.class.getClassLoader()), new ExclusionManager(excludedPackages));
    }

    /**
     * Makes a class with methods such as "saas()Z", each branching to two returns of a default value.
     */
    static byte[] makeClass(String className, int access, String... methods) {
        // COMPUTE_FRAMES makes ASM work out the stack map frames the branch needs in a V11 class,
        // and it also computes the sizes that visitMaxs(0, 0) leaves open.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
        // The access argument applies only to the methods; the class itself is public with Object
        // as its superclass.
        writer.visit(Opcodes.V11, Opcodes.ACC_PUBLIC, className, null, "java/lang/Object", null);
        for (String method : methods) {
            // Splits "saas()Z" at the first parenthesis into the name "saas" and the descriptor
            // "()Z".
            String descriptor = method.substring(method.indexOf('('));
            Type returnType = Type.getReturnType(descriptor);
            MethodVisitor visitor = writer.visitMethod(access, method.substring(0, method.indexOf('(')), descriptor, null, null);
            Label second = new Label();
            // ICONST_1 followed by IFEQ never jumps at run time, but the bytecode still holds two
            // paths, each ending in its own return.
            visitor.visitInsn(Opcodes.ICONST_1);
            visitor.visitJumpInsn(Opcodes.IFEQ, second);
            returnDefault(visitor, returnType);
            visitor.visitLabel(second);
            returnDefault(visitor, returnType);
            visitor.visitMaxs(0, 0);
        }
        return writer.toByteArray();
    }

    private static void returnDefault(MethodVisitor visitor, Type returnType) {
        // Void methods push nothing; sorts from ARRAY upward (arrays and objects) push null, and
        // every other sort pushes int 0, so "()Z" yields ICONST_0 and then IRETURN.
        if (returnType.getSort() != Type.VOID) {
            visitor.visitInsn(returnType.getSort() >= Type.ARRAY ? Opcodes.ACONST_NULL : Opcodes.ICONST_0);
        }
        // getOpcode turns IRETURN into the return for the type: IRETURN for Z or I, ARETURN for a
        // String or an array, RETURN for void.
        visitor.visitInsn(returnType.getOpcode(Opcodes.IRETURN));
    }

    static Class<?> load(byte[] classBytes) {
        // A fresh loader on each call lets the same class name be defined again in every test; its
        // parent is the test loader, so referenced stubs still resolve.
        return new ClassLoader(TestClasses.class.getClassLoader()) {
            Class<?> define() {
                // With a null name, defineClass takes the class name from the bytes.
                return defineClass(null, classBytes, 0, classBytes.length);
            }
        }.define();
    }

    /**
     * Lists a method's loads (L6), stores (S6), calls (Owner.name) and returns (R).
     */
    static String trace(byte[] classBytes, String method) {
        ClassNode classNode = new ClassNode();
        new ClassReader(classBytes).accept(classNode, 0);
        StringJoiner trace = new StringJoiner(" ");
        // Every method with the given name is scanned, so overloads would add to the same trace.
        for (MethodNode methodNode : classNode.methods) {
            if (!methodNode.name.equals(method)) {
                continue;
            }
            for (AbstractInsnNode node : methodNode.instructions) {
                if (node instanceof VarInsnNode) {
                    // Opcodes below ISTORE are the loads, so ALOAD 6 becomes "L6" and ASTORE 6
                    // becomes "S6".
                    trace.add((node.getOpcode() < Opcodes.ISTORE ? "L" : "S") + ((VarInsnNode) node).var);
                } else if (node instanceof MethodInsnNode) {
                    MethodInsnNode call = (MethodInsnNode) node;
                    // The owner is cut after its last slash, so
                    // com/dynatrace/android/compose/SwipeableComposeCallback becomes
                    // SwipeableComposeCallback.
                    trace.add(call.owner.substring(call.owner.lastIndexOf('/') + 1) + "." + call.name);
                } else if (node.getOpcode() >= Opcodes.IRETURN && node.getOpcode() <= Opcodes.RETURN) {
                    trace.add("R");
                }
            }
        }
        return trace.toString();
    }
}
