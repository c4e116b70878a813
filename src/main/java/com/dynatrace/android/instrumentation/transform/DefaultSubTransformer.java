/*
 * Rewrites one class with the sensors of every group whose filter accepts it. transform first
 * reads only the class name and gathers class transformations and method sensors from the
 * targeting groups, in list order. When nothing applies, or when no sensor matches a method, it
 * returns the input array itself. Otherwise it parses the class into a tree, applies the class
 * transformations and then each matching method sensor, and writes the class again with recomputed
 * frames. It wraps any runtime failure with the transformer's name and the class name.
 */
package com.dynatrace.android.instrumentation.transform;

import com.dynatrace.android.instrumentation.ClassInfo;
import com.dynatrace.android.instrumentation.ClassResolver;
import com.dynatrace.android.instrumentation.sensor.ClassTransformation;
import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensor;
import com.dynatrace.android.instrumentation.shared.SubTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Applies the class transformations and method sensors of the groups that target a class. A class
 * that no group targets is not read past its header.
 */
public class DefaultSubTransformer implements SubTransformer {

    /**
     * Used only in the error message, to show which transformer failed.
     */
    private final String name;
    private final List<SensorGroup<ClassTransformation>> classSensors;
    private final List<SensorGroup<MethodSensor>> methodSensors;
    private final ClassResolver classResolver;

    public DefaultSubTransformer(String name, List<SensorGroup<ClassTransformation>> classSensors,
                                 List<SensorGroup<MethodSensor>> methodSensors, ClassResolver classResolver) {
        this.name = name;
        this.classSensors = classSensors;
        this.methodSensors = methodSensors;
        this.classResolver = classResolver;
    }

    @Override
    public byte[] transform(byte[] classBytes) {
        ClassReader reader = new ClassReader(classBytes);
        // Building ClassInfo needs only the class name, which ClassReader takes from the header
        // without parsing the methods.
        ClassInfo classInfo = new ClassInfo(reader.getClassName().replace('/', '.'));
        List<ClassTransformation> classTransformations = targetedSensors(classSensors, classInfo);
        List<MethodSensor> sensors = targetedSensors(methodSensors, classInfo);
        if (classTransformations.isEmpty() && sensors.isEmpty()) {
            // Returns the same array, not a copy; that is how callers can tell nothing applied.
            return classBytes;
        }
        try {
            ClassNode classNode = new ClassNode();
            // Old stack map frames are dropped because inserted code would make them wrong.
            // COMPUTE_FRAMES builds new ones on write.
            reader.accept(classNode, ClassReader.SKIP_FRAMES);
            // A class transformation counts as a change even if it edits nothing, so the class is
            // written again in that case.
            boolean changed = !classTransformations.isEmpty();
            for (ClassTransformation transformation : classTransformations) {
                transformation.transformClass(classNode);
            }
            for (MethodNode methodNode : classNode.methods) {
                for (MethodSensor sensor : sensors) {
                    // Every sensor that matches is applied, in order. A method matched by two
                    // sensors is rewritten by both, the second one working on the first one's
                    // output.
                    if (sensor.matches(methodNode)) {
                        sensor.transform(methodNode);
                        changed = true;
                    }
                }
            }
            if (!changed) {
                // Skips the costly rewrite and returns the input array unchanged.
                return classBytes;
            }
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
                @Override
                protected String getCommonSuperClass(String type1, String type2) {
                    // Frame computation must find the nearest common super class of two types.
                    // ClassResolver looks it up through the app's class loader, and a type it
                    // cannot load throws TypeNotPresentException, which the catch below wraps.
                    return classResolver.getCommonSuperClass(type1, type2);
                }
            };
            classNode.accept(writer);
            return writer.toByteArray();
        } catch (RuntimeException e) {
            // Any RuntimeException, from a sensor or from writing the class, is wrapped. The
            // message names the transformer and the dotted class, for example "X failed to
            // transform a.b.C".
            throw new IllegalStateException(name + " failed to transform " + classInfo.getName(), e);
        }
    }

    /**
     * Collects the sensors of all groups that target the class, in group order and then array
     * order. Duplicates are kept, and an empty list means no group applied.
     */
    private static <T> List<T> targetedSensors(List<SensorGroup<T>> groups, ClassInfo classInfo) {
        List<T> sensors = new ArrayList<>();
        for (SensorGroup<T> group : groups) {
            if (group.isTarget(classInfo)) {
                sensors.addAll(Arrays.asList(group.getSensors()));
            }
        }
        return sensors;
    }
}
