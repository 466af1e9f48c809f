/*
 * Immutable pair of non-null zone id and offset strings, defaulting to "Asia/Shanghai" and
 * "GMT+08:00" through the masked constructor with mask 3. Companion.fromModel turns a
 * TimeZoneModel into this type. It uses the defaults when the model is null or both strings are
 * empty, and otherwise keeps what is present. The constructor, components and copy take zoneId
 * then offset, the reverse of the field declarations, and equals and hashCode cover both strings.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringAppender;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class TimeZoneObject {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public final String offset;
    @NonNull
    public final String zoneId;

    // Each set bit of value2 replaces the matching argument with its default value.
    public TimeZoneObject(String value, String value1, int value2, DefaultConstructorMarker value3) {
        // Example: new TimeZoneObject("Europe/Paris", null, 2, null) keeps "Europe/Paris" and sets
        // offset to "GMT+08:00", so the null argument is never stored.
        this((value2 & 1) != 0 ? "Asia/Shanghai" : value, (value2 & 2) != 0 ? "GMT+08:00" : value1);
    }

    // Each set bit of i keeps the matching value of timeZoneObject instead of the argument.
    public static TimeZoneObject copy(TimeZoneObject timeZoneObject, String str, String str2, int i, Object obj) {
        if ((i & 1) != 0) {
            str = timeZoneObject.zoneId;
        }
        if ((i & 2) != 0) {
            str2 = timeZoneObject.offset;
        }
        // Example: mask 1 keeps timeZoneObject's zoneId and replaces only the offset with str2.
        return timeZoneObject.copy(str, str2);
    }

    @NonNull
    public final String component1() {
        return this.zoneId;
    }

    @NonNull
    public final String component2() {
        return this.offset;
    }

    @NonNull
    public final TimeZoneObject copy(@NonNull String zoneId2, @NonNull String offset2) {
        return new TimeZoneObject(zoneId2, offset2);
    }

    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TimeZoneObject)) {
            return false;
        }
        TimeZoneObject timeZoneObject = (TimeZoneObject) object;
        if (!Intrinsics.areEqual(this.zoneId, timeZoneObject.zoneId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offset, timeZoneObject.offset)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final String getOffset() {
        return this.offset;
    }

    @NonNull
    public final String getZoneId() {
        return this.zoneId;
    }

    public int hashCode() {
        // Computes offset.hashCode() + 31*zoneId.hashCode(), over the same two strings equals
        // compares.
        return this.offset.hashCode() + (this.zoneId.hashCode() * 31);
    }

    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TimeZoneObject(zoneId=");
        sb.append(this.zoneId);
        sb.append(", offset=");
        return StringAppender.appendStringAndChar(sb, this.offset, ')');
    }

    public TimeZoneObject(@NonNull String zoneId2, @NonNull String offset2) {
        this.zoneId = zoneId2;
        this.offset = offset2;
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final TimeZoneObject fromModel(@Nullable TimeZoneModel timeZoneModel) {
            if (timeZoneModel == null) {
                // Mask 3 defaults both strings, giving the same value as new TimeZoneObject().
                return new TimeZoneObject(null, null, 3, null);
            }
            // Fall back to the defaults only when both zone id and offset are missing.
            CharSequence zoneId = timeZoneModel.getZoneId();
            if (zoneId == null || zoneId.length() == 0) {
                CharSequence offset = timeZoneModel.getOffset();
                if (offset == null || offset.length() == 0) {
                    return new TimeZoneObject(null, null, 3, null);
                }
            }
            // Reached when at least one of the two strings is non-empty.
            String zoneIdValue = timeZoneModel.getZoneId();
            String offsetValue = timeZoneModel.getOffset();
            // A single missing value becomes an empty string, not a default. For example, zoneId
            // null with offset "GMT+09:00" yields ("", "GMT+09:00"), so callers can receive an
            // empty zoneId from this path.
            return new TimeZoneObject(zoneIdValue == null ? "" : zoneIdValue, offsetValue != null ? offsetValue : "");
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    public TimeZoneObject() {
        this(null, null, 3, null);
    }
}
