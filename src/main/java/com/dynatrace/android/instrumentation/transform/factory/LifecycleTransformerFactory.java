/*
 * Supplies the lifecycle step as a sub-transformer named LifecycleTransformer, built with both
 * lists empty and the class resolver passed in.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.ClassResolver;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;

import java.util.List;

/** Application and activity lifecycle monitoring; instruments nothing yet. */
public class LifecycleTransformerFactory implements TransformerFactory {

    /**
     * Each call builds a new sub-transformer; mandatoryClasses stays the interface default, an
     * empty list.
     */
    @Override
    public SubTransformer generateTransformer(ClassResolver classResolver) {
        return new DefaultSubTransformer("LifecycleTransformer", List.of(), List.of(), classResolver);
    }
}
