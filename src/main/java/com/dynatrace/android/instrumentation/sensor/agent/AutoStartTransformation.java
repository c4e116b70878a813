/*
 * Turns build settings into constant return values inside the agent's configuration class. The
 * constructor merges the preset values with the auto-start values into one map. transformClass
 * then replaces the body of each parameterless method whose name is a key in that map with code
 * that returns the stored value. Booleans and ints become int constants, string arrays are built
 * element by element, null becomes a null constant, and any other object is loaded as an LDC
 * constant.
 */
package com.dynatrace.android.instrumentation.sensor.agent;

import com.dynatrace.android.instrumentation.sensor.ClassTransformation;
import com.dynatrace.android.instrumentation.shared.TransformerUtils;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the settings of the build to the agent: each method without parameters of the agent's
 * configuration class that is named after a setting returns that setting's value.
 */
public class AutoStartTransformation implements ClassTransformation {

    /**
     * Keys are agent method names; values are Boolean, Integer, String, String[] or null.
     */
    private final Map<String, Object> values = new HashMap<>();

    public AutoStartTransformation(BuilderConfiguration builderConfiguration, PresetConfiguration presetConfiguration) {
        values.putAll(presetConfiguration.getValues());
        // Builder values go in after the presets, so on a shared key they override the preset.
        // With a null builder, only the presets are used.
        if (builderConfiguration != null) {
            values.put("applicationId", builderConfiguration.applicationId);
            values.put("beaconUrl", builderConfiguration.beaconUrl);
            values.put("saas", builderConfiguration.saas);
        }
    }

    @Override
    public void transformClass(ClassNode classNode) {
        for (MethodNode methodNode : classNode.methods) {
            // Only the name and an empty parameter list are checked, not the return type. A value
            // must therefore fit the return type of the method it is written into, for example a
            // Boolean for a boolean getter.
            if (methodNode.desc.startsWith("()") && values.containsKey(methodNode.name)) {
                Object value = values.get(methodNode.name);
                // replaceMethodBody also clears the try/catch blocks and local variable table, so
                // nothing of the old body is left.
                TransformerUtils.replaceMethodBody(methodNode, instructions -> addReturn(instructions, value));
            }
        }
    }

    private static void addReturn(InsnList instructions, Object value) {
        if (value instanceof Boolean || value instanceof Integer) {
            // The JVM keeps a boolean as an int, so true is loaded as 1 and false as 0, and both
            // are returned with IRETURN.
            instructions.add(new LdcInsnNode(value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value));
            instructions.add(new InsnNode(Opcodes.IRETURN));
            return;
        }
        if (value instanceof String[]) {
            String[] array = (String[]) value;
            // Builds the array on the stack. For {"a","b"} this gives: ldc 2, anewarray String,
            // then dup, ldc 0, ldc "a", aastore, then dup, ldc 1, ldc "b", aastore. The array
            // reference is left on the stack for ARETURN.
            instructions.add(new LdcInsnNode(array.length));
            instructions.add(new TypeInsnNode(Opcodes.ANEWARRAY, "java/lang/String"));
            for (int i = 0; i < array.length; i++) {
                // AASTORE consumes the array reference, so it is duplicated first to keep a copy
                // for the next element and for the return.
                instructions.add(new InsnNode(Opcodes.DUP));
                instructions.add(new LdcInsnNode(i));
                instructions.add(new LdcInsnNode(array[i]));
                instructions.add(new InsnNode(Opcodes.AASTORE));
            }
        } else {
            // LDC cannot load null, so a null value uses ACONST_NULL. A String, or any other
            // object, goes through LDC.
            instructions.add(value == null ? new InsnNode(Opcodes.ACONST_NULL) : new LdcInsnNode(value));
        }
        instructions.add(new InsnNode(Opcodes.ARETURN));
    }

    /**
     * What the agent needs to start by itself; null when auto-start is off.
     */
    public static class BuilderConfiguration {

        /**
         * Written into the agent's applicationId, beaconUrl and saas methods, replacing any preset
         * with those names.
         */
        private final String applicationId;
        private final String beaconUrl;
        private final boolean saas;

        public BuilderConfiguration(String applicationId, String beaconUrl, boolean saas) {
            this.applicationId = applicationId;
            this.beaconUrl = beaconUrl;
            this.saas = saas;
        }
    }
}
