package com.dynatrace.android.instrumentation.sensor;

import com.dynatrace.android.instrumentation.ClassInfo;

/**
 * Sensors that apply to the classes a group targets.
 */
public interface SensorGroup<T> {

    boolean isTarget(ClassInfo classInfo);

    T[] getSensors();
}
