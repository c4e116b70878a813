package com.dynatrace.tools.android.api;

/** Behavioral event settings. */
public interface BehavioralEventsOptions {
    boolean isDetectRageTaps();
}
