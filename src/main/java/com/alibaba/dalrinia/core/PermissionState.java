/*
 * Represents the states of a permission choice as subclasses of an abstract base. Closed,
 * Dismissed and Loaded are field-less singletons. Selected and Submitting each hold an optionId,
 * and Failed holds an optionId and a ChatPermissionFailure reason. Each value subclass follows the
 * data-class pattern of copy, component accessors, equals, hashCode and toString over its fields,
 * and copy$default uses a bitmask to decide which fields keep their current values. Equality
 * checks the exact subclass, so a Selected and a Submitting with the same optionId are different
 * states.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class PermissionState {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public PermissionState() {
    }

    public PermissionState(DefaultConstructorMarker constructorMarker) {
        this();
    }

    /**
     * Subclasses call this with 0; the int is ignored.
     */
    public PermissionState(int i) {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }

    /**
     * Closed, Dismissed and Loaded do not override equals, so they compare by identity; use their
     * INSTANCE fields.
     */
    public static final class Closed extends PermissionState {
        @NonNull
        public static final Closed INSTANCE = new Closed(0);

        public Closed() {
            super(0);
        }

        public Closed(int i) {
            super(0);
        }
    }

    public static final class Dismissed extends PermissionState {
        @NonNull
        public static final Dismissed INSTANCE = new Dismissed(0);

        public Dismissed() {
            super(0);
        }

        public Dismissed(int i) {
            super(0);
        }
    }

    public static final class Loaded extends PermissionState {
        @NonNull
        public static final Loaded INSTANCE = new Loaded(0);

        public Loaded() {
            super(0);
        }

        public Loaded(int i) {
            super(0);
        }
    }

    public static final class Selected extends PermissionState {
        @NonNull
        public final String optionId;
        @NonNull
        public static final Companion INSTANCE = new Companion(0);

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            public Companion(int i) {
            }
        }

        public Selected(@NonNull String optionId) {
            super(0);
            // A null optionId throws NullPointerException here, so every Selected holds a non-null
            // id.
            optionId.getClass();
            this.optionId = optionId;
        }

        /**
         * If bit 1 of i is set, the current optionId replaces str; the trailing Object is not
         * read.
         */
        public static Selected copy$default(Selected selected, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = selected.optionId;
            }
            return selected.copy(str);
        }

        @NonNull
        public final String getOptionId() {
            return this.optionId;
        }

        @NonNull
        public final Selected copy(@NonNull String optionId) {
            optionId.getClass();
            return new Selected(optionId);
        }

        @NonNull
        public final String component1() {
            return this.optionId;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // The instanceof Selected check rejects Submitting and Failed, even when they carry
            // the same optionId.
            return (other instanceof Selected) && Equality.areEqual(this.optionId, ((Selected) other).optionId);
        }

        @Override
        public int hashCode() {
            // Equal optionIds give equal hashes, which matches equals.
            return this.optionId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // The builder starts with Selected(optionId= and the id, and ')' is passed to
            // StringAppender to close it.
            return StringAppender.appendStringAndChar(new StringBuilder("Selected(optionId="), this.optionId, ')');
        }
    }

    public static final class Submitting extends PermissionState {
        @NonNull
        public final String optionId;
        @NonNull
        public static final Companion INSTANCE = new Companion(0);

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            public Companion(int i) {
            }
        }

        /**
         * Same shape as Selected; being a separate class keeps the submitting state distinct in
         * equals and instanceof checks.
         */
        public Submitting(@NonNull String optionId) {
            super(0);
            optionId.getClass();
            this.optionId = optionId;
        }

        /**
         * Bit 1 of i keeps the current optionId.
         */
        public static Submitting copy$default(Submitting submitting, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = submitting.optionId;
            }
            return submitting.copy(str);
        }

        @NonNull
        public final String getOptionId() {
            return this.optionId;
        }

        @NonNull
        public final Submitting copy(@NonNull String optionId) {
            optionId.getClass();
            return new Submitting(optionId);
        }

        @NonNull
        public final String component1() {
            return this.optionId;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Only a Submitting with an equal optionId matches.
            return (other instanceof Submitting) && Equality.areEqual(this.optionId, ((Submitting) other).optionId);
        }

        @Override
        public int hashCode() {
            return this.optionId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendStringAndChar(new StringBuilder("Submitting(optionId="), this.optionId, ')');
        }
    }

    public static final class Failed extends PermissionState {
        @NonNull
        public final String optionId;
        /**
         * Non-null; the constructor checks it with getClass().
         */
        @NonNull
        public final ChatPermissionFailure reason;
        @NonNull
        public static final Companion INSTANCE = new Companion(0);

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            public Companion(int i) {
            }
        }

        /**
         * Both arguments are null-checked through getClass() before either is assigned.
         */
        public Failed(@NonNull String optionId, @NonNull ChatPermissionFailure reason) {
            super(0);
            optionId.getClass();
            reason.getClass();
            this.optionId = optionId;
            this.reason = reason;
        }

        /**
         * Bit 1 keeps the current optionId and bit 2 the current reason; i = 3 returns a copy
         * equal to failed, while i = 0 uses both given arguments.
         */
        public static Failed copy$default(Failed failed, String str, ChatPermissionFailure chatPermissionFailure, int i, Object obj) {
            if ((i & 1) != 0) {
                str = failed.optionId;
            }
            if ((i & 2) != 0) {
                chatPermissionFailure = failed.reason;
            }
            return failed.copy(str, chatPermissionFailure);
        }

        @NonNull
        public final String getOptionId() {
            return this.optionId;
        }

        @NonNull
        public final ChatPermissionFailure getReason() {
            return this.reason;
        }

        @NonNull
        public final Failed copy(@NonNull String optionId, @NonNull ChatPermissionFailure reason) {
            optionId.getClass();
            reason.getClass();
            return new Failed(optionId, reason);
        }

        @NonNull
        public final String component1() {
            return this.optionId;
        }

        @NonNull
        public final ChatPermissionFailure component2() {
            return this.reason;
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
            // optionId is compared by value with Equality.areEqual, while reason is compared with
            // ==, so equal Failed states must share the same reason object.
            if (!Equality.areEqual(this.optionId, failed.optionId)) {
                return false;
            }
            return this.reason == failed.reason;
        }

        @Override
        public int hashCode() {
            // Example: an optionId hash of 5 and a reason hash of 7 give 5 * 31 + 7 = 162.
            return this.reason.hashCode() + (this.optionId.hashCode() * 31);
        }

        @Override
        @NonNull
        public String toString() {
            // Renders as Failed(optionId=<id>, reason=<the reason's toString>).
            return "Failed(optionId=" + this.optionId + ", reason=" + this.reason + ")";
        }
    }
}
