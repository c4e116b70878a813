/*
 * Mutable hybrid WebView settings filled in by the hybridWebView block; monitoring starts off.
 */
package com.dynatrace.tools.android.dsl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Hybrid WebView monitoring settings. */
public class HybridOptions implements com.dynatrace.tools.android.api.HybridOptions {
    private boolean enabled;
    /**
     * Both lists start empty rather than null.
     */
    private List<String> domains = Collections.emptyList();
    private List<String> httpsDomains = Collections.emptyList();

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void enabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public List<String> getDomains() {
        return domains;
    }

    /**
     * Replaces the list instead of adding to it: domains("x") then domains("y") leaves only y. The
     * list from Arrays.asList is fixed-size and backed by the given array, so adding to it throws.
     */
    public void domains(String... values) {
        this.domains = Arrays.asList(values);
    }

    @Override
    public List<String> getHttpsDomains() {
        return httpsDomains;
    }

    public void httpsDomains(String... values) {
        this.httpsDomains = Arrays.asList(values);
    }
}
