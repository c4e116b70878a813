/*
 * Mutable auto-start settings filled in by the autoStart block: an on switch, on by default, and
 * three text values.
 */
package com.dynatrace.tools.android.dsl;

/** Agent auto-start settings. */
public class StartOptions implements com.dynatrace.tools.android.api.StartOptions {
    private boolean enabled = true;
    /**
     * The three strings stay null until they are set, and the setters accept null, so readers see
     * null for any value the build script leaves out.
     */
    private String applicationId;
    private String beaconUrl;
    private String agentPath;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void enabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public String getApplicationId() {
        return applicationId;
    }

    public void applicationId(String value) {
        this.applicationId = value;
    }

    @Override
    public String getBeaconUrl() {
        return beaconUrl;
    }

    public void beaconUrl(String value) {
        this.beaconUrl = value;
    }

    @Override
    public String getAgentPath() {
        return agentPath;
    }

    public void agentPath(String value) {
        this.agentPath = value;
    }
}
