/*
 * Read-only user action settings: two switches, sensor flags, two int values and two more flags.
 */
package com.dynatrace.tools.android.api;

/** User action monitoring settings. */
public interface UserActionOptions {
    boolean isEnabled();
    boolean isComposeEnabled();
    UserActionSensors getSensors();
    int getTimeout();
    int getMaxDuration();
    boolean isEmptyActions();
    boolean isNamePrivacy();
}
