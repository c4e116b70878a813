package com.dynatrace.android.instrumentation.sensor.agent;

/**
 * The kind of instrumentation a build asks for through dynatrace.instrumentationFlavor.
 */
public enum InstrumentationFlavor {
    PLAIN
}
