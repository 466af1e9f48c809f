/*
 * Represents a voice-chat failure as one of three final subclasses of an abstract base, each
 * holding its failure in a public final field that getFailure and component1 both return.
 * Instances never change: copy always builds a new object, and copy$default chooses between a
 * supplied failure and the current one using bit 0 of a mask. Each subclass has its own Companion
 * singleton with no fields, built through the int constructor. The cases compare differently:
 * Local and Connection need the very same failure object, while every case takes its hash code
 * from the failure.
 */
package com.alibaba.dalrinia.core;

import unnamed.ChatVoiceSdkFailure;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * Base of three cases, Local, Sdk and Connection, each wrapping a single failure value. The
 * constructors taking int or DefaultConstructorMarker do nothing.
 */
public abstract class ChatVoiceError {

    /**
     * Created once when the class loads. It has no fields, so sharing it shares no state.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Case for a ChatVoiceLocalFailure. Two Locals are equal only when they wrap the identical
     * failure object.
     */
    public static final class Local extends ChatVoiceError {

        @NonNull
        public static final Local.Companion Companion = new Local.Companion(0);

        /**
         * Set once in the constructor. It is public, so callers can read it directly as well as
         * through getFailure or component1.
         */
        @NonNull
        public final ChatVoiceLocalFailure failure;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }

        public Local(@NonNull ChatVoiceLocalFailure chatVoiceLocalFailure) {
            super(0);
            // The failure is stored without a null check, so a null here would only show up later,
            // when hashCode throws NullPointerException.
            this.failure = chatVoiceLocalFailure;
        }

        /**
         * When bit 0 of i is set, the failure argument is ignored and local.failure is reused. For
         * example, mask 1 returns a new Local around the same failure, and mask 0 wraps the
         * argument.
         */
        public static Local copy$default(Local local, ChatVoiceLocalFailure chatVoiceLocalFailure, int i, Object obj) {
            if ((i & 1) != 0) {
                chatVoiceLocalFailure = local.failure;
            }
            // Always allocates a new Local, even when the failure is unchanged. The result equals
            // local but is a different object.
            return local.copy(chatVoiceLocalFailure);
        }

        @NonNull
        public final ChatVoiceLocalFailure component1() {
            return this.failure;
        }

        @NonNull
        public final Local copy(@NonNull ChatVoiceLocalFailure chatVoiceLocalFailure) {
            return new Local(chatVoiceLocalFailure);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // Compares by reference. Two Locals around distinct but equal-looking failures are
            // unequal, and null or any non-Local gives false.
            return (obj instanceof Local) && this.failure == ((Local) obj).failure;
        }

        @NonNull
        public final ChatVoiceLocalFailure getFailure() {
            return this.failure;
        }

        @Override
        public int hashCode() {
            // Delegates to the failure, so Locals that share one failure instance hash alike.
            return this.failure.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // For a failure that prints as X, this yields Local(failure=X).
            return "Local(failure=" + this.failure + ')';
        }
    }

    /**
     * Case for a ChatVoiceSdkFailure. It differs from Local and Connection only in how equality is
     * tested.
     */
    public static final class Sdk extends ChatVoiceError {

        @NonNull
        public static final Sdk.Companion Companion = new Sdk.Companion(0);

        @NonNull
        public final ChatVoiceSdkFailure failure;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }

        public Sdk(@NonNull ChatVoiceSdkFailure chatVoiceSdkFailure) {
            super(0);
            this.failure = chatVoiceSdkFailure;
        }

        /**
         * Uses the same mask rule as Local: bit 0 set keeps sdk.failure.
         */
        public static Sdk copy$default(Sdk sdk, ChatVoiceSdkFailure chatVoiceSdkFailure, int i, Object obj) {
            if ((i & 1) != 0) {
                chatVoiceSdkFailure = sdk.failure;
            }
            return sdk.copy(chatVoiceSdkFailure);
        }

        @NonNull
        public final ChatVoiceSdkFailure component1() {
            return this.failure;
        }

        @NonNull
        public final Sdk copy(@NonNull ChatVoiceSdkFailure chatVoiceSdkFailure) {
            return new Sdk(chatVoiceSdkFailure);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Sdk)) {
                return false;
            }
            Sdk sdk = (Sdk) obj;
            // Unlike Local and Connection, Sdk compares its failure through Intrinsics.areEqual rather than by
            // reference.
            return Intrinsics.areEqual(this.failure, sdk.failure);
        }

        @NonNull
        public final ChatVoiceSdkFailure getFailure() {
            return this.failure;
        }

        @Override
        public int hashCode() {
            // This agrees with the areEqual-based equals only as far as the failure's own equals
            // and hashCode agree.
            return this.failure.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Sdk(failure=" + this.failure + ')';
        }
    }

    /**
     * Case for a ChatVoiceConnectionFailure. Equality depends on the identity of that failure.
     */
    public static final class Connection extends ChatVoiceError {

        @NonNull
        public static final Connection.Companion Companion = new Connection.Companion(0);

        @NonNull
        public final ChatVoiceConnectionFailure failure;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }

        public Connection(@NonNull ChatVoiceConnectionFailure chatVoiceConnectionFailure) {
            super(0);
            this.failure = chatVoiceConnectionFailure;
        }

        public static Connection copy$default(Connection connection, ChatVoiceConnectionFailure chatVoiceConnectionFailure, int i, Object obj) {
            if ((i & 1) != 0) {
                // When bit 0 of i is set, connection.failure is reused in place of the argument.
                chatVoiceConnectionFailure = connection.failure;
            }
            return connection.copy(chatVoiceConnectionFailure);
        }

        @NonNull
        public final ChatVoiceConnectionFailure component1() {
            return this.failure;
        }

        @NonNull
        public final Connection copy(@NonNull ChatVoiceConnectionFailure chatVoiceConnectionFailure) {
            return new Connection(chatVoiceConnectionFailure);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // Compares by reference, as Local does: only the identical failure instance makes two
            // Connections equal.
            return (obj instanceof Connection) && this.failure == ((Connection) obj).failure;
        }

        @NonNull
        public final ChatVoiceConnectionFailure getFailure() {
            return this.failure;
        }

        @Override
        public int hashCode() {
            return this.failure.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // For a failure that prints as X, this yields Connection(failure=X).
            return "Connection(failure=" + this.failure + ')';
        }
    }

    public ChatVoiceError() {
    }

    public ChatVoiceError(DefaultConstructorMarker marker) {
    }

    public ChatVoiceError(int i) {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
