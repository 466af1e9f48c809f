/*
 * Represents a value that is one of six Outcome subclasses. Idle, Pending and Completed carry no
 * data and each exposes a shared INSTANCE. AwaitingSession carries a session id string, Created
 * carries a DesktopSession plus a flag for a rejected initial prompt, and Failed carries a
 * DesktopRemoteDirectoryFailure. For the three data-carrying subclasses, equals, hashCode and
 * toString depend only on their fields, and copy and componentN mirror Kotlin data-class use. Each
 * copyDefaults keeps the existing field wherever its mask bit is set.
 */
package com.alibaba.dalrinia.core;

import unnamed.DesktopSession;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import unnamed.ToStringHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Declares no fields or abstract methods, so a value's kind is told apart only by its subclass.
 */
public abstract class Outcome {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class AwaitingSession extends Outcome {
        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final String sessionId;

        public AwaitingSession(@NonNull String sessionId) {
            super(0);
            // getClass() throws NullPointerException for a null id before it is stored.
            sessionId.getClass();
            this.sessionId = sessionId;
        }

        public static AwaitingSession copyDefaults(AwaitingSession awaitingSession, String sessionId, int mask, Object ignored) {
            // Example: with mask 1 the current sessionId is kept and the argument is ignored; with
            // mask 0 the passed sessionId is used. The last parameter is never read.
            return awaitingSession.copy((mask & 1) != 0 ? awaitingSession.sessionId : sessionId);
        }

        @NonNull
        public final String getSessionId() {
            return sessionId;
        }

        @NonNull
        public final AwaitingSession copy(@NonNull String sessionId) {
            sessionId.getClass();
            return new AwaitingSession(sessionId);
        }

        @NonNull
        public final String component1() {
            return sessionId;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AwaitingSession)) {
                return false;
            }
            AwaitingSession other = (AwaitingSession) o;
            // Intrinsics.areEqual compares with equals and treats two nulls as equal.
            if (!Intrinsics.areEqual(sessionId, other.sessionId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return sessionId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendStringAndChar(new StringBuilder("AwaitingSession(sessionId="), sessionId, ')');
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public Companion(int dummy) {
                this();
            }
        }
    }

    /**
     * Holds no state. The int and DefaultConstructorMarker constructors only delegate to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int dummy) {
            this();
        }
    }

    /**
     * The marker argument is ignored; this only delegates to the no-argument constructor.
     */
    public Outcome(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Completed extends Outcome {
        /**
         * Completed does not override equals, so it keeps Object's identity equality. Checks
         * should compare against INSTANCE rather than a newly constructed Completed.
         */
        @NonNull
        public static final Completed INSTANCE = new Completed(0);

        public Completed() {
            super(0);
        }

        public Completed(int dummy) {
            this();
        }
    }

    public static final class Created extends Outcome {
        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final DesktopSession session;

        /**
         * Part of equality and hashCode together with session.
         */
        public final boolean initialPromptRejected;

        public Created(@NonNull DesktopSession session, boolean initialPromptRejected) {
            super(0);
            session.getClass();
            this.session = session;
            this.initialPromptRejected = initialPromptRejected;
        }

        public static Created copyDefaults(Created created, DesktopSession session, boolean initialPromptRejected, int mask, Object ignored) {
            // Bit 1 keeps the current session and bit 2 keeps the current initialPromptRejected.
            // Example: mask 2 takes the passed session but keeps the old flag, and mask 3 returns
            // a copy equal to the original.
            return created.copy((mask & 1) != 0 ? created.session : session, (mask & 2) != 0 ? created.initialPromptRejected : initialPromptRejected);
        }

        @NonNull
        public final DesktopSession getSession() {
            return session;
        }

        public final boolean getInitialPromptRejected() {
            return initialPromptRejected;
        }

        @NonNull
        public final Created copy(@NonNull DesktopSession session, boolean initialPromptRejected) {
            session.getClass();
            return new Created(session, initialPromptRejected);
        }

        public final boolean component2() {
            return initialPromptRejected;
        }

        @NonNull
        public final DesktopSession component1() {
            return session;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Created)) {
                return false;
            }
            Created other = (Created) o;
            if (!Intrinsics.areEqual(session, other.session)) {
                return false;
            }
            // Equal only when both the session and the flag match.
            return initialPromptRejected == other.initialPromptRejected;
        }

        @Override
        public int hashCode() {
            // Example: hash = session.hashCode() * 31 + Boolean.hashCode(flag), where
            // Boolean.hashCode is 1231 for true and 1237 for false, so the same session with
            // different flags hashes differently.
            int hash = session.hashCode() * 31;
            return Boolean.hashCode(initialPromptRejected) + hash;
        }

        @Override
        @NonNull
        public String toString() {
            return ToStringHelper.appendBoolean(new StringBuilder("Created(session=").append(session).append(", initialPromptRejected="), initialPromptRejected, ')');
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public Companion(int dummy) {
                this();
            }
        }
    }

    public static final class Failed extends Outcome {
        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final DesktopRemoteDirectoryFailure failure;

        public Failed(@NonNull DesktopRemoteDirectoryFailure failure) {
            super(0);
            failure.getClass();
            this.failure = failure;
        }

        public static Failed copyDefaults(Failed failed, DesktopRemoteDirectoryFailure failure, int mask, Object ignored) {
            // Mask bit 1 keeps the existing failure; otherwise the passed failure is used.
            return failed.copy((mask & 1) != 0 ? failed.failure : failure);
        }

        @NonNull
        public final DesktopRemoteDirectoryFailure getFailure() {
            return failure;
        }

        @NonNull
        public final Failed copy(@NonNull DesktopRemoteDirectoryFailure failure) {
            failure.getClass();
            return new Failed(failure);
        }

        @NonNull
        public final DesktopRemoteDirectoryFailure component1() {
            return failure;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Failed)) {
                return false;
            }
            Failed other = (Failed) o;
            // The failures are compared with ==, so two Failed values are equal only when they
            // hold the same failure object.
            return failure == other.failure;
        }

        @Override
        public int hashCode() {
            return failure.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // The text comes from the failure's own toString.
            return "Failed(failure=" + failure + ")";
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public Companion(int dummy) {
                this();
            }
        }
    }

    public static final class Idle extends Outcome {
        /**
         * Idle has no fields and keeps Object's identity equality, so identify it by comparing
         * against INSTANCE.
         */
        @NonNull
        public static final Idle INSTANCE = new Idle(0);

        public Idle() {
            super(0);
        }

        public Idle(int dummy) {
            this();
        }
    }

    public static final class Pending extends Outcome {
        /**
         * Pending has no fields and keeps Object's identity equality, so identify it by comparing
         * against INSTANCE.
         */
        @NonNull
        public static final Pending INSTANCE = new Pending(0);

        public Pending() {
            super(0);
        }

        public Pending(int dummy) {
            this();
        }
    }

    /**
     * Every subclass constructor ends here through super(0), which forwards from the int overload.
     */
    public Outcome() {
    }

    public Outcome(int dummy) {
        this();
    }
}
