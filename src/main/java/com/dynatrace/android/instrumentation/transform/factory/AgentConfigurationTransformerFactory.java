/*
 * Builds the pipeline step that rewrites exactly one class, the agent configuration class, with
 * the build's auto-start and preset settings. Both settings objects are stored at construction and
 * handed to a new AutoStartTransformation on each generateTransformer call. mandatoryClasses lists
 * the same class name so that the class is rewritten despite the exclusions.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.ClassResolver;
import com.dynatrace.android.instrumentation.sensor.ClassTransformation;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.agent.AutoStartTransformation;
import com.dynatrace.android.instrumentation.sensor.agent.PresetConfiguration;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;

import java.util.List;

/**
 * Writes the settings of the build into the agent's configuration class.
 */
public class AgentConfigurationTransformerFactory implements TransformerFactory {

    // Excluded with the rest of the agent, so mandatoryClasses names it.
    private static final String AGENT_CONFIGURATION = "com.dynatrace.android.agent.conf.AgentConfiguration";

    private final AutoStartTransformation.BuilderConfiguration builderConfiguration;
    private final PresetConfiguration presetConfiguration;

    public AgentConfigurationTransformerFactory(AutoStartTransformation.BuilderConfiguration builderConfiguration,
                                                PresetConfiguration presetConfiguration) {
        this.builderConfiguration = builderConfiguration;
        this.presetConfiguration = presetConfiguration;
    }

    @Override
    public SubTransformer generateTransformer(ClassResolver classResolver) {
        // Each call creates its own transformation from the two stored settings objects.
        ClassTransformation transformation = new AutoStartTransformation(builderConfiguration, presetConfiguration);
        // The single group's predicate matches only a class whose name equals the constant; equals
        // is called on the constant, so a null name gives false instead of throwing.
        return new DefaultSubTransformer("AgentConfigurationTransformer",
                List.of(new SensorGroupImpl<>(classInfo -> AGENT_CONFIGURATION.equals(classInfo.getName()), new ClassTransformation[]{transformation})),
                List.of(), classResolver);
    }

    @Override
    public List<String> mandatoryClasses() {
        return List.of(AGENT_CONFIGURATION);
    }
}
