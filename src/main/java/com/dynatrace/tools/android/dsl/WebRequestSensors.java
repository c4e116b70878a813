/*
 * Holds three web request sensor switches, each on until its setter turns it off; the setters
 * taking a boolean serve the build script, and the is-getters report the values through the api
 * interface.
 */
package com.dynatrace.tools.android.dsl;

/** Web request sensor switches. */
public class WebRequestSensors implements com.dynatrace.tools.android.api.WebRequestSensors {
    private boolean httpUrlConnection = true;
    private boolean okHttp = true;
    private boolean httpClient = true;

    @Override
    public boolean isHttpUrlConnection() {
        return httpUrlConnection;
    }

    public void httpUrlConnection(boolean value) {
        this.httpUrlConnection = value;
    }

    @Override
    public boolean isOkHttp() {
        return okHttp;
    }

    public void okHttp(boolean value) {
        this.okHttp = value;
    }

    @Override
    public boolean isHttpClient() {
        return httpClient;
    }

    public void httpClient(boolean value) {
        this.httpClient = value;
    }
}
