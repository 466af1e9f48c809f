/*
 * Models the forms a session failure can take as subclasses of one abstract base. Timeout,
 * Disabled, Offline, Cancelled and Unknown are payload-free singletons. ChatError and ServiceError
 * each wrap a single failure value and follow the data-class pattern: component1, copy,
 * copy$default, equals, hashCode and toString, all built on that one field. The int and
 * DefaultConstructorMarker constructors do nothing with their arguments and only pick an overload.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ScheduleExecutionFailure;
import android.annotation.Nullable;

public abstract class SessionFailure2 {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public SessionFailure2() {
    }

    public SessionFailure2(DefaultConstructorMarker marker) {
    }

    public SessionFailure2(int i) {
    }

    /**
     * Singleton variant with no equals override, so equality is identity: a Timeout made through
     * the public constructor is not equal to INSTANCE.
     */
    public static final class Timeout extends SessionFailure2 {
        @NonNull
        public static final Timeout INSTANCE = new Timeout(0);

        public Timeout() {
            super(0);
        }

        public Timeout(int i) {
            super(0);
        }
    }

    /**
     * Carries a ScheduledSessionHistoryChatFailure; its toString prints the prefix Chat rather
     * than the class name.
     */
    public static final class ChatError extends SessionFailure2 {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ScheduledSessionHistoryChatFailure failure;

        public ChatError(@NonNull ScheduledSessionHistoryChatFailure failure) {
            super(0);
            this.failure = failure;
        }

        /**
         * Bit 0 of i keeps the current failure (i = 1) or takes chatFailure (i = 0).
         */
        public static ChatError copy$default(ChatError chat, ScheduledSessionHistoryChatFailure chatFailure, int i, Object obj) {
            return chat.copy((i & 1) != 0 ? chat.failure : chatFailure);
        }

        @NonNull
        public final ScheduledSessionHistoryChatFailure component1() {
            return this.failure;
        }

        @NonNull
        public final ChatError copy(@NonNull ScheduledSessionHistoryChatFailure failure) {
            return new ChatError(failure);
        }

        @NonNull
        public final ScheduledSessionHistoryChatFailure getFailure() {
            return this.failure;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ChatError)) {
                return false;
            }
            // Compared with ==, so two ChatErrors are equal only when they hold the very same
            // failure reference. hashCode still agrees, since the same reference yields the same
            // hash.
            return this.failure == ((ChatError) obj).failure;
        }

        @Override
        public int hashCode() {
            return this.failure.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Chat(failure=" + this.failure + ")";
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

    /**
     * Payload-free variant shared through INSTANCE. With no equals override, instanceof is the
     * test that also holds for separately constructed objects.
     */
    public static final class Disabled extends SessionFailure2 {
        @NonNull
        public static final Disabled INSTANCE = new Disabled(0);

        public Disabled() {
            super(0);
        }

        public Disabled(int i) {
            super(0);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * Has the same identity-only equality as Timeout, so a reference check against INSTANCE misses
     * separately built Offline objects.
     */
    public static final class Offline extends SessionFailure2 {
        @NonNull
        public static final Offline INSTANCE = new Offline(0);

        public Offline() {
            super(0);
        }

        public Offline(int i) {
            super(0);
        }
    }

    public static final class Cancelled extends SessionFailure2 {
        @NonNull
        public static final Cancelled INSTANCE = new Cancelled(0);

        public Cancelled() {
            super(0);
        }

        public Cancelled(int i) {
            super(0);
        }
    }

    /**
     * Wraps a ScheduleExecutionFailure; toString prints it under the prefix Service.
     */
    public static final class ServiceError extends SessionFailure2 {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ScheduleExecutionFailure failure;

        public ServiceError(@NonNull ScheduleExecutionFailure failure) {
            super(0);
            this.failure = failure;
        }

        /**
         * Bit 0 of i selects between the current failure and executionFailure, as in
         * ChatError.copy$default.
         */
        public static ServiceError copy$default(ServiceError service, ScheduleExecutionFailure executionFailure, int i, Object obj) {
            return service.copy((i & 1) != 0 ? service.failure : executionFailure);
        }

        @NonNull
        public final ScheduleExecutionFailure component1() {
            return this.failure;
        }

        @NonNull
        public final ServiceError copy(@NonNull ScheduleExecutionFailure failure) {
            return new ServiceError(failure);
        }

        @NonNull
        public final ScheduleExecutionFailure getFailure() {
            return this.failure;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ServiceError)) {
                return false;
            }
            // Unlike ChatError, the failures are compared through Intrinsics.areEqual rather than by reference.
            if (!Intrinsics.areEqual(this.failure, ((ServiceError) obj).failure)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash comes from the failure alone, matching equals, which also looks only at the
            // failure.
            return this.failure.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Service(failure=" + this.failure + ")";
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

    /**
     * Payload-free catch-all variant, held as a shared INSTANCE with identity equality like the
     * other singletons.
     */
    public static final class Unknown extends SessionFailure2 {
        @NonNull
        public static final Unknown INSTANCE = new Unknown(0);

        public Unknown() {
            super(0);
        }

        public Unknown(int i) {
            super(0);
        }
    }
}
