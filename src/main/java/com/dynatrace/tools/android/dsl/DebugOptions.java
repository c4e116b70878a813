/*
 * Mutable debug switches filled in by the debug block.
 */
package com.dynatrace.tools.android.dsl;

/** Debug settings. */
public class DebugOptions implements com.dynatrace.tools.android.api.DebugOptions {
    /**
     * Certificate validation starts on and agent logging starts off, so only an explicit call
     * changes either.
     */
    private boolean certificateValidation = true;
    private boolean agentLogging;

    @Override
    public boolean isCertificateValidation() {
        return certificateValidation;
    }

    public void certificateValidation(boolean value) {
        this.certificateValidation = value;
    }

    @Override
    public boolean isAgentLogging() {
        return agentLogging;
    }

    public void agentLogging(boolean value) {
        this.agentLogging = value;
    }
}
