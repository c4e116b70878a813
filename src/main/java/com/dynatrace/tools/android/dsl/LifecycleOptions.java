/*
 * Mutable lifecycle settings filled in by the lifecycle block; monitoring starts on.
 */
package com.dynatrace.tools.android.dsl;

import org.gradle.api.Action;

/** Lifecycle monitoring settings. */
public class LifecycleOptions implements com.dynatrace.tools.android.api.LifecycleOptions {
    private boolean enabled = true;
    /**
     * Created once and final, so the sensors block edits this same object, whose switches start
     * on.
     */
    private final LifecycleSensors sensors = new LifecycleSensors();

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void enabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public LifecycleSensors getSensors() {
        return sensors;
    }

    public void sensors(Action<? super LifecycleSensors> action) {
        action.execute(sensors);
    }
}
