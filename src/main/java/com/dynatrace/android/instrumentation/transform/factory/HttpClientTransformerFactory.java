/*
 * Supplies the Apache HttpClient step as a sub-transformer named HttpClientTransformer, built with
 * both lists empty and the given class resolver.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.ClassResolver;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;

import java.util.List;

/** Web request monitoring of Apache HttpClient; instruments nothing yet. */
public class HttpClientTransformerFactory implements TransformerFactory {

    /**
     * mandatoryClasses keeps the interface default, an empty list, so no excluded class is forced
     * in.
     */
    @Override
    public SubTransformer generateTransformer(ClassResolver classResolver) {
        return new DefaultSubTransformer("HttpClientTransformer", List.of(), List.of(), classResolver);
    }
}
