/*
 * Models session state as three cases under one abstract base: Idle as a shared singleton, Opening
 * holding a session id, and Failed holding a session id together with its SessionFailure2. Opening
 * and Failed are value types: equals, hashCode and toString use their fields, and copy builds a
 * new instance with replaced fields. copy$default lets callers keep chosen fields by bit mask.
 * Their fields are final, so instances never change after construction.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class SessionState {

    @NonNull
    public static final Companion Companion = new Companion(0);

    public SessionState() {
    }

    public SessionState(DefaultConstructorMarker marker) {
    }

    /**
     * Subclasses call this int overload with 0, and the argument is ignored.
     */
    public SessionState(int unused) {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }

    public static final class Failed extends SessionState {

        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final String sessionId;

        @NonNull
        public final SessionFailure2 failure;

        /**
         * Both fields are final, so a change of session or failure needs a new Failed, made either
         * through the constructor or through copy.
         */
        public Failed(@NonNull String sessionId, @NonNull SessionFailure2 failure) {
            super(0);
            this.sessionId = sessionId;
            this.failure = failure;
        }

        // Bit 0 of the mask keeps the current sessionId, bit 1 keeps the current failure.
        public static Failed copy$default(Failed failed, String sessionId, SessionFailure2 failure, int mask, Object marker) {
            // For example, mask 2 with sessionId "b" gives Failed("b", failed.failure), and mask 3
            // returns a copy equal to the original. The marker argument is not read.
            return failed.copy((mask & 1) != 0 ? failed.sessionId : sessionId, (mask & 2) != 0 ? failed.failure : failure);
        }

        /**
         * Positional accessors in constructor order: component1 is sessionId and component2 is
         * failure.
         */
        @NonNull
        public final String component1() {
            return this.sessionId;
        }

        @NonNull
        public final SessionFailure2 component2() {
            return this.failure;
        }

        @NonNull
        public final Failed copy(@NonNull String sessionId, @NonNull SessionFailure2 failure) {
            return new Failed(sessionId, failure);
        }

        @NonNull
        public final SessionFailure2 getFailure() {
            return this.failure;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Failed)) {
                return false;
            }
            Failed failed = (Failed) other;
            // Two Failed values are equal only when both sessionId and failure match through
            // Equality.areEqual. An Opening with the same id is never equal, because the type
            // check comes first.
            if (!Equality.areEqual(this.sessionId, failed.sessionId)) {
                return false;
            }
            if (!Equality.areEqual(this.failure, failed.failure)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final String getSessionId() {
            return this.sessionId;
        }

        @Override
        public int hashCode() {
            // Combines the two hashes as 31 times the id's hash plus the failure's hash,
            // consistent with equals, which compares the same two fields.
            int result = this.sessionId.hashCode() * 31;
            return this.failure.hashCode() + result;
        }

        @Override
        @NonNull
        public String toString() {
            return "Failed(sessionId=" + this.sessionId + ", failure=" + this.failure + ")";
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int unused) {
            }
        }
    }

    public static final class Idle extends SessionState {

        /**
         * Idle keeps Object's identity equals, so only this shared instance compares equal to
         * itself; a separately constructed Idle is a different value.
         */
        @NonNull
        public static final Idle INSTANCE = new Idle(0);

        public Idle() {
            super(0);
        }

        public Idle(int unused) {
            super(0);
        }
    }

    public static final class Opening extends SessionState {

        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final String sessionId;

        public Opening(@NonNull String sessionId) {
            super(0);
            this.sessionId = sessionId;
        }

        // Bit 0 of the mask keeps the current sessionId.
        public static Opening copy$default(Opening opening, String sessionId, int mask, Object marker) {
            // With mask bit 0 set, the opening's own sessionId is kept and the passed id is
            // ignored; with mask 0, the passed id is used.
            return opening.copy((mask & 1) != 0 ? opening.sessionId : sessionId);
        }

        @NonNull
        public final String component1() {
            return this.sessionId;
        }

        @NonNull
        public final Opening copy(@NonNull String sessionId) {
            return new Opening(sessionId);
        }

        @NonNull
        public final String getSessionId() {
            return this.sessionId;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Opening)) {
                return false;
            }
            Opening opening = (Opening) other;
            if (!Equality.areEqual(this.sessionId, opening.sessionId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is the id's own hash, consistent with equals comparing only sessionId.
            return this.sessionId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.build(new StringBuilder("Opening(sessionId="), this.sessionId, ')');
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int unused) {
            }
        }
    }
}
