/*
 * Represents a submission as either the shared Idle instance or a Submitting value that carries a
 * command id. Submitting is immutable, compares and hashes by its command id, and offers copy and
 * copy$default to derive new instances. The Companion classes hold no members.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class Submission {

    @NonNull
    public static final Submission.Companion INSTANCE = new Submission.Companion(0);

    public Submission() {
    }

    public Submission(DefaultConstructorMarker marker) {
    }

    public Submission(int unused) {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }

    /**
     * Idle keeps Object's identity equals, so a separately constructed Idle is not equal to
     * INSTANCE.
     */
    public static final class Idle extends Submission {
        @NonNull
        public static final Submission.Idle INSTANCE = new Submission.Idle(0);

        public Idle() {
            super(0);
        }

        public Idle(int unused) {
            super(0);
        }
    }

    public static final class Submitting extends Submission {
        @NonNull
        public final String commandId;

        @NonNull
        public static final Submission.Submitting.Companion INSTANCE = new Submission.Submitting.Companion(0);

        public Submitting(@NonNull String commandId) {
            super(0);
            // Throws NullPointerException for a null commandId, so getCommandId and component1
            // never return null.
            commandId.getClass();
            this.commandId = commandId;
        }

        // Keeps the current commandId when bit 0 of mask is set
        public static Submission.Submitting copy$default(Submission.Submitting submitting, String commandId, int mask, Object marker) {
            // Example: mask 0 with "c2" returns Submitting("c2"), while mask 1 returns a new
            // Submitting with the existing id. The marker argument is never used.
            return submitting.copy((mask & 1) != 0 ? submitting.commandId : commandId);
        }

        @NonNull
        public final String component1() {
            return this.commandId;
        }

        @NonNull
        public final String getCommandId() {
            return this.commandId;
        }

        @NonNull
        public final Submission.Submitting copy(@NonNull String commandId) {
            return new Submission.Submitting(commandId);
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int unused) {
            }
        }

        @NonNull
        @Override public String toString() {
            // Gives text like Submitting(commandId=<id>), built from the prefix, the id and a
            // closing parenthesis.
            return StringAppender.appendStringAndChar(new StringBuilder("Submitting(commandId="), this.commandId, ')');
        }

        @Override public int hashCode() {
            return this.commandId.hashCode();
        }

        /**
         * Two Submitting values are equal exactly when their command ids are equal, which keeps
         * equals in line with hashCode.
         */
        @Override public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Submission.Submitting)) {
                return false;
            }
            Submission.Submitting submitting = (Submission.Submitting) other;
            if (!Equality.areEqual(this.commandId, submitting.commandId)) {
                return false;
            }
            return true;
        }

    }

}
