/*
 * Immutable configuration holding one flag that decides whether platform log output is enabled. It
 * has Kotlin data-class style members and a companion factory. platformOutputIfEnabled builds an
 * output handler from a supplied producer only when the flag is set.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoggingInitializationConfiguration {
    @NonNull
    public static final Companion Companion = new Companion(0);
    public final boolean enablePlatformOutput;

    public LoggingInitializationConfiguration(boolean enablePlatformOutput) {
        super();
        this.enablePlatformOutput = enablePlatformOutput;
    }

    public static LoggingInitializationConfiguration copy$default(LoggingInitializationConfiguration core, boolean bl, int n, Object object) {
        // Bit 1 of n keeps core's flag. With mask 1 the copy equals core whatever bl is passed,
        // and object is not read.
        return core.copy((n & 1) != 0 ? core.enablePlatformOutput : bl);
    }

    public final boolean component1() {
        return this.enablePlatformOutput;
    }

    public final boolean getEnablePlatformOutput() {
        return this.enablePlatformOutput;
    }

    @NonNull
    public final LoggingInitializationConfiguration copy(boolean enablePlatformOutput) {
        return new LoggingInitializationConfiguration(enablePlatformOutput);
    }

    @Nullable
    public final ActionHandler platformOutputIfEnabled(@NonNull kotlin.jvm.functions.Function0<? extends ActionHandler> producer) {
        // While the flag is set, the producer runs on every call. When the flag is clear, the
        // producer is never invoked and null is returned.
        if (this.enablePlatformOutput) {
            return producer.invoke();
        }
        return null;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LoggingInitializationConfiguration)) {
            return false;
        }
        if (this.enablePlatformOutput != ((LoggingInitializationConfiguration)object).enablePlatformOutput) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Yields 1231 for true and 1237 for false.
        return Boolean.hashCode(this.enablePlatformOutput);
    }

    @NonNull
    @Override
    public String toString() {
        // Passes the prefix, the flag and the closing ')' to ToStringHelper.appendWithSuffix to
        // build the string.
        return ToStringHelper.appendWithSuffix(new StringBuilder("LoggingInitializationConfiguration(enablePlatformOutput="), this.enablePlatformOutput, ')');
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final LoggingInitializationConfiguration create(boolean bl) {
            // Equivalent to calling the constructor directly with the same flag.
            return new LoggingInitializationConfiguration(bl);
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int n) {
            // Ignores n and delegates to the no-argument constructor.
            this();
        }
    }

}
