/*
 * Chains the transformers built from a list of factories and runs them over the bytes of each
 * class. Builder.build asks every factory, in list order, for one transformer and for its
 * mandatory class names, and merges all those names into one set. instrument reads the class name
 * from the bytes and returns the input array untouched for an excluded class that is not in that
 * set. Otherwise it passes the bytes through each transformer in factory order, and each one
 * receives the previous one's output.
 */
package com.dynatrace.android.instrumentation;

import com.dynatrace.android.instrumentation.filter.ExclusionManager;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.factory.TransformerFactory;

import org.objectweb.asm.ClassReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs the transformers of its factories, in their order, over one class at a time. An excluded
 * class comes back untouched unless a factory names it as mandatory.
 */
public class Instrumentor {

    /**
     * Kept in factory order, because each transformer rewrites the output of the one before it.
     */
    private final List<SubTransformer> transformers;
    /**
     * Dotted class names gathered from every factory; a name in this set is instrumented even when
     * its package is excluded.
     */
    private final Set<String> mandatoryClasses;
    private final ExclusionManager exclusionManager;

    private Instrumentor(List<SubTransformer> transformers, Set<String> mandatoryClasses, ExclusionManager exclusionManager) {
        this.transformers = transformers;
        this.mandatoryClasses = mandatoryClasses;
        this.exclusionManager = exclusionManager;
    }

    public byte[] instrument(byte[] classBytes) {
        // ClassReader gives the internal name, such as a/b/C, and the dots turn it into a.b.C.
        // That is the form ExclusionManager's package prefixes and the mandatory names are
        // compared in.
        String className = new ClassReader(classBytes).getClassName().replace('/', '.');
        // Mandatory wins over exclusion: with an excluded package a.b, class a.b.C is skipped
        // unless a factory lists a.b.C.
        if (exclusionManager.isExcluded(className) && !mandatoryClasses.contains(className)) {
            return classBytes;
        }
        byte[] result = classBytes;
        for (SubTransformer transformer : transformers) {
            // A transformer that applies no sensor returns the same array, so the bytes pass on
            // unchanged.
            result = transformer.transform(result);
        }
        return result;
    }

    public static class Builder {

        private ClassResolver classResolver;
        private List<TransformerFactory> transformerFactories;
        private ExclusionManager exclusionManager;

        public Builder setClassResolver(ClassResolver classResolver) {
            this.classResolver = classResolver;
            return this;
        }

        public Builder setTransformerFactories(List<TransformerFactory> transformerFactories) {
            this.transformerFactories = transformerFactories;
            return this;
        }

        public Builder setExclusionManager(ExclusionManager exclusionManager) {
            this.exclusionManager = exclusionManager;
            return this;
        }

        /**
         * Asks each factory once for its transformer, in list order.
         */
        public Instrumentor build() throws Exception {
            // A new list and set are made for each build call, so each Instrumentor built gets its
            // own.
            List<SubTransformer> transformers = new ArrayList<>();
            Set<String> mandatoryClasses = new HashSet<>();
            for (TransformerFactory factory : transformerFactories) {
                transformers.add(factory.generateTransformer(classResolver));
                // Using a set means a class named by several factories is kept only once.
                mandatoryClasses.addAll(factory.mandatoryClasses());
            }
            return new Instrumentor(transformers, mandatoryClasses, exclusionManager);
        }
    }
}
