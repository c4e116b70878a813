/*
 * Checks the Compose sensors by instrumenting classes that TestClasses makes, then comparing
 * instruction traces, calling the result or checking object identity. The first test expects three
 * things: the swipe fling method gains a callback before each return, the clickable function has
 * its seventh argument wrapped at entry, and the dependency checker returns true even inside an
 * excluded package. The second test expects the very same byte array back, meaning no rewrite, in
 * four cases: the clickable sensor is off, the descriptor differs, the access flags differ, or the
 * class is excluded.
 */
package com.dynatrace.tools.android;

import com.dynatrace.android.instrumentation.Instrumentor;
import com.dynatrace.android.instrumentation.filter.ExclusionManager;
import com.dynatrace.tools.android.dsl.Configuration;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.Opcodes;

import static com.dynatrace.tools.android.TestClasses.instrumentor;
import static com.dynatrace.tools.android.TestClasses.load;
import static com.dynatrace.tools.android.TestClasses.makeClass;
import static com.dynatrace.tools.android.TestClasses.trace;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

/**
 * The Compose sensors, run through the instrumentor that InstrumentorConfigurator builds.
 */
class ComposeInstrumentationTest {

    /**
     * Access flags of a Kotlin top-level function, which compiles to a public static final method
     * of its file class.
     */
    private static final int TOP_LEVEL = Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL;
    private static final String CLICKABLE_KT = "androidx/compose/foundation/ClickableKt";
    /**
     * The method is static, so the seven parameters take slots 0 to 6 (the boolean takes one
     * slot), which puts the Function0 parameter in slot 6, the slot the expected trace loads and
     * stores.
     */
    private static final String CLICKABLE = "clickable-O2vRcR0(Landroidx/compose/ui/Modifier;Landroidx/compose/foundation/interaction/MutableInteractionSource;Landroidx/compose/foundation/Indication;ZLjava/lang/String;Landroidx/compose/ui/semantics/Role;Lkotlin/jvm/functions/Function0;)Landroidx/compose/ui/Modifier;";
    private static final String SWIPEABLE_STATE = "androidx/compose/material/SwipeableState";
    /**
     * An instance method, so slot 0 holds the SwipeableState itself, ahead of the float and the
     * continuation.
     */
    private static final String PERFORM_FLING = "performFling(FLkotlin/coroutines/Continuation;)Ljava/lang/Object;";

    @Test
    void rewritesSwipeClickAndDependencyChecker() throws Exception {
        // com.dynatrace.android is excluded here, which is what the checker case below relies on.
        Instrumentor instrumentor = instrumentor(new Configuration(), "com.dynatrace.android");

        byte[] swipe = instrumentor.instrument(makeClass(SWIPEABLE_STATE, Opcodes.ACC_PUBLIC | Opcodes.ACC_FINAL, PERFORM_FLING));
        // makeClass gives each method two return paths, so the pair "load slot 0, call
        // enterAction" appears once before each of the two returns.
        assertEquals("L0 SwipeableComposeCallback.enterAction R L0 SwipeableComposeCallback.enterAction R", trace(swipe, "performFling"));
        byte[] click = instrumentor.instrument(makeClass(CLICKABLE_KT, TOP_LEVEL, CLICKABLE));
        // Slot 6 is loaded, passed to wrap and stored back once at entry, ahead of both returns,
        // so both paths see the wrapped argument.
        assertEquals("L6 ClickableComposeCallback.wrap S6 R R", trace(click, "clickable-O2vRcR0"));

        // The checker lies in the excluded agent package; it is rewritten because it is mandatory.
        byte[] checker = instrumentor.instrument(makeClass("com/dynatrace/android/agent/conf/ComposeDependencyChecker",
                Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC, "hasComposeDependency()Z"));
        // The made method returns false, so true proves the instrumentor replaced its body.
        assertEquals(true, load(checker).getMethod("hasComposeDependency").invoke(null));
    }

    @Test
    void switchedOffFamilyOtherMethodOrExclusionLeavesClassAsItWas() throws Exception {
        Configuration configuration = new Configuration();
        configuration.getUserActions().getSensors().composeClickable(false);
        byte[] clickable = makeClass(CLICKABLE_KT, TOP_LEVEL, CLICKABLE);
        // assertSame rather than assertEquals: a class that is not rewritten comes back as the
        // very same array.
        assertSame(clickable, instrumentor(configuration).instrument(clickable));

        Instrumentor instrumentor = instrumentor(new Configuration());
        byte[] otherDescriptor = makeClass(CLICKABLE_KT, TOP_LEVEL, "clickable-O2vRcR0(Ljava/lang/Object;)V");
        // Same name but a different descriptor, so the sensor does not match.
        assertSame(otherDescriptor, instrumentor.instrument(otherDescriptor));
        byte[] staticFling = makeClass(SWIPEABLE_STATE, TOP_LEVEL, PERFORM_FLING);
        // A static performFling does not match the instance method the swipe sensor expects.
        assertSame(staticFling, instrumentor.instrument(staticFling));

        // So does an excluded class.
        assertSame(clickable, instrumentor(new Configuration(), "androidx.compose").instrument(clickable));
        // Exclusion respects package boundaries: a package that merely starts with the same
        // letters, such as androidx.composex, is not excluded.
        assertFalse(new ExclusionManager("androidx.compose").isExcluded("androidx.composex.ClickableKt"));
    }
}
