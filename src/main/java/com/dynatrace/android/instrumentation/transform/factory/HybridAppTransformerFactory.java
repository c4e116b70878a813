/*
 * Supplies the hybrid WebView step as a sub-transformer named HybridAppTransformer, built with
 * both lists empty and the class resolver passed in.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.ClassResolver;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;

import java.util.List;

/** Monitoring of hybrid apps' WebViews; instruments nothing yet. */
public class HybridAppTransformerFactory implements TransformerFactory {

    /**
     * Each call builds a new sub-transformer; mandatoryClasses stays the interface default, an
     * empty list.
     */
    @Override
    public SubTransformer generateTransformer(ClassResolver classResolver) {
        return new DefaultSubTransformer("HybridAppTransformer", List.of(), List.of(), classResolver);
    }
}
