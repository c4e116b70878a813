/*
 * Provides the user action step, a sub-transformer named UserActionTransformer with both lists
 * empty, built from the class resolver given to each call. The constructor takes a Sensors flag
 * set and keeps it in a field. Sensors can only be created through its nested Builder, which
 * collects seven listener flags and copies them into an immutable Sensors when build is called.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.ClassResolver;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;

import java.util.List;

/**
 * User action monitoring of view listeners, chosen by a fixed Sensors flag set; instruments nothing
 * yet.
 */
public class UserActionTransformerFactory implements TransformerFactory {

    private final Sensors definedSensors;

    /**
     * Stores the given flag set as it is; a null is not rejected here.
     */
    public UserActionTransformerFactory(Sensors definedSensors) {
        this.definedSensors = definedSensors;
    }

    @Override
    public SubTransformer generateTransformer(ClassResolver classResolver) {
        return new DefaultSubTransformer("UserActionTransformer", List.of(), List.of(), classResolver);
    }

    /**
     * Seven final flags behind a private constructor, so a Builder is the only way to create one
     * and its values cannot change afterwards.
     */
    public static class Sensors {

        private final boolean onClickListener;
        private final boolean onItemClickListener;
        private final boolean onItemSelectedListener;
        private final boolean onMenuItemClickListener;
        private final boolean onPageChangeListener;
        private final boolean onRefreshListener;
        private final boolean onOptionsItemSelected;

        private Sensors(boolean onClickListener, boolean onItemClickListener, boolean onItemSelectedListener,
                        boolean onMenuItemClickListener, boolean onPageChangeListener, boolean onRefreshListener, boolean onOptionsItemSelected) {
            this.onClickListener = onClickListener;
            this.onItemClickListener = onItemClickListener;
            this.onItemSelectedListener = onItemSelectedListener;
            this.onMenuItemClickListener = onMenuItemClickListener;
            this.onPageChangeListener = onPageChangeListener;
            this.onRefreshListener = onRefreshListener;
            this.onOptionsItemSelected = onOptionsItemSelected;
        }

        /**
         * Every flag starts false, so any listener not named in a with call stays off; for example
         * new Builder().withOnClickListener(true).build() has onClickListener true and the other
         * six false.
         */
        public static class Builder {

            private boolean onClickListener;
            private boolean onItemClickListener;
            private boolean onItemSelectedListener;
            private boolean onMenuItemClickListener;
            private boolean onPageChangeListener;
            private boolean onRefreshListener;
            private boolean onOptionsItemSelected;

            /**
             * Each with method overwrites one flag and returns the same builder for chaining;
             * repeated calls keep the last value, so withOnClickListener(true) followed by
             * withOnClickListener(false) leaves it false.
             */
            public Builder withOnClickListener(boolean onClickListener) {
                this.onClickListener = onClickListener;
                return this;
            }

            public Builder withOnItemClickListener(boolean onItemClickListener) {
                this.onItemClickListener = onItemClickListener;
                return this;
            }

            public Builder withOnItemSelectedListener(boolean onItemSelectedListener) {
                this.onItemSelectedListener = onItemSelectedListener;
                return this;
            }

            public Builder withOnMenuItemClickListener(boolean onMenuItemClickListener) {
                this.onMenuItemClickListener = onMenuItemClickListener;
                return this;
            }

            public Builder withOnPageChangeListener(boolean onPageChangeListener) {
                this.onPageChangeListener = onPageChangeListener;
                return this;
            }

            public Builder withOnRefreshListener(boolean onRefreshListener) {
                this.onRefreshListener = onRefreshListener;
                return this;
            }

            public Builder withOnOptionsItemSelected(boolean onOptionsItemSelected) {
                this.onOptionsItemSelected = onOptionsItemSelected;
                return this;
            }

            /**
             * Copies the current values, so later with calls on the same builder affect only
             * Sensors built afterwards, and one builder can build several instances.
             */
            public Sensors build() {
                return new Sensors(onClickListener, onItemClickListener, onItemSelectedListener, onMenuItemClickListener,
                        onPageChangeListener, onRefreshListener, onOptionsItemSelected);
            }
        }
    }
}
