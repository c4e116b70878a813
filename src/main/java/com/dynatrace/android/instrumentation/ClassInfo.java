package com.dynatrace.android.instrumentation;

/**
 * The class that a sensor group is asked about.
 */
public class ClassInfo {

    private final String name;

    public ClassInfo(String name) {
        this.name = name;
    }

    /**
     * @return the dotted class name
     */
    public String getName() {
        return name;
    }
}
