package com.dynatrace.android.instrumentation.filter;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps classes of the given packages, and of the packages below them, out of instrumentation.
 */
public class ExclusionManager {

    private final List<String> packageNames;

    public ExclusionManager(String... packageNames) {
        this.packageNames = Arrays.asList(packageNames);
    }

    /**
     * @param className dotted class name
     */
    public boolean isExcluded(String className) {
        for (String packageName : packageNames) {
            if (className.startsWith(packageName + ".")) {
                return true;
            }
        }
        return false;
    }
}
