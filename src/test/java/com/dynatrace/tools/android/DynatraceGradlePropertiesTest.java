/*
 * Builds DynatraceGradleProperties from a mocked Gradle Project and checks how the flavor and the
 * two Compose switches are parsed. The mock answers findProperty for the three dynatrace property
 * names with the given strings. A null string stands for an absent property. Any other Project
 * call returns Mockito defaults.
 */
package com.dynatrace.tools.android;

import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;

import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * The Gradle properties, read from a mocked project.
 */
class DynatraceGradlePropertiesTest {

    @Test
    void readsPropertiesFromProject() {
        // Lower-case "plain" still maps to PLAIN, and both "true" and "TRUE" turn a switch on.
        DynatraceGradleProperties properties = fromProject("plain", "true", "TRUE");
        assertEquals(InstrumentationFlavor.PLAIN, properties.getInstrumentationFlavor());
        assertTrue(properties.isComposeEnabled());
        assertTrue(properties.isSessionReplayComposeEnabled());

        // With no properties at all, the flavor falls back to PLAIN and both switches are off.
        DynatraceGradleProperties none = fromProject(null, null, null);
        assertEquals(InstrumentationFlavor.PLAIN, none.getInstrumentationFlavor());
        assertFalse(none.isComposeEnabled() || none.isSessionReplayComposeEnabled());
    }

    @Test
    void badFlavorNamesTheProperty() {
        // An unknown name and an empty string must both fail, and the message must name the
        // property so the user can find the bad setting.
        for (String flavor : new String[]{"bogus", ""}) {
            GradleException failure = assertThrows(GradleException.class, () -> fromProject(flavor, null, null));
            assertTrue(failure.getMessage().contains("dynatrace.instrumentationFlavor"));
        }
    }

    private static DynatraceGradleProperties fromProject(String flavor, String compose, String sessionReplayCompose) {
        Project project = mock(Project.class);
        when(project.findProperty("dynatrace.instrumentationFlavor")).thenReturn(flavor);
        when(project.findProperty("dynatrace.instrumentCompose")).thenReturn(compose);
        when(project.findProperty("dynatrace.instrumentSessionReplayCompose")).thenReturn(sessionReplayCompose);
        // Goes through the factory to the builder, the same way the plugin reads a project.
        return new DynatraceGradleProperties.PropertyFactory().fromProject(project).build();
    }
}
