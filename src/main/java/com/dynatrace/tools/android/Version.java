/*
 * Exposes the plugin version as fixed static constants, as two strings and as separate numeric
 * parts. None of these values is derived from another, so a version change must update every
 * constant.
 */
package com.dynatrace.tools.android;

public final class Version {

    private static final String version = "8.265.1.1002";
    private static final String fullVersion = "8.265.1.1002";
    private static final int major = 8;
    private static final int minor = 265;
    private static final int revision = 1;
    private static final int buildNumber = 1002;

    public static String getVersion() {
        return version;
    }

    public static String getFullVersion() {
        return fullVersion;
    }

    public static int getMajor() {
        return major;
    }

    public static int getMinor() {
        return minor;
    }

    public static int getRevision() {
        return revision;
    }

    public static int getBuildNumber() {
        return buildNumber;
    }

}
