/*
 * Turns the user-facing Configuration, the instrumentation flavor and the Compose session-replay
 * switch into the list of transformer factories that an Instrumentor applies to a variant.
 * selectTransformerFactories checks each configuration section and appends the matching factories.
 * The lifecycle factory and the agent-configuration factory are added unconditionally. The
 * agent-configuration factory receives the auto-start settings and the preset flags built by the
 * two package-private generate* helpers. generateVariantSpecificInstrumentor combines that list
 * with a class resolver and an exclusion manager, and it rebuilds the list on every call.
 */
package com.dynatrace.tools.android;

import com.dynatrace.android.instrumentation.ClassResolver;
import com.dynatrace.android.instrumentation.Instrumentor;
import com.dynatrace.android.instrumentation.filter.ExclusionManager;
import com.dynatrace.android.instrumentation.sensor.agent.AutoStartTransformation;
import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;
import com.dynatrace.android.instrumentation.sensor.agent.PresetConfiguration;
import com.dynatrace.android.instrumentation.transform.factory.AgentConfigurationTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.ComposeTransformFactory;
import com.dynatrace.android.instrumentation.transform.factory.HttpClientTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.HttpUrlConnectionTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.HybridAppTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.LifecycleTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.LocationTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.OkHttpTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.TransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.UserActionTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.replay.ServiceInitializationTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.replay.SessionReplayCompoundButtonTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.replay.SessionReplayFragmentTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.replay.SessionReplayNavDrawerTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.replay.SessionReplayScrollTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.replay.SessionReplayTableReloadTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.replay.SessionReplayWebViewTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.replay.compose.SessionReplayComposeTransformerFactory;
import com.dynatrace.tools.android.api.AgentBehaviorOptions;
import com.dynatrace.tools.android.api.BehavioralEventsOptions;
import com.dynatrace.tools.android.api.Configuration;
import com.dynatrace.tools.android.api.DebugOptions;
import com.dynatrace.tools.android.api.HybridOptions;
import com.dynatrace.tools.android.api.LifecycleOptions;
import com.dynatrace.tools.android.api.StartOptions;
import com.dynatrace.tools.android.api.UserActionOptions;
import com.dynatrace.tools.android.api.UserActionSensors;
import com.dynatrace.tools.android.api.WebRequestOptions;
import com.dynatrace.tools.android.api.WebRequestSensors;

import java.util.ArrayList;
import java.util.List;

public class InstrumentorConfigurator {

    private final Configuration configuration;
    private final InstrumentationFlavor instrumentationFlavor;
    /**
     * This switch is checked only inside the user-action branch, so it has no effect when user
     * actions are disabled.
     */
    private final boolean instrumentComposeReplay;

    public InstrumentorConfigurator(Configuration configuration, InstrumentationFlavor instrumentationFlavor,
                                    boolean instrumentComposeReplay) {
        this.configuration = configuration;
        this.instrumentationFlavor = instrumentationFlavor;
        this.instrumentComposeReplay = instrumentComposeReplay;
    }

    /**
     * Factories are appended in a fixed sequence: user actions, web requests, lifecycle, hybrid,
     * location, agent configuration, then session replay. Each call creates new factory instances.
     */
    public List<TransformerFactory> selectTransformerFactories() {

        UserActionOptions userActionOptions = configuration.getUserActions();
        HybridOptions hybridOptions = configuration.getHybridWebView();
        WebRequestOptions webRequestOptions = configuration.getWebRequests();

        List<TransformerFactory> factories = new ArrayList<>();

        if (userActionOptions.isEnabled()) {
            UserActionSensors sensors = userActionOptions.getSensors();
            factories.add(
                new UserActionTransformerFactory(new UserActionTransformerFactory.Sensors.Builder()
                    .withOnClickListener(sensors.isClick())
                    .withOnItemClickListener(sensors.isItemClick())
                    .withOnItemSelectedListener(sensors.isItemSelect())
                    .withOnMenuItemClickListener(sensors.isMenuClick())
                    .withOnPageChangeListener(sensors.isPageChange())
                    .withOnRefreshListener(sensors.isRefresh())
                    .withOnOptionsItemSelected(sensors.isOptionSelect())
                    .build()));

            // The Compose user-action factory needs both user actions and its own Compose flag.
            // Its sensor switches come from the same UserActionSensors object as the classic
            // listeners.
            if (userActionOptions.isComposeEnabled()) {
                factories.add(
                    new ComposeTransformFactory(
                        new ComposeTransformFactory.Sensors.Builder()
                            .withComposeClickable(sensors.isComposeClickable())
                            .withComposeSwipeable(sensors.isComposeSwipeable())
                            .withComposeSemantics(sensors.isComposeSemantics())
                            .build()));
            }

            // The Compose replay factory depends only on the constructor flag and the enclosing
            // user-action check. It does not depend on the session-replay setting used further
            // down.
            if (instrumentComposeReplay) {
                factories.add(new SessionReplayComposeTransformerFactory());
            }
        }

        if (webRequestOptions.isEnabled()) {
            WebRequestSensors sensors = webRequestOptions.getSensors();
            // Each HTTP library gets its own factory. If web requests are enabled but all three
            // sensors are off, no web-request factory is added, yet generatePresetConfiguration
            // still reports web request timing as true because it reads only isEnabled.
            if (sensors.isHttpUrlConnection()) {
                factories.add(new HttpUrlConnectionTransformerFactory());
            }
            if (sensors.isOkHttp()) {
                factories.add(new OkHttpTransformerFactory());
            }
            if (sensors.isHttpClient()) {
                factories.add(new HttpClientTransformerFactory());
            }
        }

        // The lifecycle factory is always present. The lifecycle options only change the
        // application and activity monitoring flags in the preset configuration.
        factories.add(new LifecycleTransformerFactory());

        if (hybridOptions.isEnabled()) {
            factories.add(new HybridAppTransformerFactory());
        }

        if (configuration.isLocationMonitoring()) {
            factories.add(new LocationTransformerFactory());
        }

        // This factory is always added. Its builder configuration argument is null whenever
        // auto-start is disabled.
        factories.add(new AgentConfigurationTransformerFactory(generateBuilderConfiguration(), generatePresetConfiguration()));

        // All seven session-replay factories are added or skipped together, based on the single
        // enabled flag.
        if (configuration.getSessionReplay().isEnabled()) {
            factories.add(new ServiceInitializationTransformerFactory());
            factories.add(new SessionReplayWebViewTransformerFactory());
            factories.add(new SessionReplayScrollTransformerFactory());
            factories.add(new SessionReplayTableReloadTransformerFactory());
            factories.add(new SessionReplayFragmentTransformerFactory());
            factories.add(new SessionReplayCompoundButtonTransformerFactory());
            factories.add(new SessionReplayNavDrawerTransformerFactory());
        }

        return factories;
    }


    /**
     * Returns null when auto-start is disabled. A non-null beacon URL marks the setup as SaaS and
     * is passed as the endpoint with isSaas true. When the beacon URL is null, the agent path is
     * passed instead with isSaas false.
     */
    AutoStartTransformation.BuilderConfiguration generateBuilderConfiguration() {
        StartOptions startOptions = configuration.getAutoStart();
        if (!startOptions.isEnabled()) {
            return null;
        }
        boolean isSaas = startOptions.getBeaconUrl() != null;

        return new AutoStartTransformation.BuilderConfiguration(
            startOptions.getApplicationId(),
            isSaas ? startOptions.getBeaconUrl() : startOptions.getAgentPath(),
            isSaas);
    }

    /**
     * Collects the runtime settings from every configuration section into one PresetConfiguration.
     * This includes the flavor given to the constructor.
     */
    PresetConfiguration generatePresetConfiguration() {
        PresetConfiguration.Builder builder = new PresetConfiguration.Builder()
            .withWebRequestTiming(configuration.getWebRequests().isEnabled())
            .withCrashReporting(configuration.isCrashReporting())
            .withUserOptIn(configuration.isUserOptIn())
            .withAutoStart(configuration.getAutoStart().isEnabled())
            .withInstrumentationFlavor(instrumentationFlavor)
            .withSessionReplayEnabled(configuration.getSessionReplay().isEnabled());

        UserActionOptions userActionOptions = configuration.getUserActions();
        // The user-action timeout becomes the grace time and the maximum duration becomes the wait
        // time.
        builder.withGraceTime(userActionOptions.getTimeout())
            .withWaitTime(userActionOptions.getMaxDuration())
            .withSendEmptyActions(userActionOptions.isEmptyActions())
            .withNamePrivacy(userActionOptions.isNamePrivacy());

        LifecycleOptions lifecycleOptions = configuration.getLifecycle();

        // Each monitoring flag needs lifecycle enabled and its own sensor on. For example,
        // lifecycle disabled with the application sensor on still gives false.
        builder.withApplicationMonitoring(lifecycleOptions.isEnabled() && lifecycleOptions.getSensors().isApplication())
            .withActivityMonitoring(lifecycleOptions.isEnabled() && lifecycleOptions.getSensors().isActivity());

        HybridOptions hybridOptions = configuration.getHybridWebView();

        // Passing new String[0] lets toArray allocate an array of the list's size, so an empty
        // list gives an empty array. The domains are passed even when the hybrid option is
        // disabled.
        builder.withMonitoredDomains(hybridOptions.getDomains().toArray(new String[0]))
            .withMonitoredHttpsDomains(hybridOptions.getHttpsDomains().toArray(new String[0]))
            .withHybridApp(hybridOptions.isEnabled());

        AgentBehaviorOptions agentBehaviorOptions = configuration.getAgentBehavior();

        builder.withStartupLoadBalancing(agentBehaviorOptions.isStartupLoadBalancing());

        BehavioralEventsOptions behavioralEventsOptions = configuration.getBehavioralEvents();

        builder.withRageTapDetection(behavioralEventsOptions.isDetectRageTaps());

        DebugOptions debugOptions = configuration.getDebug();

        builder.withCertificateValidation(debugOptions.isCertificateValidation())
            .withDebugLogLevel(debugOptions.isAgentLogging());

        return builder.build();
    }

    /**
     * Any exception thrown by the builder propagates to the caller unchanged. The factory list is
     * selected again on each call, so each Instrumentor gets its own factory instances.
     */
    public Instrumentor generateVariantSpecificInstrumentor(ClassResolver classResolver, ExclusionManager exclusionManager) throws Exception {
        return new Instrumentor.Builder()
            .setClassResolver(classResolver)
            .setTransformerFactories(selectTransformerFactories())
            .setExclusionManager(exclusionManager)
            .build();
    }
}
