// Stand-in for the agent's configuration class (outside code): the defaults below hold until the
// instrumentor makes each method return the setting of the build.
package com.dynatrace.android.agent.conf;

public class AgentConfiguration {

    public static boolean userOptIn() {
        return false;
    }

    public static String applicationId() {
        return null;
    }

    public static String beaconUrl() {
        return null;
    }

    public static boolean saas() {
        return false;
    }

    public static String[] monitoredDomains() {
        return new String[0];
    }

    public static String instrumentationFlavor() {
        return null;
    }
}
