/*
 * Mutable switches for the application and activity lifecycle sensors, set in the lifecycle
 * block's sensors block.
 */
package com.dynatrace.tools.android.dsl;

/** Lifecycle sensor switches. */
public class LifecycleSensors implements com.dynatrace.tools.android.api.LifecycleSensors {
    /**
     * Both start true; each stays on unless it is set false.
     */
    private boolean application = true;
    private boolean activity = true;

    @Override
    public boolean isApplication() {
        return application;
    }

    public void application(boolean value) {
        this.application = value;
    }

    @Override
    public boolean isActivity() {
        return activity;
    }

    public void activity(boolean value) {
        this.activity = value;
    }
}
