/*
 * Plain mutable holder for a conference's token, enabled flag, member count and id, with a getter
 * and setter for each and no checks on the values.
 */
package com.alibaba.android.mozisdk.conf;

public class ConfBusiness {

    public String token;

    public boolean enabled;

    public int memberCount;

    public String confId;

    public String getToken() {
        return token;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getConfId() {
        return confId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }
}
