/*
 * Carries the inputs for accepting a conference invitation: the conference and invite ids, the
 * inviter's name, a preset, free-form string extras, and the member's nick and org name. Every
 * field is public, so callers may set it directly or through a setter. nick, originalNick and
 * orgName have getters only.
 */
package com.alibaba.android.mozisdk.request;

import com.alibaba.android.mozisdk.conf.ConfPreset;

import java.util.Map;

public class AcceptConfRequest {

    public String confId;
    public String inviterName;
    public String inviteId;
    public ConfPreset preset;
    /**
     * Extra key/value pairs. The setter stores the given map reference itself, so later changes to
     * that map are seen here.
     */
    public Map<String, String> extras;
    /** The nick to join with (when the conference lets the member choose), its original and the org name shown. */
    public String nick;
    public String originalNick;
    public String orgName;

    public String getNick() {
        return nick;
    }

    public String getOriginalNick() {
        return originalNick;
    }

    public String getOrgName() {
        return orgName;
    }


    public Map<String, String> getExtras() {
        return extras;
    }

    public String getConfId() {
        return confId;
    }

    public String getInviterName() {
        return inviterName;
    }

    public String getInviteId() {
        return inviteId;
    }

    public ConfPreset getPreset() {
        return preset;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public void setPreset(ConfPreset preset) {
        this.preset = preset;
    }
}
