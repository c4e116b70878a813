/*
 * Read-only view of the build script settings: nine option groups and three top-level flags,
 * implemented by the dsl Configuration, which adds setters.
 */
package com.dynatrace.tools.android.api;

/** The settings of the build script's configuration block. */
public interface Configuration {
    UserActionOptions getUserActions();
    WebRequestOptions getWebRequests();
    LifecycleOptions getLifecycle();
    HybridOptions getHybridWebView();
    StartOptions getAutoStart();
    SessionReplayOptions getSessionReplay();
    AgentBehaviorOptions getAgentBehavior();
    BehavioralEventsOptions getBehavioralEvents();
    DebugOptions getDebug();
    boolean isLocationMonitoring();
    boolean isCrashReporting();
    boolean isUserOptIn();
}
