/*
 * Drives InstrumentorConfigurator from a Configuration changed through the same action blocks a
 * build script uses. It checks two things: which transformer factories are picked and in what
 * order, and which values an instrumented AgentConfiguration returns. Factories are compared by
 * simple class name, so order and membership are checked in one list comparison. Agent values are
 * checked by making a stub AgentConfiguration with makeClass, instrumenting it, loading it in a
 * fresh class loader and calling each static method reflectively.
 */
package com.dynatrace.tools.android;

import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;
import com.dynatrace.tools.android.dsl.Configuration;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.Opcodes;

import java.util.List;
import java.util.stream.Collectors;

import static com.dynatrace.tools.android.TestClasses.instrumentor;
import static com.dynatrace.tools.android.TestClasses.load;
import static com.dynatrace.tools.android.TestClasses.makeClass;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * InstrumentorConfigurator on a configuration set as a build script sets it.
 */
class InstrumentorConfiguratorTest {

    @Test
    void selectsFactoriesInOrder() {
        Configuration configuration = new Configuration();
        // Hybrid web view, location monitoring and session replay are switched on so that their
        // factories join the list.
        configuration.hybridWebView(hybrid -> hybrid.enabled(true));
        configuration.locationMonitoring(true);
        configuration.sessionReplay(sessionReplay -> sessionReplay.enabled(true));
        // The list follows the order selectTransformerFactories returns; the first three are the
        // user action factory and the two Compose factories.
        List<String> all = List.of("UserActionTransformerFactory", "ComposeTransformFactory",
                "SessionReplayComposeTransformerFactory", "HttpUrlConnectionTransformerFactory", "OkHttpTransformerFactory",
                "HttpClientTransformerFactory", "LifecycleTransformerFactory", "HybridAppTransformerFactory",
                "LocationTransformerFactory", "AgentConfigurationTransformerFactory", "ServiceInitializationTransformerFactory",
                "SessionReplayWebViewTransformerFactory", "SessionReplayScrollTransformerFactory",
                "SessionReplayTableReloadTransformerFactory", "SessionReplayFragmentTransformerFactory",
                "SessionReplayCompoundButtonTransformerFactory", "SessionReplayNavDrawerTransformerFactory");
        assertEquals(all, factoryClasses(configuration));

        // User actions off drops the Compose factories with them.
        configuration.userActions(userActions -> userActions.enabled(false));
        // subList(3, size) drops exactly those three factories and leaves the rest in the same
        // order.
        assertEquals(all.subList(3, all.size()), factoryClasses(configuration));
    }

    private static List<String> factoryClasses(Configuration configuration) {
        return new InstrumentorConfigurator(configuration, InstrumentationFlavor.PLAIN, true).selectTransformerFactories()
                .stream().map(factory -> factory.getClass().getSimpleName()).collect(Collectors.toList());
    }

    @Test
    void builderConfigurationPrefersBeaconUrl() throws Exception {
        Configuration configuration = new Configuration();
        configuration.autoStart(autoStart -> autoStart.enabled(false));
        // With auto start off, no builder configuration is generated, and the result is null.
        assertNull(new InstrumentorConfigurator(configuration, InstrumentationFlavor.PLAIN, false).generateBuilderConfiguration());

        configuration.autoStart(autoStart -> {
            autoStart.enabled(true);
            autoStart.applicationId("app-id");
            autoStart.agentPath("agent/path");
        });
        Class<?> agentConfiguration = instrumentedAgentConfiguration(configuration);
        assertEquals("app-id", call(agentConfiguration, "applicationId"));
        // Without a beacon URL, the agent path is returned as beaconUrl and saas stays false.
        assertEquals("agent/path", call(agentConfiguration, "beaconUrl"));
        assertEquals(false, call(agentConfiguration, "saas"));

        configuration.autoStart(autoStart -> autoStart.beaconUrl("https://beacon.example.com"));
        agentConfiguration = instrumentedAgentConfiguration(configuration);
        // Once a beacon URL is set, it is returned as beaconUrl instead of the agent path, and
        // saas turns true.
        assertEquals("https://beacon.example.com", call(agentConfiguration, "beaconUrl"));
        assertEquals(true, call(agentConfiguration, "saas"));
    }

    @Test
    void agentConfigurationReturnsConfiguredValues() throws Exception {
        Configuration configuration = new Configuration();
        configuration.userOptIn(true);
        // The user action timeout of 500 comes back from graceTime as 500.
        configuration.userActions(userActions -> userActions.timeout(500));
        // The domains come back in the order given, with the leading dot kept.
        configuration.hybridWebView(hybrid -> hybrid.domains(".example.com", "example.org"));
        // Lifecycle off turns application monitoring off although its sensor stays on.
        configuration.lifecycle(lifecycle -> lifecycle.enabled(false));

        Class<?> agentConfiguration = instrumentedAgentConfiguration(configuration);
        assertEquals(true, call(agentConfiguration, "userOptIn"));
        assertEquals(500, call(agentConfiguration, "graceTime"));
        assertArrayEquals(new String[]{".example.com", "example.org"}, (String[]) call(agentConfiguration, "monitoredDomains"));
        // The flavor is returned as the enum constant's name, a string.
        assertEquals("PLAIN", call(agentConfiguration, "instrumentationFlavor"));
        assertEquals(false, call(agentConfiguration, "applicationMonitoring"));
    }

    private static Class<?> instrumentedAgentConfiguration(Configuration configuration) throws Exception {
        // Every getter the tests call must exist in the made class, or getMethod throws
        // NoSuchMethodException; makeClass gives each one a default return for the instrumentor to
        // replace.
        byte[] agentConfiguration = makeClass("com/dynatrace/android/agent/conf/AgentConfiguration",
                Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC, "applicationId()Ljava/lang/String;", "beaconUrl()Ljava/lang/String;",
                "saas()Z", "userOptIn()Z", "graceTime()I", "monitoredDomains()[Ljava/lang/String;",
                "instrumentationFlavor()Ljava/lang/String;", "applicationMonitoring()Z");
        // com.dynatrace.android is excluded, yet the checks above pass, so AgentConfiguration is
        // rewritten regardless of exclusion.
        return load(instrumentor(configuration, "com.dynatrace.android").instrument(agentConfiguration));
    }

    private static Object call(Class<?> type, String method) throws Exception {
        // The receiver is null because every made method is static; getMethod finds only public
        // methods, which ACC_PUBLIC provides.
        return type.getMethod(method).invoke(null);
    }
}
