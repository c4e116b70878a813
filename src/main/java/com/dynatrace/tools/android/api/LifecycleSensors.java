/*
 * Read-only switches for the application and activity lifecycle sensors.
 */
package com.dynatrace.tools.android.api;

/** Lifecycle sensor switches. */
public interface LifecycleSensors {
    boolean isApplication();
    boolean isActivity();
}
