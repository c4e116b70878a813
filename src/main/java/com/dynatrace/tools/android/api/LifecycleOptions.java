/*
 * Read-only lifecycle settings: an on switch and its sensor switches.
 */
package com.dynatrace.tools.android.api;

/** Lifecycle monitoring settings. */
public interface LifecycleOptions {
    boolean isEnabled();
    LifecycleSensors getSensors();
}
