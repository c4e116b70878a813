/*
 * Mutable session replay switch, set in the sessionReplay block; replay stays off unless
 * enabled(true) is called.
 */
package com.dynatrace.tools.android.dsl;

/** Session replay settings. */
public class SessionReplayOptions implements com.dynatrace.tools.android.api.SessionReplayOptions {
    private boolean enabled;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void enabled(boolean value) {
        this.enabled = value;
    }
}
