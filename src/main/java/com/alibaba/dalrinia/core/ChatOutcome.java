/*
 * Represents how a chat ended: Succeeded and Cancelled are stateless singletons, while Failed
 * wraps a DesktopRemoteChatFailure. Failed is an immutable value whose copy helpers return fresh
 * instances, and whose equality and hash are driven by the wrapped failure.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class ChatOutcome {

    @NonNull
    public static final Companion Companion = new Companion(0);

    public ChatOutcome() {}

    public ChatOutcome(DefaultConstructorMarker marker) {}

    public ChatOutcome(int i) {}

    public static final class Companion {

        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }

    public static final class Succeeded extends ChatOutcome {

        /**
         * Succeeded and Cancelled do not override equals, so callers should test against their
         * shared INSTANCE objects; a new Succeeded() would not equal Succeeded.INSTANCE.
         */
        @NonNull
        public static final Succeeded INSTANCE = new Succeeded(0);

        public Succeeded() {
            
            super(0);
        }

        public Succeeded(int i) {
            super(0);
        }
    }

    public static final class Failed extends ChatOutcome {

        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final DesktopRemoteChatFailure failure;

        public Failed(@NonNull DesktopRemoteChatFailure failure) {
            
            super(0);
            this.failure = failure;
        }

        @NonNull
        public final DesktopRemoteChatFailure getFailure() {
            return this.failure;
        }

        @NonNull
        public final Failed copy(@NonNull DesktopRemoteChatFailure failure) {
            return new Failed(failure);
        }

        /**
         * If bit 0 of mask is set, the original's failure is kept and the argument dropped; if it
         * is clear, the argument is taken. The trailing Object is unused.
         */
        public static Failed copyWithDefaults(Failed original, DesktopRemoteChatFailure failure, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                failure = original.failure;
            }
            return original.copy(failure);
        }

        @Override
        @NonNull
        public String toString() {
            // Relies on the failure's own toString, giving Failed(failure=...) with whatever that
            // returns.
            return "Failed(failure=" + failure + ')';
        }

        @NonNull
        public final DesktopRemoteChatFailure component1() {
            return this.failure;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof Failed)) return false;
            final Failed that = (Failed) other;
            // Failures are compared by reference with != rather than equals, so two Failed values
            // match only when they hold the same failure object.
            if (this.failure != that.failure) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return this.failure.hashCode();
        }

        public static final class Companion {

            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }
    }

    public static final class Cancelled extends ChatOutcome {

        @NonNull
        public static final Cancelled INSTANCE = new Cancelled(0);

        /**
         * Cancelled is stateless; its constructors pass 0 to the base constructor, which ignores
         * it.
         */
        public Cancelled() {
            
            super(0);
        }

        public Cancelled(int i) {
            super(0);
        }
    }

}
