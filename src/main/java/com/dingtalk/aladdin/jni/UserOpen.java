/*
 * Holds a user ID and an organization ID as a plain mutable value; either may be null, and
 * toString prints both fields.
 */
package com.dingtalk.aladdin.jni;

public final class UserOpen {
    public String uid;

    public String orgId;

    public UserOpen(String uid, String orgId) {
        this.uid = uid;
        this.orgId = orgId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "UserOpen{" +
                "uid=" + uid + "," +
                "orgId=" + orgId +
        "}";
    }

    public UserOpen() {}
}
