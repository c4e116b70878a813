/*
 * Mutable setting for rage tap detection, off by default until detectRageTaps(true) is called in
 * the behavioralEvents block.
 */
package com.dynatrace.tools.android.dsl;

/** Behavioral event settings. */
public class BehavioralEventsOptions implements com.dynatrace.tools.android.api.BehavioralEventsOptions {
    private boolean detectRageTaps;

    @Override
    public boolean isDetectRageTaps() {
        return detectRageTaps;
    }

    public void detectRageTaps(boolean value) {
        this.detectRageTaps = value;
    }
}
