/*
 * Supplies the session replay step for fragments as a sub-transformer named
 * SessionReplayFragmentTransformer, built with both lists empty and the class resolver it is
 * given.
 */
package com.dynatrace.android.instrumentation.transform.factory.replay;

import com.dynatrace.android.instrumentation.ClassResolver;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;
import com.dynatrace.android.instrumentation.transform.factory.TransformerFactory;

import java.util.List;

/** Session replay of fragments; instruments nothing yet. */
public class SessionReplayFragmentTransformerFactory implements TransformerFactory {

    /**
     * mandatoryClasses is not overridden, so this step keeps the interface default, an empty list,
     * and forces no excluded class in.
     */
    @Override
    public SubTransformer generateTransformer(ClassResolver classResolver) {
        return new DefaultSubTransformer("SessionReplayFragmentTransformer", List.of(), List.of(), classResolver);
    }
}
