/*
 * Holds two public fields, a long currentOrgId and a String currentCorpId, read through getOrgId
 * and getCorpId, with a toString showing both.
 */
package com.dingtalk.gaea.jni;

public final class GaeaUserContext {

    public long currentOrgId;

    public String currentCorpId;

    public GaeaUserContext(long currentOrgId, String currentCorpId) {
        this.currentOrgId = currentOrgId;
        this.currentCorpId = currentCorpId;
    }

    public String getCorpId() {
        return currentCorpId;
    }

    public long getOrgId() {
        return currentOrgId;
    }

    @Override
    public String toString() {
        return "GaeaUserContext{" +
                "currentOrgId=" + currentOrgId +
                ",currentCorpId=" + currentCorpId +
                "}";
    }

    /**
     * Only currentOrgId is set, to zero; currentCorpId stays null until assigned.
     */
    public GaeaUserContext() {
        currentOrgId = 0L;
    }
}
