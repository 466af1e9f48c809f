/*
 * Models the client's message state as one of three kinds: the shared Idle instance, or a
 * Responding or Sending value that carries a client turn id. The base class holds no data, and
 * each subclass supplies its own value behavior. Code tells the states apart with instanceof
 * checks and reads the id through getClientTurnId or component1. Responding and Sending are
 * immutable: copy and copy$default build new instances instead of changing the id.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class ClientMessage {

    /**
     * Shared Companion instance; the Companion class declares nothing beyond its constructors.
     */
    @NonNull
    public static final ClientMessage.Companion INSTANCE = new ClientMessage.Companion(0);

    public ClientMessage() {
    }

    public ClientMessage(DefaultConstructorMarker marker) {
    }

    public ClientMessage(int unused) {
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
     * Idle does not override equals, so only references to the same object compare equal; using
     * the shared INSTANCE keeps Idle checks consistent.
     */
    public static final class Idle extends ClientMessage {
        @NonNull
        public static final ClientMessage.Idle INSTANCE = new ClientMessage.Idle(0);

        public Idle() {
            super(0);
        }

        public Idle(int unused) {
            super(0);
        }
    }

    public static final class Responding extends ClientMessage {
        @NonNull
        public final String clientTurnId;

        @NonNull
        public static final ClientMessage.Responding.Companion INSTANCE = new ClientMessage.Responding.Companion(0);

        public Responding(@NonNull String clientTurnId) {
            super(0);
            // getClass() throws NullPointerException when clientTurnId is null, so no Responding
            // ever holds a null id.
            clientTurnId.getClass();
            this.clientTurnId = clientTurnId;
        }

        // Keeps the current clientTurnId when bit 0 of mask is set
        public static ClientMessage.Responding copy$default(ClientMessage.Responding responding, String clientTurnId, int mask, Object marker) {
            // Always returns a new object. For example, mask 0 with "t2" yields Responding("t2"),
            // while mask 1 yields a copy with the current id and ignores the argument. The marker
            // is never read.
            return responding.copy((mask & 1) != 0 ? responding.clientTurnId : clientTurnId);
        }

        @NonNull
        public final String component1() {
            return this.clientTurnId;
        }

        @NonNull
        public final String getClientTurnId() {
            return this.clientTurnId;
        }

        @NonNull
        public final ClientMessage.Responding copy(@NonNull String clientTurnId) {
            return new ClientMessage.Responding(clientTurnId);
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
            return StringAppender.appendStringAndChar(new StringBuilder("Responding(clientTurnId="), this.clientTurnId, ')');
        }

        /**
         * Consistent with equals because both depend only on clientTurnId.
         */
        @Override public int hashCode() {
            return this.clientTurnId.hashCode();
        }

        /**
         * Equality is by id value and requires the same subtype, so Responding("a") equals another
         * Responding("a") but never Sending("a").
         */
        @Override public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ClientMessage.Responding)) {
                return false;
            }
            ClientMessage.Responding responding = (ClientMessage.Responding) other;
            if (!Equality.areEqual(this.clientTurnId, responding.clientTurnId)) {
                return false;
            }
            return true;
        }

    }

    public static final class Sending extends ClientMessage {
        @NonNull
        public final String clientTurnId;

        @NonNull
        public static final ClientMessage.Sending.Companion INSTANCE = new ClientMessage.Sending.Companion(0);

        /**
         * Same null rejection as in Responding: a null clientTurnId throws NullPointerException
         * before the field is set.
         */
        public Sending(@NonNull String clientTurnId) {
            super(0);
            clientTurnId.getClass();
            this.clientTurnId = clientTurnId;
        }

        // Keeps the current clientTurnId when bit 0 of mask is set
        public static ClientMessage.Sending copy$default(ClientMessage.Sending sending, String clientTurnId, int mask, Object marker) {
            // As in Responding, both branches build a fresh Sending; mask 1 keeps the current id.
            return sending.copy((mask & 1) != 0 ? sending.clientTurnId : clientTurnId);
        }

        @NonNull
        public final String component1() {
            return this.clientTurnId;
        }

        @NonNull
        public final String getClientTurnId() {
            return this.clientTurnId;
        }

        @NonNull
        public final ClientMessage.Sending copy(@NonNull String clientTurnId) {
            return new ClientMessage.Sending(clientTurnId);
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
            // Produces text of the form Sending(clientTurnId=<id>) from the prefix, the id and a
            // closing parenthesis.
            return StringAppender.appendStringAndChar(new StringBuilder("Sending(clientTurnId="), this.clientTurnId, ')');
        }

        @Override public int hashCode() {
            return this.clientTurnId.hashCode();
        }

        @Override public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ClientMessage.Sending)) {
                return false;
            }
            ClientMessage.Sending sending = (ClientMessage.Sending) other;
            if (!Equality.areEqual(this.clientTurnId, sending.clientTurnId)) {
                return false;
            }
            return true;
        }

    }

}
