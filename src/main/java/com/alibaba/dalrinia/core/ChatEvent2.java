/*
 * Models two chat events as subclasses of an abstract base: Dismissed, a stateless shared
 * singleton, and FollowUp, an immutable value carrying a session id. FollowUp's equality and
 * hashing depend only on that id, and its copy helpers return new instances instead of mutating,
 * since the field is final.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class ChatEvent2 {

    @NonNull
    public static final Companion Companion = new Companion(0);

    public ChatEvent2() {}

    /**
     * The marker argument is ignored; this behaves like the no-argument constructor.
     */
    public ChatEvent2(DefaultConstructorMarker marker) {}

    public ChatEvent2(int i) {}

    public static final class Companion {

        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }

    public static final class Dismissed extends ChatEvent2 {

        @NonNull
        public static final Dismissed INSTANCE = new Dismissed(0);

        public Dismissed() {
            
            super(0);
        }

        public Dismissed(int i) {
            super(0);
        }
    }

    public static final class FollowUp extends ChatEvent2 {

        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final String sessionId;

        public FollowUp(@NonNull String sessionId) {
            
            super(0);
            this.sessionId = sessionId;
        }

        @NonNull
        public final String getSessionId() {
            return this.sessionId;
        }

        @NonNull
        public final FollowUp copy(@NonNull String sessionId) {
            return new FollowUp(sessionId);
        }

        /**
         * Bit 0 of mask chooses where sessionId comes from: with mask 1 the original's id is
         * reused and the passed value is discarded, and with mask 0 the passed value is used;
         * other bits and the last argument are ignored.
         */
        public static FollowUp copyWithDefaults(FollowUp original, String sessionId, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                sessionId = original.sessionId;
            }
            return original.copy(sessionId);
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.append(new StringBuilder("FollowUp(sessionId="), sessionId, ')');
        }

        @NonNull
        public final String component1() {
            return this.sessionId;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof FollowUp)) return false;
            final FollowUp that = (FollowUp) other;
            // Only sessionId decides equality, matching hashCode, so two FollowUp instances built
            // with the same id compare equal.
            if (!Equality.areEqual(sessionId, that.sessionId)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return this.sessionId.hashCode();
        }

        public static final class Companion {

            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }
    }

}
