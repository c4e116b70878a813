/*
 * Registers the dynatrace extension and, once the java plugin is present, appends an action to
 * compileJava that rewrites that task's class files in place. The Gradle properties are read once,
 * when the plugin is applied. The DSL configuration is read only when the action runs, after the
 * build script has filled it in. The action builds a class loader over the compile classpath and
 * the task output, gets an instrumentor from InstrumentorConfigurator and passes each .class file
 * under the output directory through it.
 */
package com.dynatrace.tools.android;

import com.dynatrace.android.instrumentation.ClassResolver;
import com.dynatrace.android.instrumentation.Instrumentor;
import com.dynatrace.android.instrumentation.filter.ExclusionManager;
import com.dynatrace.tools.android.dsl.Configuration;

import org.gradle.api.GradleException;
import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.tasks.compile.JavaCompile;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The plugin Gradle applies: it creates the dynatrace configuration, reads the Gradle properties and
 * instruments the classes that compileJava writes.
 */
public class InstrumentationPlugin implements Plugin<Project> {

    @Override
    public void apply(Project project) {
        project.getLogger().info("Instrumentation plugin " + Version.getFullVersion());
        Configuration configuration = project.getExtensions().create("dynatrace", Configuration.class);
        DynatraceGradleProperties properties = new DynatraceGradleProperties.PropertyFactory().fromProject(project).build();
        // Runs now if the java plugin is already applied, or later when it is; without it no task
        // is hooked.
        project.getPlugins().withId("java", plugin -> {
            JavaCompile compileJava = (JavaCompile) project.getTasks().getByName("compileJava");
            // The instrumented classes depend on settings that Gradle does not track.
            compileJava.getOutputs().upToDateWhen(task -> false);
            compileJava.doLast(task -> instrument(compileJava, configuration, properties));
        });
    }

    private static void instrument(JavaCompile compileJava, Configuration configuration, DynatraceGradleProperties properties) {
        // With the Compose property off, this overrides the DSL flag by changing the shared
        // configuration before the instrumentor reads it.
        if (!properties.isComposeEnabled()) {
            configuration.getUserActions().composeEnabled(false);
        }
        File outputDir = compileJava.getDestinationDir();
        try {
            List<URL> urls = new ArrayList<>();
            for (File file : compileJava.getClasspath().plus(compileJava.getOutputs().getFiles())) {
                urls.add(file.toURI().toURL());
            }
            // Using the platform loader as parent keeps the plugin's own classpath out of
            // resolution; the loader and the walk stream both close when the block ends.
            try (URLClassLoader classLoader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
                 Stream<Path> paths = Files.walk(outputDir.toPath())) {
                Instrumentor instrumentor = new InstrumentorConfigurator(configuration, properties.getInstrumentationFlavor(),
                        properties.isSessionReplayComposeEnabled())
                        .generateVariantSpecificInstrumentor(new ClassResolver(classLoader), new ExclusionManager("com.dynatrace.android"));
                // Files.walk also yields directories, so only paths ending in .class are kept; the
                // list is complete before any file is rewritten.
                for (Path path : paths.filter(path -> path.toString().endsWith(".class")).collect(Collectors.toList())) {
                    byte[] classBytes = Files.readAllBytes(path);
                    byte[] result = instrumentor.instrument(classBytes);
                    // Identity check: if the returned array is the input itself, the class is
                    // unchanged and the file is not written.
                    if (result != classBytes) {
                        Files.write(path, result);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure fails the build; class files rewritten before it stay rewritten.
            throw new GradleException("Instrumentation of " + outputDir + " failed", e);
        }
    }
}
