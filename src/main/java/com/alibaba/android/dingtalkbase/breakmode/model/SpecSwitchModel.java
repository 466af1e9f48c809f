/*
 * Holds four int switches, vip, ding, voip and personalMsg, as a serializable bean that fastjson
 * fills through the JSONField-named keys and the public final accessors.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Wire form of the special switches (OffDutyModel's "specSwitch"); SpecSwitchObject.Companion.fromModel reads it. The JSON keys are the field names (GUESS).
 */
public final class SpecSwitchModel implements Serializable {
    /**
     * Each int keeps whatever value the JSON carries, since no setter checks its argument, and a
     * missing key leaves the field at 0.
     */
    @JSONField(name = "vip")
    private int vip;
    @JSONField(name = "ding")
    private int ding;
    @JSONField(name = "voip")
    private int voip;
    @JSONField(name = "personalMsg")
    private int personalMsg;

    public final int getVip() {
        return this.vip;
    }

    public final void setVip(int vip) {
        this.vip = vip;
    }

    public final int getDing() {
        return this.ding;
    }

    public final void setDing(int ding) {
        this.ding = ding;
    }

    public final int getVoip() {
        return this.voip;
    }

    public final void setVoip(int voip) {
        this.voip = voip;
    }

    public final int getPersonalMsg() {
        return this.personalMsg;
    }

    public final void setPersonalMsg(int personalMsg) {
        this.personalMsg = personalMsg;
    }
}
