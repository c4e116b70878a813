/*
 * Holds the settings written in the dynatrace block and serves them through the api interface.
 * Each nested group is a single object created together with the Configuration. So a block method
 * such as userActions(...) and its matching getter reach the same instance, and the plugin reads
 * whatever the blocks left in it. Plain flags are set through one-argument methods.
 */
package com.dynatrace.tools.android.dsl;

import org.gradle.api.Action;

/** The settings of the build script's configuration block. */
public class Configuration implements com.dynatrace.tools.android.api.Configuration {
    /**
     * Final and created once: a block can only change fields of these objects, never replace them,
     * so references taken earlier stay current.
     */
    private final UserActionOptions userActions = new UserActionOptions();
    private final WebRequestOptions webRequests = new WebRequestOptions();
    private final LifecycleOptions lifecycle = new LifecycleOptions();
    private final HybridOptions hybridWebView = new HybridOptions();
    private final StartOptions autoStart = new StartOptions();
    private final SessionReplayOptions sessionReplay = new SessionReplayOptions();
    private final AgentBehaviorOptions agentBehavior = new AgentBehaviorOptions();
    private final BehavioralEventsOptions behavioralEvents = new BehavioralEventsOptions();
    private final DebugOptions debug = new DebugOptions();
    private boolean locationMonitoring;
    /**
     * Crash reporting is on unless switched off; location monitoring and user opt-in start false.
     */
    private boolean crashReporting = true;
    private boolean userOptIn;

    @Override
    public UserActionOptions getUserActions() {
        return userActions;
    }

    /**
     * Runs the action right away on the existing object, and using the block twice applies both.
     * For example, enabled(false) in the first and timeout(5) in the second leaves both set, while
     * a field set in both keeps the second value.
     */
    public void userActions(Action<? super UserActionOptions> action) {
        action.execute(userActions);
    }

    @Override
    public WebRequestOptions getWebRequests() {
        return webRequests;
    }

    /**
     * Follows the same pattern as userActions; groups nested inside, such as sensors, are
     * configured through their own block methods.
     */
    public void webRequests(Action<? super WebRequestOptions> action) {
        action.execute(webRequests);
    }

    @Override
    public LifecycleOptions getLifecycle() {
        return lifecycle;
    }

    public void lifecycle(Action<? super LifecycleOptions> action) {
        action.execute(lifecycle);
    }

    @Override
    public HybridOptions getHybridWebView() {
        return hybridWebView;
    }

    public void hybridWebView(Action<? super HybridOptions> action) {
        action.execute(hybridWebView);
    }

    @Override
    public StartOptions getAutoStart() {
        return autoStart;
    }

    public void autoStart(Action<? super StartOptions> action) {
        action.execute(autoStart);
    }

    @Override
    public SessionReplayOptions getSessionReplay() {
        return sessionReplay;
    }

    public void sessionReplay(Action<? super SessionReplayOptions> action) {
        action.execute(sessionReplay);
    }

    @Override
    public AgentBehaviorOptions getAgentBehavior() {
        return agentBehavior;
    }

    public void agentBehavior(Action<? super AgentBehaviorOptions> action) {
        action.execute(agentBehavior);
    }

    @Override
    public BehavioralEventsOptions getBehavioralEvents() {
        return behavioralEvents;
    }

    public void behavioralEvents(Action<? super BehavioralEventsOptions> action) {
        action.execute(behavioralEvents);
    }

    @Override
    public DebugOptions getDebug() {
        return debug;
    }

    public void debug(Action<? super DebugOptions> action) {
        action.execute(debug);
    }

    @Override
    public boolean isLocationMonitoring() {
        return locationMonitoring;
    }

    public void locationMonitoring(boolean value) {
        this.locationMonitoring = value;
    }

    @Override
    public boolean isCrashReporting() {
        return crashReporting;
    }

    public void crashReporting(boolean value) {
        this.crashReporting = value;
    }

    @Override
    public boolean isUserOptIn() {
        return userOptIn;
    }

    public void userOptIn(boolean value) {
        this.userOptIn = value;
    }
}
