package com.dynatrace.tools.android.api;

/**
 * Read-only view of which user action sensors are enabled. Each method reports exactly one flag.
 */
public interface UserActionSensors {

    /**
     * Checks if click is active
     *
     * @return active state
     */
    boolean isClick();

    /**
     * Checks if item click is active
     *
     * @return active state
     */
    boolean isItemClick();

    /**
     * Checks if item select is active
     *
     * @return active state
     */
    boolean isItemSelect();

    /**
     * Checks if menu click is active
     *
     * @return active state
     */
    boolean isMenuClick();

    /**
     * Checks if page change is active
     *
     * @return active state
     */
    boolean isPageChange();

    /**
     * Checks if refresh is active
     *
     * @return active state
     */
    boolean isRefresh();

    /**
     * Checks if option select is active
     *
     * @return active state
     */
    boolean isOptionSelect();

    /**
     * Checks if compose click is active
     *
     * @return active state
     */
    boolean isComposeClickable();

    /**
     * Checks if compose swipe is active
     *
     * @return active state
     */
    boolean isComposeSwipeable();

    /**
     * Checks if compose semantics is active
     *
     * @return active state
     */
    boolean isComposeSemantics();

    /**
     * Checks if any user action sensor is running
     *
     * @return true if any user action sensor is running
     */
    default boolean hasActiveSensors() {
        // Only the seven view-based flags count here. The three compose flags never make this
        // true.
        return isClick() || isItemClick() || isItemSelect() || isMenuClick() || isPageChange() || isRefresh() ||
                isOptionSelect();
    }

    /**
     * Checks if any compose user action sensor is running
     *
     * @return true if any user action sensor is running
     */
    default boolean hasComposeActiveSensors() {
        // Only clickable and swipeable count, so a configuration with just compose semantics
        // enabled returns false.
        return isComposeClickable() || isComposeSwipeable();
    }
}
