/*
 * Represents how a desktop remote attempt ended, as one of five final subclasses of an abstract
 * base: Authorized, Interrupted, Failed, NotInstalled and Cancelled. Every variant carries a
 * non-null attemptId, and Authorized also carries state and authCode. Each variant is an immutable
 * value. Its equals compares fields with Intrinsics.areEqual and its hashCode is built from the
 * same fields. copy and copyWithDefaults build a new instance instead of changing the current one.
 * Callers tell the outcomes apart by type, since the four single-field variants hold identical
 * data.
 */
package com.alibaba.dalrinia.core;

import unnamed.HashCombiner;
import android.annotation.NonNull;
import unnamed.NullChecks;
import android.annotation.Nullable;
import unnamed.StringAppender;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The base holds no fields and its three constructors do nothing; every variant calls the int
 * overload through super(0).
 */
public abstract class DesktopRemoteAttemptResult {
    /**
     * The Companion objects here and in each variant hold no state; their int and
     * DefaultConstructorMarker constructors only delegate to the no-argument one.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    public DesktopRemoteAttemptResult() {
    }

    public DesktopRemoteAttemptResult(DefaultConstructorMarker marker) {
    }

    public DesktopRemoteAttemptResult(int unused) {
    }

    /**
     * The successful outcome, which pairs the attempt id with a state string and an auth code; all
     * three are required to be non-null.
     */
    public final static class Authorized extends DesktopRemoteAttemptResult {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String attemptId;
        @NonNull
        public final String state;
        @NonNull
        public final String authCode;

        /**
         * component1 to component3 return the same values as the getters, in the order attemptId,
         * state, authCode, which is also the parameter order of copy and of the constructor.
         */
        @NonNull
        public final String component1() {
            return this.attemptId;
        }

        @NonNull
        public final String component2() {
            return this.state;
        }

        @NonNull
        public final String component3() {
            return this.authCode;
        }

        @NonNull
        public final DesktopRemoteAttemptResult.Authorized copy(@NonNull String attemptId, @NonNull String state, @NonNull String authCode) {
// Calling getClass() on each argument dereferences it, so a null argument throws
// NullPointerException before any object is built.
attemptId.getClass();
            state.getClass();
            authCode.getClass();
            return new DesktopRemoteAttemptResult.Authorized(attemptId, state, authCode);
        }

        // Each set bit in mask keeps the current value instead of the given one.
        public static DesktopRemoteAttemptResult.Authorized copyWithDefaults(DesktopRemoteAttemptResult.Authorized authorized, String attemptId, String state, String authCode, int mask, Object unused) {
            // The mask bits map 1 to attemptId, 2 to state and 4 to authCode. For example, mask 5
            // keeps the current attemptId and authCode and takes only the given state, while mask
            // 0 uses all three given values. The last parameter is never read.
            return authorized.copy((mask & 1) != 0 ? authorized.attemptId : attemptId, (mask & 2) != 0 ? authorized.state : state, (mask & 4) != 0 ? authorized.authCode : authCode);
        }

        @Override
        public boolean equals(@Nullable Object object) {
            // Identity returns true at once. Any object that is not an Authorized, including null
            // and the other variants, is unequal. Otherwise the three fields are compared in
            // order, and the first mismatch returns false.
            if (this == object) {
return true;
} else if (!(object instanceof DesktopRemoteAttemptResult.Authorized)) {
return false;
} else {
                DesktopRemoteAttemptResult.Authorized other = (DesktopRemoteAttemptResult.Authorized)object;
                if (!Intrinsics.areEqual(this.attemptId, other.attemptId)) {
return false;
} else if (!Intrinsics.areEqual(this.state, other.state)) {
return false;
} else {
return Intrinsics.areEqual(this.authCode, other.authCode);
}
}
}

        @NonNull
        public final String getAttemptId() {
            return this.attemptId;
        }

        @NonNull
        public final String getAuthCode() {
            return this.authCode;
        }

        @NonNull
        public final String getState() {
            return this.state;
        }

        @Override
        public int hashCode() {
            // The hash follows field order: attemptId's hash times 31 is passed with state to
            // HashCombiner.mix, and authCode's hash is added to that result, so it draws on the
            // same three fields that equals compares.
            int result = this.attemptId.hashCode() * 31;
            int combined = HashCombiner.mix(this.state, result, 31);
            return this.authCode.hashCode() + combined;
        }

        @Override
        @NonNull
        public String toString() {
            // The builder holds the class name and the first two fields, and StringAppender.finish
            // is given authCode and the closing ')' to complete the text.
            return StringAppender.finish(new StringBuilder("Authorized(attemptId=").append(this.attemptId).append(", state=").append(this.state)
                    .append(", authCode="), this.authCode, ')');
        }

        public Authorized(@NonNull String attemptId, @NonNull String state, @NonNull String authCode) {
            // super(0) selects the base's int constructor, which does nothing.
            super(0);
            NullChecks.check(attemptId, state, authCode);
            this.attemptId = attemptId;
            this.state = state;
            this.authCode = authCode;
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(int unused) {
                this();
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * Interrupted, Failed, NotInstalled and Cancelled each hold only an attemptId, so the class
     * itself is what distinguishes one outcome from another.
     */
    public final static class Interrupted extends DesktopRemoteAttemptResult {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String attemptId;

        @NonNull
        public final String component1() {
            return this.attemptId;
        }

        @NonNull
        public final DesktopRemoteAttemptResult.Interrupted copy(@NonNull String attemptId) {
attemptId.getClass();
            return new DesktopRemoteAttemptResult.Interrupted(attemptId);
        }

        // A set first bit in mask keeps the current attempt id.
        public static DesktopRemoteAttemptResult.Interrupted copyWithDefaults(DesktopRemoteAttemptResult.Interrupted interrupted, String attemptId, int mask, Object unused) {
            // With mask 1 the current attemptId is kept and the argument is ignored; with mask 0
            // the given attemptId is used. The trailing Object is never read.
            return interrupted.copy((mask & 1) != 0 ? interrupted.attemptId : attemptId);
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
// Because the check is against this class only, Interrupted("a") is not equal to Failed("a") or
// Cancelled("a") even though their fields match.
return true;
} else if (!(object instanceof DesktopRemoteAttemptResult.Interrupted)) {
return false;
} else {
                DesktopRemoteAttemptResult.Interrupted other = (DesktopRemoteAttemptResult.Interrupted)object;
return Intrinsics.areEqual(this.attemptId, other.attemptId);
}
        }

        @NonNull
        public final String getAttemptId() {
            return this.attemptId;
        }

        @Override
        public int hashCode() {
            // The hash is just attemptId's hash, so single-field variants with the same id share a
            // hash but remain unequal under equals.
            return this.attemptId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.finish(new StringBuilder("Interrupted(attemptId="), this.attemptId, ')');
        }

        public Interrupted(@NonNull String attemptId) {
            super(0);
            // Dereferencing the argument makes a null attemptId throw NullPointerException before
            // the field is set.
            attemptId.getClass();
            this.attemptId = attemptId;
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(int unused) {
                this();
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * Failed mirrors Interrupted member for member; only its type and its toString prefix differ.
     */
    public final static class Failed extends DesktopRemoteAttemptResult {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String attemptId;

        @NonNull
        public final String component1() {
            return this.attemptId;
        }

        @NonNull
        public final DesktopRemoteAttemptResult.Failed copy(@NonNull String attemptId) {
attemptId.getClass();
            return new DesktopRemoteAttemptResult.Failed(attemptId);
        }

        // A set first bit in mask keeps the current attempt id.
        public static DesktopRemoteAttemptResult.Failed copyWithDefaults(DesktopRemoteAttemptResult.Failed failed, String attemptId, int mask, Object unused) {
            return failed.copy((mask & 1) != 0 ? failed.attemptId : attemptId);
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
return true;
} else if (!(object instanceof DesktopRemoteAttemptResult.Failed)) {
return false;
} else {
                DesktopRemoteAttemptResult.Failed other = (DesktopRemoteAttemptResult.Failed)object;
return Intrinsics.areEqual(this.attemptId, other.attemptId);
}
        }

        @NonNull
        public final String getAttemptId() {
            return this.attemptId;
        }

        @Override
        public int hashCode() {
            return this.attemptId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // The text starts with the class name; for an id of "x", StringAppender.finish
            // receives "Failed(attemptId=", then "x", then ')' to close it.
            return StringAppender.finish(new StringBuilder("Failed(attemptId="), this.attemptId, ')');
        }

        public Failed(@NonNull String attemptId) {
            super(0);
            attemptId.getClass();
            this.attemptId = attemptId;
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(int unused) {
                this();
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * NotInstalled follows the same single-field pattern, and its equals accepts only another
     * NotInstalled.
     */
    public final static class NotInstalled extends DesktopRemoteAttemptResult {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String attemptId;

        @NonNull
        public final String component1() {
            return this.attemptId;
        }

        @NonNull
        public final DesktopRemoteAttemptResult.NotInstalled copy(@NonNull String attemptId) {
attemptId.getClass();
            return new DesktopRemoteAttemptResult.NotInstalled(attemptId);
        }

        // A set first bit in mask keeps the current attempt id.
        public static DesktopRemoteAttemptResult.NotInstalled copyWithDefaults(DesktopRemoteAttemptResult.NotInstalled notInstalled, String attemptId, int mask, Object unused) {
            return notInstalled.copy((mask & 1) != 0 ? notInstalled.attemptId : attemptId);
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
return true;
} else if (!(object instanceof DesktopRemoteAttemptResult.NotInstalled)) {
return false;
} else {
                DesktopRemoteAttemptResult.NotInstalled other = (DesktopRemoteAttemptResult.NotInstalled)object;
return Intrinsics.areEqual(this.attemptId, other.attemptId);
}
        }

        @NonNull
        public final String getAttemptId() {
            return this.attemptId;
        }

        @Override
        public int hashCode() {
            return this.attemptId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.finish(new StringBuilder("NotInstalled(attemptId="), this.attemptId, ')');
        }

        public NotInstalled(@NonNull String attemptId) {
            super(0);
            attemptId.getClass();
            this.attemptId = attemptId;
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(int unused) {
                this();
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * Cancelled follows the same pattern; copy(id) always returns a new instance, even when id
     * matches the current attemptId.
     */
    public final static class Cancelled extends DesktopRemoteAttemptResult {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String attemptId;

        @NonNull
        public final String component1() {
            return this.attemptId;
        }

        @NonNull
        public final DesktopRemoteAttemptResult.Cancelled copy(@NonNull String attemptId) {
attemptId.getClass();
            return new DesktopRemoteAttemptResult.Cancelled(attemptId);
        }

        // A set first bit in mask keeps the current attempt id.
        public static DesktopRemoteAttemptResult.Cancelled copyWithDefaults(DesktopRemoteAttemptResult.Cancelled cancelled, String attemptId, int mask, Object unused) {
            return cancelled.copy((mask & 1) != 0 ? cancelled.attemptId : attemptId);
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
return true;
} else if (!(object instanceof DesktopRemoteAttemptResult.Cancelled)) {
return false;
} else {
                DesktopRemoteAttemptResult.Cancelled other = (DesktopRemoteAttemptResult.Cancelled)object;
return Intrinsics.areEqual(this.attemptId, other.attemptId);
}
        }

        @NonNull
        public final String getAttemptId() {
            return this.attemptId;
        }

        @Override
        public int hashCode() {
            return this.attemptId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.finish(new StringBuilder("Cancelled(attemptId="), this.attemptId, ')');
        }

        public Cancelled(@NonNull String attemptId) {
            super(0);
            attemptId.getClass();
            this.attemptId = attemptId;
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(int unused) {
                this();
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * Like the variants' companions, the base Companion is created once, as the static Companion
     * field.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(int unused) {
            this();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
