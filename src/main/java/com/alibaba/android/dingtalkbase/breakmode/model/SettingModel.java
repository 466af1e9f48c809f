/*
 * Mutable fastjson bean whose only content is the nested OffDutyModel under the "offdutyModel"
 * key; it stays null when the key is absent, and passing that null to
 * BreakModeObject.Companion.fromModel yields all defaults.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import android.annotation.Nullable;

public final class SettingModel implements Serializable {
    @JSONField(name = "offdutyModel")
    @Nullable
    private OffDutyModel offdutyModel;

    @Nullable
    public final OffDutyModel getOffdutyModel() {
        return this.offdutyModel;
    }

    public final void setOffdutyModel(@Nullable OffDutyModel offDutyModel) {
        this.offdutyModel = offDutyModel;
    }
}
