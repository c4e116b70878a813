package com.dynatrace.tools.android.api;

/** Agent behavior settings. */
public interface AgentBehaviorOptions {
    boolean isStartupLoadBalancing();
}
