package com.alibaba.android.mozisdk.request;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;

import java.util.Map;

/**
 * A request to join an existing conference by id: who joins (nick, org, caller), with which
 * credentials (token, access id), media preset and join attributes.
 */
public class JoinConfRequest extends BaseConfRequest {
    public String confId;
    public ConfType confType = ConfType.VideoConf;
    public MoziConfInfoModel confInfo;
    public MoziGetJoinInfoResultModel joinInfo;
    public ConfPreset preset;
    public String source;
    public String token;
    public String accessId;
    /** The conference config a translate task hands over with its token; no SDK path reads it yet. */
    public String confConfig;
    /** Join as a 4G (cellular) device; no SDK path reads it yet. */
    public boolean force4G;
    public String callerId;
    public String nick;
    public String originalNick;
    public String orgName;
    public String inviteCode;
    public String extraInfo;
    public Map<String, String> attributes;
    public Map<String, String> options;
    public boolean independent;
    public boolean multiClientJoin;
    public boolean pushToAssistant = true;
    public boolean resetAudio;

    public JoinConfRequest(String confId) {
        this.confId = confId;
    }

    public String getConfId() {
        return confId;
    }

    public MoziConfInfoModel getConfInfo() {
        return confInfo;
    }

    public MoziGetJoinInfoResultModel getJoinInfo() {
        return joinInfo;
    }

    public ConfPreset getPreset() {
        return preset;
    }

    public String getSource() {
        return source;
    }

    public String getToken() {
        return token;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getNick() {
        return nick;
    }

    public String getOriginalNick() {
        return originalNick;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public boolean isIndependent() {
        return independent;
    }

    public boolean isMultiClientJoin() {
        return multiClientJoin;
    }

    public boolean isPushToAssistant() {
        return pushToAssistant;
    }
}
