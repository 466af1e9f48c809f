/*
 * Models the outcome as a closed hierarchy: the private base constructor and the final nested
 * subclasses keep the variants to these six. Idle, Completed and Pending carry nothing and keep
 * one shared INSTANCE each, so identity comparison tells them apart. Failed, AwaitingSession and
 * Created hold data and compare, hash and print by their fields.
 */
package com.alibaba.dalrinia.core;

import java.util.Objects;

import unnamed.DesktopSession;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Outcome of creating a desktop remote task session from the home composer
 * (RemoteTaskSnapshot2.outcome), as FfiConverterTypeDesktopRemoteNewTaskOutcome reads it: tags 1
 * Idle, 2 Completed, 3 Failed(failure), 4 Pending, 5 AwaitingSession(sessionId),
 * 6 Created(session, initialPromptRejected). Field-less variants are shared INSTANCEs.
 */
public abstract sealed class CreateSessionState {
    /**
     * Private, so only the nested classes in this file can extend the base.
     */
    private CreateSessionState() {
    }

    public static final class Idle extends CreateSessionState {
        @NonNull
        public static final Idle INSTANCE = new Idle();

        /**
         * Private so INSTANCE stays the only Idle; with no equals override, Idle compares by
         * identity, and the same holds for Completed and Pending.
         */
        private Idle() {
        }
    }

    public static final class Completed extends CreateSessionState {
        @NonNull
        public static final Completed INSTANCE = new Completed();

        private Completed() {
        }
    }

    public static final class Pending extends CreateSessionState {
        @NonNull
        public static final Pending INSTANCE = new Pending();

        private Pending() {
        }
    }

    public static final class Failed extends CreateSessionState {
        @NonNull
        public final DesktopRemoteDirectoryFailure failure;

        public Failed(@NonNull DesktopRemoteDirectoryFailure failure) {
            this.failure = failure;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Equal only to another Failed whose failure is equal by Objects.equals; Failed is
            // final, so the instanceof test cannot match a subclass.
            return other instanceof Failed && Objects.equals(failure, ((Failed) other).failure);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(failure);
        }

        @Override
        public String toString() {
            return "Failed(failure=" + failure + ")";
        }
    }

    public static final class AwaitingSession extends CreateSessionState {
        @NonNull
        public final String sessionId;

        public AwaitingSession(@NonNull String sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Compares by the session id string alone, dereferencing this side's sessionId, which
            // the annotation requires to be non-null.
            return other instanceof AwaitingSession && sessionId.equals(((AwaitingSession) other).sessionId);
        }

        @Override
        public int hashCode() {
            return sessionId.hashCode();
        }

        @Override
        public String toString() {
            return "AwaitingSession(sessionId=" + sessionId + ")";
        }
    }

    public static final class Created extends CreateSessionState {
        @NonNull
        public final DesktopSession session;
        /**
         * Part of Created's identity: two values with the same session but different flags are
         * unequal and hash differently.
         */
        public final boolean initialPromptRejected;

        public Created(@NonNull DesktopSession session, boolean initialPromptRejected) {
            this.session = session;
            this.initialPromptRejected = initialPromptRejected;
        }

        @NonNull
        public DesktopSession getSession() {
            return session;
        }

        public boolean getInitialPromptRejected() {
            return initialPromptRejected;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return other instanceof Created && Objects.equals(session, ((Created) other).session)
                    && initialPromptRejected == ((Created) other).initialPromptRejected;
        }

        @Override
        public int hashCode() {
            // Session hash times 31 plus the flag's Boolean hash, which is 1231 for true and 1237
            // for false; e.g. a session hash of 10 with the flag true gives 310 + 1231 = 1541.
            return Objects.hashCode(session) * 31 + Boolean.hashCode(initialPromptRejected);
        }

        @Override
        public String toString() {
            return "Created(session=" + session + ", initialPromptRejected=" + initialPromptRejected + ")";
        }
    }
}
