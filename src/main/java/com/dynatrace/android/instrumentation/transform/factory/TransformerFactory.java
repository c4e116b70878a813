package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.ClassResolver;
import com.dynatrace.android.instrumentation.shared.SubTransformer;

import java.util.Collections;
import java.util.List;

/**
 * Creates one instrumentation step.
 */
public interface TransformerFactory {

    SubTransformer generateTransformer(ClassResolver classResolver) throws Exception;

    /**
     * @return dotted names of classes this factory rewrites even when they are excluded
     */
    default List<String> mandatoryClasses() {
        return Collections.emptyList();
    }
}
