/*
 * Immutable aggregate of the off-duty settings: leisure, work time, time zone and special
 * switches, plus an int autoJumpToPersonal. Companion.fromModel maps an OffDutyModel onto it by
 * handing each nested model to the matching companion's fromModel, so a missing part is handled by
 * that companion rather than here. The no-argument constructor and fromModel(null) pass mask 31,
 * which gives each nested object its own defaults and sets autoJumpToPersonal to 0. equals,
 * hashCode and the copy methods all walk the five fields in the order of component1..component5.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ToStringHelper2;
import android.annotation.Nullable;

public final class BreakModeObject {
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Copied straight from OffDutyModel.getAutoJumpToPersonal, and 0 when defaulted.
     */
    public final int autoJumpToPersonal;
    @NonNull
    public final LeisureObject leisure;
    @NonNull
    public final SpecSwitchObject specSwitch;
    @NonNull
    public final TimeZoneObject timezone;
    @NonNull
    public final WorkTimeObject workTime;

    // Each set bit of value6 replaces the matching argument with its default value.
    public BreakModeObject(LeisureObject leisureObject, WorkTimeObject workTimeObject, TimeZoneObject timeZoneObject, SpecSwitchObject specSwitchObject, int value5, int value6, DefaultConstructorMarker value7) {
        // Nested defaults come from each class's masked constructor: LeisureObject with mask 7 is
        // (0, 0, 0), TimeZoneObject with mask 3 is ("Asia/Shanghai", "GMT+08:00"),
        // SpecSwitchObject with mask 15 is all 1s, and WorkTimeObject is built with mask 7.
        this((value6 & 1) != 0 ? new LeisureObject(0, 0, 0, 7, null) : leisureObject,
                (value6 & 2) != 0 ? new WorkTimeObject(null, 0, null, 7, null) : workTimeObject,
                (value6 & 4) != 0 ? new TimeZoneObject(null, null, 3, null) : timeZoneObject,
                (value6 & 8) != 0 ? new SpecSwitchObject(0, 0, 0, 0, 15, null) : specSwitchObject,
                (value6 & 16) != 0 ? 0 : value5);
    }

    // Each set bit of value6 keeps the matching value of breakModeObject instead of the argument.
    public static BreakModeObject copy(BreakModeObject breakModeObject, LeisureObject leisureObject, WorkTimeObject workTimeObject, TimeZoneObject timeZoneObject, SpecSwitchObject specSwitchObject, int value5, int value6, Object value7) {
        if ((value6 & 1) != 0) {
            leisureObject = breakModeObject.leisure;
        }
        if ((value6 & 2) != 0) {
            workTimeObject = breakModeObject.workTime;
        }
        if ((value6 & 4) != 0) {
            timeZoneObject = breakModeObject.timezone;
        }
        if ((value6 & 8) != 0) {
            specSwitchObject = breakModeObject.specSwitch;
        }
        if ((value6 & 16) != 0) {
            value5 = breakModeObject.autoJumpToPersonal;
        }
        // Example: mask 30 keeps workTime, timezone, specSwitch and autoJumpToPersonal from
        // breakModeObject and replaces only leisure with leisureObject.
        return breakModeObject.copy(leisureObject, workTimeObject, timeZoneObject, specSwitchObject, value5);
    }

    @NonNull
    public final LeisureObject component1() {
        return this.leisure;
    }

    @NonNull
    public final WorkTimeObject component2() {
        return this.workTime;
    }

    @NonNull
    public final TimeZoneObject component3() {
        return this.timezone;
    }

    @NonNull
    public final SpecSwitchObject component4() {
        return this.specSwitch;
    }

    public final int component5() {
        return this.autoJumpToPersonal;
    }

    /**
     * Takes all five values in component order and does not merge them with this instance; to keep
     * existing fields, use the static copy with a mask.
     */
    @NonNull
    public final BreakModeObject copy(@NonNull LeisureObject leisure2, @NonNull WorkTimeObject workTime2, @NonNull TimeZoneObject timezone2, @NonNull SpecSwitchObject specSwitch2, int autoJumpToPersonal2) {
        return new BreakModeObject(leisure2, workTime2, timezone2, specSwitch2, autoJumpToPersonal2);
    }

    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BreakModeObject)) {
            return false;
        }
        BreakModeObject breakModeObject = (BreakModeObject) object;
        // Nested objects are compared with Intrinsics.areEqual, which falls through to their own
        // equals.
        if (!Intrinsics.areEqual(this.leisure, breakModeObject.leisure)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.workTime, breakModeObject.workTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timezone, breakModeObject.timezone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.specSwitch, breakModeObject.specSwitch)) {
            return false;
        }
        if (this.autoJumpToPersonal != breakModeObject.autoJumpToPersonal) {
            return false;
        }
        return true;
    }

    public final int getAutoJumpToPersonal() {
        return this.autoJumpToPersonal;
    }

    @NonNull
    public final LeisureObject getLeisure() {
        return this.leisure;
    }

    @NonNull
    public final SpecSwitchObject getSpecSwitch() {
        return this.specSwitch;
    }

    @NonNull
    public final TimeZoneObject getTimezone() {
        return this.timezone;
    }

    @NonNull
    public final WorkTimeObject getWorkTime() {
        return this.workTime;
    }

    public int hashCode() {
        // Expands to ((((leisure*31 + workTime)*31 + timezone)*31 + specSwitch)*31 +
        // autoJumpToPersonal), over the same fields equals compares, so a field added to one has
        // to be added to the other.
        return Integer.hashCode(this.autoJumpToPersonal) + ((this.specSwitch.hashCode() + ((this.timezone.hashCode() + ((this.workTime.hashCode() + (this.leisure.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BreakModeObject(leisure=");
        sb.append(this.leisure);
        sb.append(", workTime=");
        sb.append(this.workTime);
        sb.append(", timezone=");
        sb.append(this.timezone);
        sb.append(", specSwitch=");
        sb.append(this.specSwitch);
        sb.append(", autoJumpToPersonal=");
        return ToStringHelper2.appendIntAndChar(sb, this.autoJumpToPersonal, ')');
    }

    /**
     * Stores the references it is given, so callers pass non-null nested objects; the masked
     * constructor and fromModel are the paths that fill in defaults.
     */
    public BreakModeObject(@NonNull LeisureObject leisure2, @NonNull WorkTimeObject workTime2, @NonNull TimeZoneObject timezone2, @NonNull SpecSwitchObject specSwitch2, int autoJumpToPersonal2) {
        this.leisure = leisure2;
        this.workTime = workTime2;
        this.timezone = timezone2;
        this.specSwitch = specSwitch2;
        this.autoJumpToPersonal = autoJumpToPersonal2;
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final BreakModeObject fromModel(@Nullable OffDutyModel offDutyModel) {
            if (offDutyModel == null) {
                // Mask 31 sets all five bits, so this equals new BreakModeObject().
                return new BreakModeObject(null, null, null, null, 0, 31, null);
            }
            LeisureObject.Companion companion = LeisureObject.Companion;
            LeisureModel leisure = offDutyModel.getLeisure();
            WorkTimeObject.Companion companion2 = WorkTimeObject.Companion;
            WorkTimeModel workTime = offDutyModel.getWorkTime();
            TimeZoneObject.Companion companion3 = TimeZoneObject.Companion;
            TimeZoneModel timezone = offDutyModel.getTimezone();
            SpecSwitchObject.Companion companion4 = SpecSwitchObject.Companion;
            // Each nested fromModel may receive a null model. The LeisureObject, TimeZoneObject
            // and SpecSwitchObject companions return their defaults for null, so one missing
            // section does not prevent the others from being converted.
            return new BreakModeObject(companion.fromModel(leisure), companion2.fromModel(workTime), companion3.fromModel(timezone), companion4.fromModel(offDutyModel.getSpecSwitch()), offDutyModel.getAutoJumpToPersonal());
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    public BreakModeObject() {
        this(null, null, null, null, 0, 31, null);
    }
}
