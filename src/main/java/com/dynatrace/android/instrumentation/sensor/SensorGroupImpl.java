/*
 * Pairs a class filter with a fixed array of sensors. isTarget answers by testing the filter on
 * the class info, and getSensors always returns the same array.
 */
package com.dynatrace.android.instrumentation.sensor;

import com.dynatrace.android.instrumentation.ClassInfo;

import java.util.function.Predicate;

/**
 * A sensor group whose targets are chosen by a class filter.
 */
public class SensorGroupImpl<T> implements SensorGroup<T> {

    private final Predicate<ClassInfo> classFilter;
    private final T[] sensors;

    public SensorGroupImpl(Predicate<ClassInfo> classFilter, T[] sensors) {
        this.classFilter = classFilter;
        this.sensors = sensors;
    }

    @Override
    public boolean isTarget(ClassInfo classInfo) {
        return classFilter.test(classInfo);
    }

    @Override
    public T[] getSensors() {
        // Returns the stored array itself, so a change a caller makes to it shows in every later
        // call.
        return sensors;
    }
}
