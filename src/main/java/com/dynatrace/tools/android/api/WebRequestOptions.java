package com.dynatrace.tools.android.api;

/** Web request monitoring settings. */
public interface WebRequestOptions {
    boolean isEnabled();
    WebRequestSensors getSensors();
}
