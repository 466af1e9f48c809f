/*
 * Models a session state as one of three SessionKey subclasses. Cancelled and Idle are each
 * exposed as a shared instance, and Scheduled carries a task id and a current session id.
 * Scheduled behaves as a value type: its equality, hash code and toString are built from both ids,
 * and its copy helpers create new instances rather than changing fields. The nested Companion
 * classes hold no members, and the int and DefaultConstructorMarker constructors ignore their
 * argument.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SessionKey {
    public SessionKey() {
    }

    public SessionKey(DefaultConstructorMarker marker) {
    }

    public SessionKey(int i) {
    }

    @NonNull
    public static final Companion companion = new Companion(0);

    public static final class Cancelled extends SessionKey {

        /**
         * Cancelled does not override equals, so identity applies: compare against INSTANCE, since
         * a separately constructed Cancelled is not equal to it.
         */
        @NonNull
        public static final Cancelled INSTANCE = new Cancelled(0);

        public Cancelled() {
            super(0);
        }

        public Cancelled(int i) {
            super(0);
        }
    }

    public static final class Idle extends SessionKey {

        /**
         * Like Cancelled, Idle keeps identity equality, so this shared instance is the one to
         * compare against.
         */
        @NonNull
        public static final Idle instance = new Idle(0);

        public Idle() {
            super(0);
        }

        public Idle(int i) {
            super(0);
        }
    }

    public static final class Scheduled extends SessionKey {

        @NonNull
        public static final Companion scheduledCompanion = new Companion(0);

        @NonNull
        public final String taskId;

        @NonNull
        public final String currentSessionId;

        public Scheduled(@NonNull String taskId, @NonNull String currentSessionId) {
            super(0);
            this.taskId = taskId;
            this.currentSessionId = currentSessionId;
        }

        /**
         * Bit 1 of i keeps the existing taskId and bit 2 keeps the existing currentSessionId; obj
         * is unused. Example: i = 1 returns a Scheduled with value.taskId and the currentSessionId
         * argument, and i = 3 returns an unchanged copy of value.
         */
        public static Scheduled copyOrDefault(Scheduled value, String taskId, String currentSessionId, int i, Object obj) {
            return value.copy((i & 1) != 0 ? value.taskId : taskId, (i & 2) != 0 ? value.currentSessionId : currentSessionId);
        }

        @NonNull
        public final String getTaskId() {
            return taskId;
        }

        @NonNull
        public final String getCurrentSessionId() {
            return currentSessionId;
        }

        @NonNull
        public final Scheduled copy(@NonNull String taskId, @NonNull String currentSessionId) {
            return new Scheduled(taskId, currentSessionId);
        }

        /**
         * Returns the same field as getCurrentSessionId.
         */
        @NonNull
        public final String getSessionIdentifier() {
            return currentSessionId;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Scheduled)) {
                return false;
            }
            Scheduled scheduled = (Scheduled) other;
            if (!Intrinsics.areEqual(taskId, scheduled.taskId)) {
                return false;
            }
            if (!Intrinsics.areEqual(currentSessionId, scheduled.currentSessionId)) {
                return false;
            }
            return true;
        }

        /**
         * Returns the same field as getTaskId.
         */
        @NonNull
        public final String getTaskIdentifier() {
            return taskId;
        }

        @Override
        public int hashCode() {
            // Both fields are dereferenced, so this relies on the non-null ids the annotations
            // require. Example: ids with hash codes 2 and 5 give 31 * 2 + 5 = 67.
            int hashCode = taskId.hashCode();
            return currentSessionId.hashCode() + (hashCode * 31);
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Scheduled(taskId=");
            sb.append(taskId);
            sb.append(", currentSessionId=");
            return StringAppender.appendStringAndChar(sb, currentSessionId, ')');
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

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
