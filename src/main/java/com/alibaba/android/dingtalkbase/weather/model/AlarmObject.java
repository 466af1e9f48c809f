/*
 * Holds one validated weather alarm as an immutable value with a type, a level and a detail link.
 * Companion.fromModel turns a decoded ImTabWeatherAlarmModel into an AlarmObject, or into null
 * when the alarm is invalid. An alarm built on that path always has a non-empty type, a non-empty
 * link and a level in range. The mask constructor and copy$default pick parameters by bit: 1 for
 * type, 2 for level and 4 for detailLink. equals and hashCode use the same three fields, so equal
 * alarms hash alike.
 */
package com.alibaba.android.dingtalkbase.weather.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.IntHash;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ObjectEquality;
import unnamed.ToStringHelper;

public final class AlarmObject {

    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public final String type;
    public final int level;
    @NonNull
    public final String detailLink;

    public AlarmObject() {
        // Mask 7 sets all three bits, so this gives type "", level 0 and detailLink "". fromModel
        // would reject that type and that link.
        this(null, 0, null, 7, null);
    }

    public AlarmObject(@NonNull String type, int level, @NonNull String detailLink) {
        this.type = type;
        this.level = level;
        this.detailLink = detailLink;
    }

    // mask 中置位的参数使用默认值
    public AlarmObject(String type, int level, String detailLink, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : type, (mask & 2) != 0 ? 0 : level, (mask & 4) != 0 ? "" : detailLink);
    }

    @NonNull
    public final String component1() {
        return this.type;
    }

    public final int component2() {
        return this.level;
    }

    @NonNull
    public final String component3() {
        return this.detailLink;
    }

    // mask 中置位的参数取当前对象的值
    public static AlarmObject copy$default(AlarmObject alarmObject, String type, int level, String detailLink, int mask, Object unused) {
        if ((mask & 1) != 0) {
            type = alarmObject.type;
        }
        if ((mask & 2) != 0) {
            level = alarmObject.level;
        }
        if ((mask & 4) != 0) {
            detailLink = alarmObject.detailLink;
        }
        return alarmObject.copy(type, level, detailLink);
    }

    @NonNull
    public final AlarmObject copy(@NonNull String type, int level, @NonNull String detailLink) {
        return new AlarmObject(type, level, detailLink);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AlarmObject)) {
            return false;
        }
        AlarmObject alarmObject = (AlarmObject) other;
        if (!ObjectEquality.isEqual(this.type, alarmObject.type)) {
            return false;
        }
        if (this.level != alarmObject.level) {
            return false;
        }
        if (ObjectEquality.isEqual(this.detailLink, alarmObject.detailLink)) {
            return true;
        }
        return false;
    }

    @NonNull
    public final String getDetailLink() {
        return this.detailLink;
    }

    public final int getLevel() {
        return this.level;
    }

    @NonNull
    public final String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // Mixes type, level and detailLink in field order with 31 as the factor, the same three
        // fields that equals compares.
        return this.detailLink.hashCode() + IntHash.combine(this.level, this.type.hashCode() * 31, 31);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder("AlarmObject(type=");
        builder.append(this.type);
        builder.append(", level=");
        builder.append(this.level);
        builder.append(", detailLink=");
        return ToStringHelper.appendAndBuild(builder, this.detailLink, ')');
    }

    public static final class Companion {
        public Companion() {}

        @Nullable
        public final AlarmObject fromModel(@Nullable ImTabWeatherAlarmModel imTabWeatherAlarmModel) {
            if (imTabWeatherAlarmModel == null) {
                return null;
            }
            Integer level = imTabWeatherAlarmModel.level;
            // A missing level becomes -1, which the range check below rejects, so an alarm without
            // a level is dropped.
            int levelValue = -1;
            if (level != null) {
                levelValue = level;
            }
            String type = imTabWeatherAlarmModel.type;
            String detailLink = imTabWeatherAlarmModel.detailLink;
            // 只接受 0 到 4 的预警级别，类型与链接不能为空
            if (type == null || type.length() == 0 || levelValue < 0 || levelValue >= 5 || detailLink == null || detailLink.length() == 0) {
                return null;
            }
            return new AlarmObject(type, levelValue, detailLink);
        }

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int unused) {}
    }
}
