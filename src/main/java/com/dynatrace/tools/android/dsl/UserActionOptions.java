/*
 * Mutable user action settings filled in by the userActions block, which has a nested sensors
 * block of its own.
 */
package com.dynatrace.tools.android.dsl;

import org.gradle.api.Action;

/** User action monitoring settings. */
public class UserActionOptions implements com.dynatrace.tools.android.api.UserActionOptions {
    private boolean enabled = true;
    /**
     * Starts true, but the plugin sets it false before instrumenting whenever its Compose Gradle
     * property is off, whatever the build script said.
     */
    private boolean composeEnabled = true;
    /**
     * Final, so the sensors block and getSensors reach the same object.
     */
    private final UserActionSensors sensors = new UserActionSensors();
    /**
     * Both ints default to 0, and the setters store any value as given, negatives included; no
     * range is checked here.
     */
    private int timeout;
    private int maxDuration;
    /**
     * Empty actions and name privacy both start off.
     */
    private boolean emptyActions;
    private boolean namePrivacy;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void enabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public boolean isComposeEnabled() {
        return composeEnabled;
    }

    public void composeEnabled(boolean value) {
        this.composeEnabled = value;
    }

    @Override
    public UserActionSensors getSensors() {
        return sensors;
    }

    public void sensors(Action<? super UserActionSensors> action) {
        action.execute(sensors);
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    public void timeout(int value) {
        this.timeout = value;
    }

    @Override
    public int getMaxDuration() {
        return maxDuration;
    }

    public void maxDuration(int value) {
        this.maxDuration = value;
    }

    @Override
    public boolean isEmptyActions() {
        return emptyActions;
    }

    public void emptyActions(boolean value) {
        this.emptyActions = value;
    }

    @Override
    public boolean isNamePrivacy() {
        return namePrivacy;
    }

    public void namePrivacy(boolean value) {
        this.namePrivacy = value;
    }
}
