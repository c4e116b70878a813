/*
 * Supplies the session replay step for Compose screens as a sub-transformer named
 * SessionReplayComposeTransformer, built with both lists empty and the given class resolver.
 */
package com.dynatrace.android.instrumentation.transform.factory.replay.compose;

import com.dynatrace.android.instrumentation.ClassResolver;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;
import com.dynatrace.android.instrumentation.transform.factory.TransformerFactory;

import java.util.List;

/** Session replay of Compose screens; instruments nothing yet. */
public class SessionReplayComposeTransformerFactory implements TransformerFactory {

    /**
     * mandatoryClasses is not overridden, so this step keeps the interface default, an empty list,
     * and forces no excluded class in.
     */
    @Override
    public SubTransformer generateTransformer(ClassResolver classResolver) {
        return new DefaultSubTransformer("SessionReplayComposeTransformer", List.of(), List.of(), classResolver);
    }
}
