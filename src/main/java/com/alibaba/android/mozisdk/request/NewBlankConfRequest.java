/*
 * Carries the settings for a new, empty conference session. Both constructors require the type,
 * and only the two-argument one also sets the id. Fields are public, so callers fill the rest
 * directly before the request is used.
 */
package com.alibaba.android.mozisdk.request;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.Map;

/**
 * A request for an empty session of a type (and an id when the conference exists already); a
 * join fills it from its JoinConfRequest first.
 */
public class NewBlankConfRequest extends BaseConfRequest {
    public ConfType confType;
    public String confId;
    public String confName;
    public String bizType;
    public String inviteCode;
    public String extraInfo;
    /**
     * Stays null until setOptions or direct assignment gives it a map.
     */
    public Map<String, String> options;
    public ConfPreset preset;
    /**
     * Defaults to Mcs unless a caller assigns another engine.
     */
    public EngineType engineType = EngineType.Mcs;
    /**
     * Defaults to Join, matching the case where a join fills this request.
     */
    public IConfSession.ConfCause cause = IConfSession.ConfCause.Join;

    /**
     * Leaves confId null.
     */
    public NewBlankConfRequest(ConfType confType) {
        this.confType = confType;
    }

    public NewBlankConfRequest(ConfType confType, String confId) {
        this.confType = confType;
        this.confId = confId;
    }

    public ConfType getConfType() {
        return confType;
    }

    public String getConfName() {
        return confName;
    }

    public String getBizType() {
        return bizType;
    }

    public ConfPreset getPreset() {
        return preset;
    }

    public EngineType getEngineType() {
        return engineType;
    }

    public IConfSession.ConfCause getCause() {
        return cause;
    }

    /**
     * Stores the caller's map reference itself, so later changes the caller makes to that map are
     * visible through this field.
     */
    public void setOptions(Map<String, String> options) {
        this.options = options;
    }
}
