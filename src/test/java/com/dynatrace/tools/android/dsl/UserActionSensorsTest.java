/*
 * Checks the user action sensor switches: every switch starts on, a setter changes only its own
 * switch, and the two active-sensor queries each look only at their own family of switches.
 */
package com.dynatrace.tools.android.dsl;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The user action sensor switches of the configuration block.
 */
class UserActionSensorsTest {

    @Test
    void sensorsAreOnUntilASetterTurnsOneOff() {
        UserActionSensors sensors = new UserActionSensors();
        assertTrue(sensors.isClick() && sensors.isItemClick() && sensors.isItemSelect() && sensors.isMenuClick()
                && sensors.isPageChange() && sensors.isRefresh() && sensors.isOptionSelect()
                && sensors.isComposeClickable() && sensors.isComposeSwipeable() && sensors.isComposeSemantics());
        // Turning click off must leave the neighbouring switches on, as the next assertion checks
        // for item click.
        sensors.click(false);
        assertFalse(sensors.isClick());
        assertTrue(sensors.isItemClick());
    }

    @Test
    void activeSensorsCountOnlyTheirOwnFamily() {
        // Only the last three arguments are on, and they count toward the Compose query but not
        // toward the other family.
        UserActionSensors composeOnly = new UserActionSensors(false, false, false, false, false, false, false, true, true, true);
        assertFalse(composeOnly.hasActiveSensors());
        assertTrue(composeOnly.hasComposeActiveSensors());

        // The sixth and tenth arguments are on; only the non-Compose query reports active, so the
        // tenth switch alone does not make hasComposeActiveSensors true.
        UserActionSensors refreshAndSemantics = new UserActionSensors(false, false, false, false, false, true, false, false, false, true);
        assertTrue(refreshAndSemantics.hasActiveSensors());
        assertFalse(refreshAndSemantics.hasComposeActiveSensors());
    }
}
