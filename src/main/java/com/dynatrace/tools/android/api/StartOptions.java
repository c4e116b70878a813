/*
 * Read-only auto-start settings: an on switch and three text values.
 */
package com.dynatrace.tools.android.api;

/** Agent auto-start settings. */
public interface StartOptions {
    boolean isEnabled();
    String getApplicationId();
    String getBeaconUrl();
    String getAgentPath();
}
