/*
 * JSON-mapped message mark info with a container id, an online count held as a String and a
 * required version, exposed through public fields as well as getters and setters.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MessageMarkInfo {
    @JSONField(name = "containerId")
    public String containerId;
    /**
     * Typed as String, so callers must parse it before doing arithmetic.
     */
    @JSONField(name = "onlineCnt")
    public String onlineCnt;
    @JSONField(name = "requiredVersion")
    public String requiredVersion;

    public String getContainerId() {
        return this.containerId;
    }

    public String getOnlineCnt() {
        return this.onlineCnt;
    }

    public String getRequiredVersion() {
        return this.requiredVersion;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setOnlineCnt(String onlineCnt) {
        this.onlineCnt = onlineCnt;
    }

    public void setRequiredVersion(String requiredVersion) {
        this.requiredVersion = requiredVersion;
    }
}
