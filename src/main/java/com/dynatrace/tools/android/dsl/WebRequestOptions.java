/*
 * Holds the web request monitoring switch, on by default, and one WebRequestSensors object that
 * the sensors block changes in place; the getters report both through the api interface the class
 * implements.
 */
package com.dynatrace.tools.android.dsl;

import org.gradle.api.Action;

/** Web request monitoring settings. */
public class WebRequestOptions implements com.dynatrace.tools.android.api.WebRequestOptions {
    private boolean enabled = true;
    private final WebRequestSensors sensors = new WebRequestSensors();

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void enabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public WebRequestSensors getSensors() {
        return sensors;
    }

    /**
     * The action is run on the same sensors object each time, so a second block changes only the
     * switches it sets.
     */
    public void sensors(Action<? super WebRequestSensors> action) {
        action.execute(sensors);
    }
}
