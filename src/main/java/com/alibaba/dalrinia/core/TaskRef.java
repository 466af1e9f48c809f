/*
 * Refers to a task, or to none: Existing wraps a non-null task id, and NoTask stands for the
 * absence of one. Existing is an immutable value with field-based equals, hashCode, toString and
 * copy. NoTask overrides none of these, so it compares by identity. Constructors reach the base
 * class through its int constructor, which ignores its argument.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.StringAppender;

public abstract class TaskRef {

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Existing extends TaskRef {

        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String taskId;

        /**
         * Mask bit 0 replaces the passed str with the receiver's task id. Other bits and the
         * Object argument are ignored.
         */
        public static Existing copy$default(Existing existing, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = existing.taskId;
            }
            return existing.copy(str);
        }

        @NonNull
        public final String component1() {
            return this.taskId;
        }

        @NonNull
        public final Existing copy(@NonNull String str) {
            // A null id throws here, before a new Existing is built.
            str.getClass();
            return new Existing(str);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Existing)) {
                return false;
            }
            Existing existing = (Existing) obj;
            // Two Existing objects are equal exactly when their task ids compare equal.
            return Equality.areEqual(this.taskId, existing.taskId);
        }

        @Override
        public int hashCode() {
            // The hash is just the task id's hash, which is consistent with equals.
            return this.taskId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendStringAndChar(new StringBuilder("Existing(taskId="), this.taskId, ')');
        }

        public Existing(@NonNull String str) {
            super(0);
            // The id is checked for null before it is stored.
            str.getClass();
            this.taskId = str;
        }

        @NonNull
        public final String getTaskId() {
            return this.taskId;
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public Companion(int i) {
                this();
            }
        }
    }

    public static final class NoTask extends TaskRef {

        /**
         * This is the shared value for "no task". NoTask's constructors are public, so separately
         * built NoTask objects can exist, and they never equal this one.
         */
        @NonNull
        public static final NoTask INSTANCE = new NoTask();

        public NoTask() {
            super(0);
        }

        /**
         * The int is ignored, and the result is the same as the no-argument constructor.
         */
        public NoTask(int i) {
            super(0);
        }
    }

    public TaskRef() {
    }

    public TaskRef(DefaultConstructorMarker marker) {
        this();
    }

    public TaskRef(int i) {
        this();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
            this();
        }
    }
}
