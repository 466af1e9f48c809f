package com.alibaba.android.mozisdk.request;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfType;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConferenceCreator;
import unnamed.MediaCastOptions;

/**
 * A request to create a conference (or a call): its type and business type, title, the members
 * to call, the media preset and the extension attributes sent to the server as extInfo JSON.
 */
public class CreateConfRequest extends BaseConfRequest {
    public ConfType confType;
    public String confId;
    public String bizType;
    public String mode;
    public String title;
    public String confName;
    public String meetingUrl;
    public String source;
    public String tenantId;
    public String orgId;
    public String orgName;
    public String nick;
    public String originalNick;
    public String callerNick;
    public String conversationId;
    public String lastRoomId;
    public String licenseMap;
    public String extraInfo;
    public int lockStatus;
    public ConfPreset preset;
    public EngineType engineType = EngineType.Mcs;
    /** stand-in: no evidence of the engine's behaviour (P2pSession's media cast; nothing sets it). */
    public MediaCastOptions mediaCastOptions;
    public ConferenceCreator specialCreator;
    public List<String> calleeList;
    public List<String> uids = new ArrayList<>();
    public List<String> participantIds;
    public Map<String, String> extensions = new LinkedHashMap<>();
    public Map<String, String> extraAttachments;
    public Map<String, String> bookAttributes;
    public Boolean overuse;
    public Boolean needCallMembers;
    public boolean independent;
    public boolean inviteMembers;
    public boolean autoJoin;
    public boolean resetAudio;
    public boolean audioOnly;
    public boolean externalAudioInput;
    public boolean publishVideo = true;

    public CreateConfRequest(ConfType confType) {
        this.confType = confType;
    }

    /**
     * Adds one extension attribute; a later value for the same key replaces the earlier one.
     */
    public void putExtension(String key, String value) {
        extensions.put(key, value);
    }

    /**
     * The extension attributes as a JSON object string.
     */
    public String getExtInfo() {
        return new JSONObject(extensions).toString();
    }

    public ConfType getConfType() {
        return confType;
    }

    public String getConfId() {
        return confId;
    }

    /**
     * The conference's business kind; its creator names it source ("flash_minutes" for a realtime
     * recording), which the conf info reads as the biz type.
     */
    public String getBizType() {
        return bizType != null ? bizType : source;
    }

    public String getMode() {
        return mode;
    }

    public String getTitle() {
        return title;
    }

    public String getConfName() {
        return confName;
    }

    public String getMeetingUrl() {
        return meetingUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getNick() {
        return nick;
    }

    public String getOriginalNick() {
        return originalNick;
    }

    public String getCallerNick() {
        return callerNick;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getLastRoomId() {
        return lastRoomId;
    }

    public String getLicenseMap() {
        return licenseMap;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public ConfPreset getPreset() {
        return preset;
    }

    public EngineType getEngineType() {
        return engineType;
    }

    public void setEngineType(EngineType engineType) {
        this.engineType = engineType;
    }

    public ConferenceCreator getSpecialCreator() {
        return specialCreator;
    }

    public List<String> getCalleeList() {
        return calleeList;
    }

    public List<String> getCallees() {
        return calleeList;
    }

    public List<String> getUids() {
        return uids;
    }

    public List<String> getParticipantIds() {
        return participantIds;
    }

    public Boolean getNeedCallMembers() {
        return needCallMembers;
    }

    public boolean isIndependent() {
        return independent;
    }

    public boolean isInviteMembers() {
        return inviteMembers;
    }

    public MediaCastOptions getMediaCastOptions() {
        return mediaCastOptions;
    }
}
