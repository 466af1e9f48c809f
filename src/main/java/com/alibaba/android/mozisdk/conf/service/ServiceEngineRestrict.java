/*
 * Runtime-retained annotation that marks a service class with the engine types it may run on. Each
 * Scope constant carries a ScopeMatcher. isMatch delegates to that matcher, so ALL accepts any
 * engine type and MCS accepts only EngineType.Mcs.
 */
package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.EngineType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ServiceEngineRestrict {

    // This value is required. The target covers types only, so the annotation goes on service
    // classes.
    Scope value();

    interface ScopeMatcher {
        boolean matches(EngineType engineType);

        class All implements ScopeMatcher {
            @Override
            public boolean matches(EngineType engineType) {
                // The engine type is never examined, so this matcher also accepts null.
                return true;
            }
        }

        class EngineTypeMatcher implements ScopeMatcher {
            public final EngineType engineType;

            public EngineTypeMatcher(EngineType engineType) {
                this.engineType = engineType;
            }

            @Override
            public boolean matches(EngineType engineType) {
                // The comparison uses reference equality on the enum constant, so a null argument
                // does not match a non-null stored type.
                return this.engineType == engineType;
            }
        }
    }

    enum Scope {
        ALL(new ScopeMatcher.All()),
        /**
         * The matcher instance is created once per constant and shared by every service class
         * annotated with that scope.
         */
        MCS(new ScopeMatcher.EngineTypeMatcher(EngineType.Mcs));

        private final ScopeMatcher scopeMatcher;

        Scope(ScopeMatcher scopeMatcher) {
            this.scopeMatcher = scopeMatcher;
        }

        public boolean isMatch(EngineType engineType) {
            return scopeMatcher.matches(engineType);
        }
    }
}
