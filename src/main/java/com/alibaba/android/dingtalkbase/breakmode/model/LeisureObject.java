/*
 * Immutable value for leisure settings: a once-off expiry time, a duration type and a duration
 * time, all defaulting to 0. Companion.fromModel copies the three values from a LeisureModel, or
 * for null returns the all-zero default built with mask 7. The constructor, componentN, copy,
 * equals and toString all use the order onceExpireTime, durationType, durationTime, which differs
 * from the order the fields are declared in.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.HashUtils6;
import android.annotation.Nullable;
import unnamed.StringBuilderUtil2;

public final class LeisureObject {
    @NonNull
    public static final Companion Companion = new Companion(0);
    public final int durationType;
    public final long durationTime;
    public final long onceExpireTime;

    // Each set bit of value3 replaces the matching argument with its default value.
    public LeisureObject(long value, int value1, long value2, int value3, DefaultConstructorMarker value4) {
        // Example: new LeisureObject(500, 2, 9, 4, null) sets only bit 4, giving (500, 2, 0) with
        // durationTime defaulted.
        this((value3 & 1) != 0 ? 0L : value, (value3 & 2) != 0 ? 0 : value1, (value3 & 4) != 0 ? 0L : value2);
    }

    // Each set bit of value3 keeps the matching value of leisureObject instead of the argument.
    public static LeisureObject copy(LeisureObject leisureObject, long value, int value1, long value2, int value3, Object value4) {
        if ((value3 & 1) != 0) {
            value = leisureObject.onceExpireTime;
        }
        if ((value3 & 2) != 0) {
            value1 = leisureObject.durationType;
        }
        if ((value3 & 4) != 0) {
            value2 = leisureObject.durationTime;
        }
        // Example: mask 6 keeps durationType and durationTime from leisureObject and takes only
        // the new onceExpireTime.
        return leisureObject.copy(value, value1, value2);
    }

    public final long component1() {
        return this.onceExpireTime;
    }

    public final int component2() {
        return this.durationType;
    }

    public final long component3() {
        return this.durationTime;
    }

    /**
     * Arguments are in component order, so a long passed first becomes onceExpireTime, not
     * durationTime.
     */
    @NonNull
    public final LeisureObject copy(long onceExpireTime2, int durationType2, long durationTime2) {
        return new LeisureObject(onceExpireTime2, durationType2, durationTime2);
    }

    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LeisureObject)) {
            return false;
        }
        LeisureObject leisureObject = (LeisureObject) object;
        if (this.onceExpireTime != leisureObject.onceExpireTime) {
            return false;
        }
        if (this.durationType != leisureObject.durationType) {
            return false;
        }
        if (this.durationTime != leisureObject.durationTime) {
            return false;
        }
        return true;
    }

    public final long getDurationTime() {
        return this.durationTime;
    }

    public final int getDurationType() {
        return this.durationType;
    }

    public final long getOnceExpireTime() {
        return this.onceExpireTime;
    }

    public int hashCode() {
        // Starts from Long.hashCode(onceExpireTime)*31, folds in durationType with factor 31
        // through HashUtils6.combineHashes, then adds Long.hashCode(durationTime), covering the
        // same fields equals checks.
        return Long.hashCode(this.durationTime) + HashUtils6.combineHashes(this.durationType, Long.hashCode(this.onceExpireTime) * 31, 31);
    }

    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LeisureObject(onceExpireTime=");
        sb.append(this.onceExpireTime);
        sb.append(", durationType=");
        sb.append(this.durationType);
        sb.append(", durationTime=");
        return StringBuilderUtil2.appendLongAndChar(sb, this.durationTime, ')');
    }

    /**
     * Every other construction path ends here, with the fields assigned in parameter order.
     */
    public LeisureObject(long onceExpireTime2, int durationType2, long durationTime2) {
        this.onceExpireTime = onceExpireTime2;
        this.durationType = durationType2;
        this.durationTime = durationTime2;
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final LeisureObject fromModel(@Nullable LeisureModel leisureModel) {
            if (leisureModel == null) {
                // Mask 7 covers all three fields, so a null model equals new LeisureObject().
                return new LeisureObject(0, 0, 0, 7, null);
            }
            // Values are taken as they stand, with no range check on durationType.
            return new LeisureObject(leisureModel.getOnceExpireTime(), leisureModel.getDurationType(), leisureModel.getDurationTime());
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    public LeisureObject() {
        this(0, 0, 0, 7, null);
    }
}
