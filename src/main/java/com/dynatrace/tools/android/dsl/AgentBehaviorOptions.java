/*
 * Mutable setting for startup load balancing, off by default, turned on by calling
 * startupLoadBalancing(true) inside the agentBehavior block.
 */
package com.dynatrace.tools.android.dsl;

/** Agent behavior settings. */
public class AgentBehaviorOptions implements com.dynatrace.tools.android.api.AgentBehaviorOptions {
    private boolean startupLoadBalancing;

    @Override
    public boolean isStartupLoadBalancing() {
        return startupLoadBalancing;
    }

    public void startupLoadBalancing(boolean value) {
        this.startupLoadBalancing = value;
    }
}
