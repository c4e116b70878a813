package com.dynatrace.tools.android;

import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;

/**
 * Reads the instrumentation flavor from the text of a Gradle property.
 */
public class InstrumentationFlavorParser {

    /**
     * Gives null for null and throws IllegalArgumentException for a text that names no flavor.
     */
    public InstrumentationFlavor parse(String value) {
        if (value == null) {
            return null;
        }
        for (InstrumentationFlavor flavor : InstrumentationFlavor.values()) {
            if (flavor.name().equalsIgnoreCase(value)) {
                return flavor;
            }
        }
        throw new IllegalArgumentException("Unknown instrumentation flavor '" + value + "'");
    }
}
