package com.dynatrace.tools.android.api;

/** Web request sensor switches. */
public interface WebRequestSensors {
    boolean isHttpUrlConnection();
    boolean isOkHttp();
    boolean isHttpClient();
}
