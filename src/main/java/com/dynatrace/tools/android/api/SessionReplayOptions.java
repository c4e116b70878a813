package com.dynatrace.tools.android.api;

/** Session replay settings. */
public interface SessionReplayOptions {
    boolean isEnabled();
}
