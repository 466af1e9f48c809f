/*
 * Immutable pair of end and start work times, built from a OnceModel by Companion.fromModel, with
 * both times defaulting to 0. Unlike AutoObject, the constructor, components and copy take the end
 * time first and the start time second, so swapped arguments reverse the interval without any
 * error. equals and hashCode both cover the two times.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;
import unnamed.StringBuilderUtil2;

public final class OnceObject {
    @NonNull
    public static final Companion Companion = new Companion(0);
    public final long endWorkTime;
    public final long startWorkTime;

    // Each set bit of value2 replaces the matching argument with its default value.
    public OnceObject(long value, long value1, int value2, DefaultConstructorMarker value3) {
        // Example: new OnceObject(700, 900, 1, null) sets only bit 1, so endWorkTime becomes 0 and
        // startWorkTime stays 900.
        this((value2 & 1) != 0 ? 0L : value, (value2 & 2) != 0 ? 0L : value1);
    }

    // Each set bit of value2 keeps the matching value of onceObject instead of the argument.
    public static OnceObject copy(OnceObject onceObject, long value, long value1, int value2, Object value3) {
        if ((value2 & 1) != 0) {
            value = onceObject.endWorkTime;
        }
        if ((value2 & 2) != 0) {
            value1 = onceObject.startWorkTime;
        }
        // Example: mask 2 keeps onceObject's startWorkTime and replaces only the end time with
        // value.
        return onceObject.copy(value, value1);
    }

    public final long component1() {
        return this.endWorkTime;
    }

    public final long component2() {
        return this.startWorkTime;
    }

    /**
     * Arguments are end time first, then start time.
     */
    @NonNull
    public final OnceObject copy(long endWorkTime2, long startWorkTime2) {
        return new OnceObject(endWorkTime2, startWorkTime2);
    }

    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof OnceObject)) {
            return false;
        }
        OnceObject onceObject = (OnceObject) object;
        if (this.endWorkTime != onceObject.endWorkTime) {
            return false;
        }
        if (this.startWorkTime != onceObject.startWorkTime) {
            return false;
        }
        return true;
    }

    public final long getEndWorkTime() {
        return this.endWorkTime;
    }

    public final long getStartWorkTime() {
        return this.startWorkTime;
    }

    public int hashCode() {
        // Computes Long.hashCode(startWorkTime) + 31*Long.hashCode(endWorkTime), from the same two
        // fields equals compares.
        return Long.hashCode(this.startWorkTime) + (Long.hashCode(this.endWorkTime) * 31);
    }

    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OnceObject(endWorkTime=");
        sb.append(this.endWorkTime);
        sb.append(", startWorkTime=");
        return StringBuilderUtil2.appendLongAndChar(sb, this.startWorkTime, ')');
    }

    public OnceObject(long endWorkTime2, long startWorkTime2) {
        this.endWorkTime = endWorkTime2;
        this.startWorkTime = startWorkTime2;
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final OnceObject fromModel(@Nullable OnceModel onceModel) {
            if (onceModel == null) {
                // Mask 3 defaults both times, so a null model equals new OnceObject().
                return new OnceObject(0, 0, 3, null);
            }
            // Getters are read in end-then-start order to match the constructor; nothing checks
            // that start comes before end.
            return new OnceObject(onceModel.getEndWorkTime(), onceModel.getStartWorkTime());
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    public OnceObject() {
        this(0, 0, 3, null);
    }
}
