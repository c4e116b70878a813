/*
 * Read-only debug switches: certificate validation and agent logging.
 */
package com.dynatrace.tools.android.api;

/** Debug settings. */
public interface DebugOptions {
    boolean isCertificateValidation();
    boolean isAgentLogging();
}
