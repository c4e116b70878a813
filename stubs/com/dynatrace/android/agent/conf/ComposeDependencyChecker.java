// Stand-in for the agent's Compose dependency check (outside code): false until the Compose
// instrumentation rewrites it.
package com.dynatrace.android.agent.conf;

public class ComposeDependencyChecker {

    public static boolean hasComposeDependency() {
        return false;
    }
}
