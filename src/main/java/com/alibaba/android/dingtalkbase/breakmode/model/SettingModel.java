package com.alibaba.android.dingtalkbase.breakmode.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import unnamed.Nullable2;

/**
 * Wrapper whose single key is "offdutyModel" with a lowercase d; the field is null when the key is
 * absent.
 */
public final class SettingModel implements Serializable {
    @JSONField(name = "offdutyModel")
    @Nullable2
    private OffDutyModel offdutyModel;

    @Nullable2
    public final OffDutyModel getOffdutyModel() {
        return this.offdutyModel;
    }

    public final void setOffdutyModel(@Nullable2 OffDutyModel offDutyModel) {
        this.offdutyModel = offDutyModel;
    }
}
