/*
 * Supplies the session replay service-start step as a sub-transformer named
 * ServiceInitializationTransformer, built with both lists empty and the class resolver it is
 * given.
 */
package com.dynatrace.android.instrumentation.transform.factory.replay;

import com.dynatrace.android.instrumentation.ClassResolver;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;
import com.dynatrace.android.instrumentation.transform.factory.TransformerFactory;

import java.util.List;

/** Session replay: starts the replay service; instruments nothing yet. */
public class ServiceInitializationTransformerFactory implements TransformerFactory {

    /**
     * mandatoryClasses is not overridden, so this step keeps the interface default, an empty list,
     * and forces no excluded class in.
     */
    @Override
    public SubTransformer generateTransformer(ClassResolver classResolver) {
        return new DefaultSubTransformer("ServiceInitializationTransformer", List.of(), List.of(), classResolver);
    }
}
