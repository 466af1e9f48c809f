/*
 * Mutable bean that fastjson binds to the off-duty JSON object; it holds one nested model per
 * settings section plus an int flag. BreakModeObject.Companion.fromModel reads every getter and
 * converts each section. Nested fields are null when their JSON key is absent, and
 * autoJumpToPersonal stays 0.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import android.annotation.Nullable;

public final class OffDutyModel implements Serializable {
    /**
     * Passed unchanged into BreakModeObject; no other value is derived from it.
     */
    @JSONField(name = "autoJumpToPersonal")
    private int autoJumpToPersonal;
    /**
     * A null here makes LeisureObject.Companion.fromModel return its all-zero default.
     */
    @JSONField(name = "leisure")
    @Nullable
    private LeisureModel leisure;
    @JSONField(name = "specSwitch")
    @Nullable
    private SpecSwitchModel specSwitch;
    /**
     * A null here makes TimeZoneObject.Companion.fromModel fall back to its default zone id and
     * offset.
     */
    @JSONField(name = "timezone")
    @Nullable
    private TimeZoneModel timezone;
    @JSONField(name = "workTime")
    @Nullable
    private WorkTimeModel workTime;

    public final int getAutoJumpToPersonal() {
        return this.autoJumpToPersonal;
    }

    @Nullable
    public final LeisureModel getLeisure() {
        return this.leisure;
    }

    @Nullable
    public final SpecSwitchModel getSpecSwitch() {
        return this.specSwitch;
    }

    @Nullable
    public final TimeZoneModel getTimezone() {
        return this.timezone;
    }

    @Nullable
    public final WorkTimeModel getWorkTime() {
        return this.workTime;
    }

    public final void setAutoJumpToPersonal(int i) {
        this.autoJumpToPersonal = i;
    }

    public final void setLeisure(@Nullable LeisureModel leisureModel) {
        this.leisure = leisureModel;
    }

    public final void setSpecSwitch(@Nullable SpecSwitchModel specSwitchModel) {
        this.specSwitch = specSwitchModel;
    }

    public final void setTimezone(@Nullable TimeZoneModel timeZoneModel) {
        this.timezone = timeZoneModel;
    }

    public final void setWorkTime(@Nullable WorkTimeModel workTimeModel) {
        this.workTime = workTimeModel;
    }
}
