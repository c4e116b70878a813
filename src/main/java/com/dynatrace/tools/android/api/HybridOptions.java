/*
 * Read-only hybrid WebView settings: an on switch and two domain lists.
 */
package com.dynatrace.tools.android.api;

import java.util.List;

/** Hybrid WebView monitoring settings. */
public interface HybridOptions {
    boolean isEnabled();
    List<String> getDomains();
    List<String> getHttpsDomains();
}
