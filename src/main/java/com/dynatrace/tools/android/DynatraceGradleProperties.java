/*
 * Reads three plugin switches (instrumentation flavor, Compose instrumentation and session-replay
 * Compose instrumentation) and freezes them into an immutable DynatraceGradleProperties through
 * the nested PropertyFactory builder. Callers set values with the with* methods or with
 * fromProject, then call build(). Anything never set keeps the factory defaults: PLAIN flavor and
 * both flags false. fromProject overwrites all three values, so with* calls made before it are
 * lost and calls made after it win.
 */
package com.dynatrace.tools.android;

import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;

import org.gradle.api.GradleException;
import org.gradle.api.Project;

/**
 * Plugin or build-tool relevant properties used to control plugin internals (e.g. enabling/disabling instrumentation flavors). These are distinct from
 * the instrumented app properties in {@link com.dynatrace.tools.android.api.Configuration}
 */
public class DynatraceGradleProperties {
    private final InstrumentationFlavor instrumentationFlavor;
    private final boolean composeEnabled;
    private final boolean sessionReplayComposeEnabled;

    /**
     * Only build() reaches this constructor. The factory's current values are copied into final
     * fields, so changing the same factory later does not alter an instance that was already
     * built.
     */
    private DynatraceGradleProperties(PropertyFactory propertyFactory) {
        this.instrumentationFlavor = propertyFactory.instrumentationFlavor;
        this.composeEnabled = propertyFactory.composeEnabled;
        this.sessionReplayComposeEnabled = propertyFactory.sessionReplayComposeEnabled;
    }

    public InstrumentationFlavor getInstrumentationFlavor() {
        return instrumentationFlavor;
    }

    public boolean isComposeEnabled() {
        return composeEnabled;
    }

    public boolean isSessionReplayComposeEnabled() {
        return sessionReplayComposeEnabled;
    }

    @Override
    public String toString() {
        return "DynatraceGradleProperties{" +
                "instrumentationFlavor=" + instrumentationFlavor +
                ", composeEnabled=" + composeEnabled +
                ", sessionReplayComposeEnabled=" + sessionReplayComposeEnabled +
                '}';
    }

    public static class PropertyFactory {

        private static final String INSTRUMENTATION_FLAVOR = "dynatrace.instrumentationFlavor";
        private static final String ENABLE_COMPOSE_INSTRUMENTATION = "dynatrace.instrumentCompose";
        private static final String ENABLE_SESSION_REPLAY_COMPOSE_INSTRUMENTATION = "dynatrace.instrumentSessionReplayCompose";

        private InstrumentationFlavor instrumentationFlavor = InstrumentationFlavor.PLAIN;
        private boolean composeEnabled = false;
        private boolean sessionReplayComposeEnabled = false;

        public PropertyFactory withInstrumentationFlavor(InstrumentationFlavor instrumentationFlavor) {
            // A null flavor falls back to PLAIN, so getInstrumentationFlavor never returns null.
            if (instrumentationFlavor == null) {
                instrumentationFlavor = InstrumentationFlavor.PLAIN;
            }
            this.instrumentationFlavor = instrumentationFlavor;
            return this;
        }

        public PropertyFactory withComposeEnabled(boolean composeEnabled) {
            this.composeEnabled = composeEnabled;
            return this;
        }

        public PropertyFactory withSessionReplayComposeEnabled(boolean sessionReplayComposeEnabled) {
            this.sessionReplayComposeEnabled = sessionReplayComposeEnabled;
            return this;
        }

        public PropertyFactory fromProject(Project project) {
            try {
                // findProperty gives null when the property is absent. An IllegalArgumentException
                // from the parser is wrapped in a GradleException that names the property, which
                // stops the build with a readable message.
                this.withInstrumentationFlavor(new InstrumentationFlavorParser().parse((String) project.findProperty(INSTRUMENTATION_FLAVOR)));
            } catch (IllegalArgumentException e) {
                throw new GradleException("Can't parse value from property '" + INSTRUMENTATION_FLAVOR + "'", e);
            }

            // Boolean.parseBoolean returns true only for "true" in any letter case. An absent
            // property (null) or text such as "yes" or "1" yields false.
            this.withComposeEnabled(Boolean.parseBoolean((String) project.findProperty(ENABLE_COMPOSE_INSTRUMENTATION)));
            this.withSessionReplayComposeEnabled(Boolean.parseBoolean((String) project.findProperty(ENABLE_SESSION_REPLAY_COMPOSE_INSTRUMENTATION)));

            return this;
        }

        /**
         * Each call returns a new instance, so one factory can build several snapshots.
         */
        public DynatraceGradleProperties build() {
            return new DynatraceGradleProperties(this);
        }
    }
}
