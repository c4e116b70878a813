/*
 * Collects build settings as named values, for AutoStartTransformation to write into the agent's
 * configuration methods of the same names. Each with method stores one value under a fixed key in
 * an insertion-ordered map. build copies that map into an immutable-by-convention holder, so the
 * builder can keep changing without affecting configurations already built.
 */
package com.dynatrace.android.instrumentation.sensor.agent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings of the build that are written into the agent's configuration. Each value is kept under
 * its with* name less "with", first letter lower case.
 */
public class PresetConfiguration {

    /**
     * The map handed over by build; getValues exposes it directly, not as a copy.
     */
    private final Map<String, Object> values;

    private PresetConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * AutoStartTransformation copies these entries into its own map with putAll.
     */
    public Map<String, Object> getValues() {
        return values;
    }

    public static class Builder {

        /**
         * LinkedHashMap keeps the order of the first call for each key. Calling the same with
         * method again replaces the value but keeps its position.
         */
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder withWebRequestTiming(boolean value) {
            return with("webRequestTiming", value);
        }

        public Builder withCrashReporting(boolean value) {
            return with("crashReporting", value);
        }

        public Builder withUserOptIn(boolean value) {
            return with("userOptIn", value);
        }

        public Builder withAutoStart(boolean value) {
            return with("autoStart", value);
        }

        public Builder withInstrumentationFlavor(InstrumentationFlavor value) {
            // Stored as the enum constant's name, a String, so it is written as a string constant;
            // for PLAIN that is "PLAIN". A null flavor throws NullPointerException here.
            return with("instrumentationFlavor", value.name());
        }

        public Builder withSessionReplayEnabled(boolean value) {
            return with("sessionReplayEnabled", value);
        }

        public Builder withGraceTime(int value) {
            // Autoboxed to Integer, which AutoStartTransformation returns with IRETURN like a
            // boolean.
            return with("graceTime", value);
        }

        public Builder withWaitTime(int value) {
            return with("waitTime", value);
        }

        public Builder withSendEmptyActions(boolean value) {
            return with("sendEmptyActions", value);
        }

        public Builder withNamePrivacy(boolean value) {
            return with("namePrivacy", value);
        }

        public Builder withApplicationMonitoring(boolean value) {
            return with("applicationMonitoring", value);
        }

        public Builder withActivityMonitoring(boolean value) {
            return with("activityMonitoring", value);
        }

        public Builder withMonitoredDomains(String[] value) {
            // The array is stored by reference, so changing the caller's array before the
            // transformation runs changes what gets written.
            return with("monitoredDomains", value);
        }

        public Builder withMonitoredHttpsDomains(String[] value) {
            return with("monitoredHttpsDomains", value);
        }

        public Builder withHybridApp(boolean value) {
            return with("hybridApp", value);
        }

        public Builder withStartupLoadBalancing(boolean value) {
            return with("startupLoadBalancing", value);
        }

        public Builder withRageTapDetection(boolean value) {
            return with("rageTapDetection", value);
        }

        public Builder withCertificateValidation(boolean value) {
            return with("certificateValidation", value);
        }

        public Builder withDebugLogLevel(boolean value) {
            return with("debugLogLevel", value);
        }

        private Builder with(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public PresetConfiguration build() {
            // The copy means later with calls on this builder do not reach configurations that
            // were already built.
            return new PresetConfiguration(new LinkedHashMap<>(values));
        }
    }
}
