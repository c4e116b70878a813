/*
 * Builds the Compose sub-transformer: generateTransformer collects sensor groups chosen by the
 * three flags in Sensors, then hands them to a DefaultSubTransformer named ComposeTransformer
 * together with the class resolver. Each group matches one class by comparing classInfo.getName()
 * with a dotted class name. Each group holds one MethodSensor that pairs a MethodInfo (method
 * name, JVM descriptor, access flags) with the transformation to apply. The dependency-checker
 * group is added regardless of the flags, and mandatoryClasses names that same class. Sensors is
 * immutable and is built through its nested Builder.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.ClassResolver;
import com.dynatrace.android.instrumentation.MethodInfo;
import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.compose.ComposeAccessibilityNodeTransformation;
import com.dynatrace.android.instrumentation.sensor.compose.ComposeCheckboxTransformation;
import com.dynatrace.android.instrumentation.sensor.compose.ComposeClickTransformation;
import com.dynatrace.android.instrumentation.sensor.compose.ComposeCombinedClickTransformation;
import com.dynatrace.android.instrumentation.sensor.compose.ComposeDependencyCheckerTransformation;
import com.dynatrace.android.instrumentation.sensor.compose.ComposeNodeTransformation;
import com.dynatrace.android.instrumentation.sensor.compose.ComposeSwipeTransformation;
import com.dynatrace.android.instrumentation.sensor.compose.ComposeToggleTransformation;
import com.dynatrace.android.instrumentation.sensor.compose.ComposeTriToggleTransformation;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensor;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensorImpl;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;

import org.objectweb.asm.Opcodes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComposeTransformFactory implements TransformerFactory{

    // ===================================================================

    // Modifier.toggleable
    private static final String TOGGLE_SOURCE = "androidx.compose.foundation.selection.ToggleableKt";
    /**
     * Used unchanged, suffix included, as the method name in generateToggleableSensor;
     * TOGGLE_SOURCE and TRI_TOGGLE_SOURCE name the same class, so the two groups built from them
     * differ only in method name and descriptor.
     */
    private static final String TOGGLE_FUNCTION_NAME = "toggleable-O2vRcR0";
    /**
     * JVM descriptor: a Modifier, a boolean, an interaction source, an Indication, a boolean, a
     * Role and a Function1 callback, returning a Modifier.
     */
    private static final String TOGGLE_DESCRIPTION = "(Landroidx/compose/ui/Modifier;ZLandroidx/compose/foundation/interaction/MutableInteractionSource;Landroidx/compose/foundation/Indication;ZLandroidx/compose/ui/semantics/Role;Lkotlin/jvm/functions/Function1;)Landroidx/compose/ui/Modifier;";

    // Modifier.triStateToggleable
    private static final String TRI_TOGGLE_SOURCE = "androidx.compose.foundation.selection.ToggleableKt";
    private static final String TRI_TOGGLE_FUNCTION_NAME = "triStateToggleable-O2vRcR0";
    /**
     * Differs from TOGGLE_DESCRIPTION in taking a ToggleableState instead of the first boolean,
     * and a Function0 instead of a Function1.
     */
    private static final String TRI_TOGGLE_DESCRIPTION = "(Landroidx/compose/ui/Modifier;Landroidx/compose/ui/state/ToggleableState;Landroidx/compose/foundation/interaction/MutableInteractionSource;Landroidx/compose/foundation/Indication;ZLandroidx/compose/ui/semantics/Role;Lkotlin/jvm/functions/Function0;)Landroidx/compose/ui/Modifier;";

    // Checkbox
    private static final String CHECKBOX_SOURCE = "androidx.compose.material.CheckboxKt";
    private static final String CHECKBOX_FUNCTION_NAME = "Checkbox";
    /**
     * Unlike the Modifier entries, this descriptor returns void and ends in a Composer and two
     * ints.
     */
    private static final String CHECKBOX_DESCRIPTION = "(ZLkotlin/jvm/functions/Function1;Landroidx/compose/ui/Modifier;ZLandroidx/compose/foundation/interaction/MutableInteractionSource;Landroidx/compose/material/CheckboxColors;Landroidx/compose/runtime/Composer;II)V";

    // Modifier.clickable
    private static final String CLICK_SOURCE = "androidx.compose.foundation.ClickableKt";
    private static final String CLICK_FUNCTION_NAME = "clickable-O2vRcR0";
    /**
     * Carries one String after the boolean and one Function0 last, whereas
     * COMBINED_CLICK_DESCRIPTION below has a second String and three Function0 values.
     */
    private static final String CLICK_DESCRIPTION = "(Landroidx/compose/ui/Modifier;Landroidx/compose/foundation/interaction/MutableInteractionSource;Landroidx/compose/foundation/Indication;ZLjava/lang/String;Landroidx/compose/ui/semantics/Role;Lkotlin/jvm/functions/Function0;)Landroidx/compose/ui/Modifier;";

    // Modifier.combinedClickable
    private static final String COMBINED_CLICK_SOURCE = "androidx.compose.foundation.ClickableKt";
    private static final String COMBINED_CLICK_FUNCTION_NAME = "combinedClickable-XVZzFYc";
    private static final String COMBINED_CLICK_DESCRIPTION = "(Landroidx/compose/ui/Modifier;Landroidx/compose/foundation/interaction/MutableInteractionSource;Landroidx/compose/foundation/Indication;ZLjava/lang/String;Landroidx/compose/ui/semantics/Role;Ljava/lang/String;Lkotlin/jvm/functions/Function0;Lkotlin/jvm/functions/Function0;Lkotlin/jvm/functions/Function0;)Landroidx/compose/ui/Modifier;";

    // ===================================================================

    // SwipeableState.performFling
    private static final String SWIPE_SOURCE = "androidx.compose.material.SwipeableState";
    /**
     * performFling is an instance method of SwipeableState, so generateSwipeableSensor leaves
     * ACC_STATIC out of its flags and ComposeSwipeTransformation reads the receiver from slot 0.
     */
    private static final String SWIPE_FUNCTION_NAME =  "performFling";
    /**
     * Takes a float and a Continuation and returns Object, which is the form a Kotlin suspending
     * function has on the JVM.
     */
    private static final String SWIPE_DESCRIPTION = "(FLkotlin/coroutines/Continuation;)Ljava/lang/Object;";

    // ===================================================================

    // Semantic node
    private static final String NODE_SOURCE = "androidx.compose.ui.node.BackwardsCompatNode";
    private static final String NODE_FUNCTION_NAME =  "onPointerEvent-H0pRuoY";
    /**
     * Takes a PointerEvent, a PointerEventPass and a long, and returns void.
     */
    private static final String NODE_DESCRIPTION = "(Landroidx/compose/ui/input/pointer/PointerEvent;Landroidx/compose/ui/input/pointer/PointerEventPass;J)V";

    // ===================================================================

    // Accessibility Node
    private static final String ACCESSIBILITY_NODE_SOURCE = "androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat";
    private static final String ACCESSIBILITY_NODE_FUNCTION_NAME =  "performActionHelper";
    /**
     * Takes two ints and a Bundle, and returns a boolean.
     */
    private static final String ACCESSIBILITY_NODE_DESCRIPTION = "(IILandroid/os/Bundle;)Z";

    // ===================================================================

    // Compose dependency detection
    private static final String DEPENDENCY_SOURCE = "com.dynatrace.android.agent.conf.ComposeDependencyChecker";
    /**
     * A method of a class in the agent package rather than in Compose; its group is added whatever
     * the flags say.
     */
    private static final String DEPENDENCY_FUNCTION_NAME =  "hasComposeDependency";
    private static final String DEPENDENCY_FUNCTION_DESCRIPTION = "()Z";

    // ===================================================================

    private final Sensors definedSensors;

    /**
     * Only the reference is stored; the flags are read again on each generateTransformer call.
     */
    public ComposeTransformFactory(Sensors definedSensors) {
        this.definedSensors = definedSensors;
    }

    /**
     * Example: with clickable and semantics on and swipeable off, this gives five click groups,
     * two semantics groups and the dependency group, eight in all. With every flag off, only the
     * dependency group remains.
     */
    @Override
    public  SubTransformer generateTransformer(ClassResolver classResolver) throws Exception {

        // Filled in a fixed order: click groups, then swipe, then semantics, then dependency.
        List<SensorGroup<MethodSensor>> sensors = new ArrayList<>();

        // This one flag enables five groups, each for a different click or toggle entry point.
        if(definedSensors.composeClickable) {
            sensors.add(generateClickableSensor());
            sensors.add(generateCombinedClickableSensor());
            sensors.add(generateCheckboxSensor());
            sensors.add(generateTriToggleableSensor());
            sensors.add(generateToggleableSensor());
        }

        if(definedSensors.composeSwipeable) {
            sensors.add(generateSwipeableSensor());
        }

        if(definedSensors.composeSemantics) {
            sensors.add(generateSemanticsNodeSensor());
            sensors.add(generateAccessibilitySemanticsNodeSensor());
        }

        // Detects the Compose library
        sensors.add(generateDependencySensor());

        // The second argument is a fresh empty list; the sensor list is passed as built, and
        // classResolver is handed through unchanged.
        return new DefaultSubTransformer("ComposeTransformer", new ArrayList<>(), sensors, classResolver);
    }

    /**
     * The five Modifier and Checkbox sensors all follow this pattern and differ only in the
     * constants and transformation class used.
     */
    private SensorGroup<MethodSensor> generateClickableSensor() {

        // PUBLIC, FINAL and STATIC together are the flags a top-level Kotlin function gets when
        // compiled into its file class.
        MethodInfo methodInfo = new MethodInfo(CLICK_FUNCTION_NAME, CLICK_DESCRIPTION, Opcodes.ACC_PUBLIC | Opcodes.ACC_FINAL | Opcodes.ACC_STATIC, null, new ArrayList<>());
        MethodSensor sensor = new MethodSensorImpl(methodInfo, new ComposeClickTransformation());
        // Calling equals on the constant means a null class name yields false instead of an
        // exception.
        return new SensorGroupImpl<>(classInfo -> CLICK_SOURCE.equals(classInfo.getName()), new MethodSensor[]{sensor});
    }

    private SensorGroup<MethodSensor> generateCombinedClickableSensor() {

        MethodInfo methodInfo = new MethodInfo(COMBINED_CLICK_FUNCTION_NAME, COMBINED_CLICK_DESCRIPTION, Opcodes.ACC_PUBLIC | Opcodes.ACC_FINAL | Opcodes.ACC_STATIC, null, new ArrayList<>());
        MethodSensor sensor = new MethodSensorImpl(methodInfo, new ComposeCombinedClickTransformation());
        return new SensorGroupImpl<>(classInfo -> COMBINED_CLICK_SOURCE.equals(classInfo.getName()), new MethodSensor[]{sensor});
    }

    private SensorGroup<MethodSensor> generateCheckboxSensor() {

        MethodInfo methodInfo = new MethodInfo(CHECKBOX_FUNCTION_NAME, CHECKBOX_DESCRIPTION, Opcodes.ACC_PUBLIC | Opcodes.ACC_FINAL | Opcodes.ACC_STATIC, null, new ArrayList<>());
        MethodSensor sensor = new MethodSensorImpl(methodInfo, new ComposeCheckboxTransformation());
        return new SensorGroupImpl<>(classInfo -> CHECKBOX_SOURCE.equals(classInfo.getName()), new MethodSensor[]{sensor});
    }

    private SensorGroup<MethodSensor> generateTriToggleableSensor() {

        MethodInfo methodInfo = new MethodInfo(TRI_TOGGLE_FUNCTION_NAME, TRI_TOGGLE_DESCRIPTION, Opcodes.ACC_PUBLIC | Opcodes.ACC_FINAL | Opcodes.ACC_STATIC, null, new ArrayList<>());
        MethodSensor sensor = new MethodSensorImpl(methodInfo, new ComposeTriToggleTransformation());
        return new SensorGroupImpl<>(classInfo -> TRI_TOGGLE_SOURCE.equals(classInfo.getName()), new MethodSensor[]{sensor});
    }

    private SensorGroup<MethodSensor> generateToggleableSensor() {

        MethodInfo methodInfo = new MethodInfo(TOGGLE_FUNCTION_NAME, TOGGLE_DESCRIPTION, Opcodes.ACC_PUBLIC | Opcodes.ACC_FINAL | Opcodes.ACC_STATIC, null, new ArrayList<>());
        MethodSensor sensor = new MethodSensorImpl(methodInfo, new ComposeToggleTransformation());
        return new SensorGroupImpl<>(classInfo -> TOGGLE_SOURCE.equals(classInfo.getName()), new MethodSensor[]{sensor});
    }

    private SensorGroup<MethodSensor> generateSwipeableSensor() {

        // No ACC_STATIC here, because performFling is a member of SwipeableState rather than a
        // top-level function.
        MethodInfo methodInfo = new MethodInfo(SWIPE_FUNCTION_NAME, SWIPE_DESCRIPTION, Opcodes.ACC_FINAL | Opcodes.ACC_PUBLIC, null, new ArrayList<>());
        MethodSensor sensor = new MethodSensorImpl(methodInfo, new ComposeSwipeTransformation());
        return new SensorGroupImpl<>(classInfo -> SWIPE_SOURCE.equals(classInfo.getName()), new MethodSensor[]{sensor});
    }

    private SensorGroup<MethodSensor> generateSemanticsNodeSensor() {

        // Only ACC_PUBLIC is set, unlike the FINAL and STATIC combinations used for the Kotlin
        // top-level functions above.
        MethodInfo methodInfo = new MethodInfo(NODE_FUNCTION_NAME, NODE_DESCRIPTION, Opcodes.ACC_PUBLIC, null, new ArrayList<>());
        MethodSensor sensor = new MethodSensorImpl(methodInfo, new ComposeNodeTransformation());
        return new SensorGroupImpl<>(classInfo -> NODE_SOURCE.equals(classInfo.getName()), new MethodSensor[]{sensor});
    }

    private SensorGroup<MethodSensor> generateAccessibilitySemanticsNodeSensor() {

        // Uses the same flag set as the semantics node sensor; only the name, descriptor, class
        // and transformation change.
        MethodInfo methodInfo = new MethodInfo(ACCESSIBILITY_NODE_FUNCTION_NAME, ACCESSIBILITY_NODE_DESCRIPTION, Opcodes.ACC_PUBLIC, null, new ArrayList<>());
        MethodSensor sensor = new MethodSensorImpl(methodInfo, new ComposeAccessibilityNodeTransformation());
        return new SensorGroupImpl<>(classInfo -> ACCESSIBILITY_NODE_SOURCE.equals(classInfo.getName()), new MethodSensor[]{sensor});
    }

    private SensorGroup<MethodSensor> generateDependencySensor() {

        // PUBLIC and STATIC without FINAL, matching a static method on the checker class.
        MethodInfo methodInfo = new MethodInfo(DEPENDENCY_FUNCTION_NAME, DEPENDENCY_FUNCTION_DESCRIPTION, Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC, null, new ArrayList<>());
        MethodSensor sensor = new MethodSensorImpl(methodInfo, new ComposeDependencyCheckerTransformation());
        return new SensorGroupImpl<>(classInfo -> DEPENDENCY_SOURCE.equals(classInfo.getName()), new MethodSensor[]{sensor});
    }

    @Override
    public List<String> mandatoryClasses() {
        // List.of returns an unmodifiable list; the entry is the same class name as
        // DEPENDENCY_SOURCE, so the two strings must be kept in step.
        return List.of(
                // Needed to detect the Compose dependency
                "com.dynatrace.android.agent.conf.ComposeDependencyChecker"
        );
    }

    /**
     * Serializable holder of the three flags. The constructor is private, so instances come only
     * from the Builder, and the fields never change after construction.
     */
    public static class Sensors implements Serializable {

        private final boolean composeClickable;
        private final boolean composeSwipeable;
        private final boolean composeSemantics;

        private Sensors(boolean composeClickable, boolean composeSwipeable, boolean composeSemantics) {
            this.composeClickable = composeClickable;
            this.composeSwipeable = composeSwipeable;
            this.composeSemantics = composeSemantics;
        }

        /**
         * Turns on every optional group; the dependency group is added in any case.
         */
        public static Sensors allSensorsActivated() {
            return new Builder().withComposeClickable(true).withComposeSwipeable(true).withComposeSemantics(true).build();
        }

        /**
         * Flags default to false, so any with-method left uncalled keeps that group off. For
         * example, new Builder().withComposeSwipeable(true).build() enables only the swipe group,
         * plus the dependency group.
         */
        public static class Builder {

            private boolean composeClickable;
            private boolean composeSwipeable;
            private boolean composeSemantics;

            public Builder withComposeClickable(boolean composeClickable) {
                this.composeClickable = composeClickable;
                return this;
            }

            public Builder withComposeSwipeable(boolean composeSwipeable) {
                this.composeSwipeable = composeSwipeable;
                return this;
            }

            public Builder withComposeSemantics(boolean composeSemantics) {
                this.composeSemantics = composeSemantics;
                return this;
            }

            /**
             * Copies the current values into a new Sensors, so later with-calls on the same
             * Builder do not change an instance that was already built.
             */
            public Sensors build() {
                return new Sensors(composeClickable, composeSwipeable, composeSemantics);
            }
        }
    }
}
