/*
 * Holds the state of one conference session: the server models (conference info, user setting,
 * control info) plus many plain fields that the session fills from pushes and queries. Control
 * answers such as mic, camera, conference and nick locks and the waiting room are not stored; each
 * call derives them afresh from confInfo and userSetting through ControlSettingHelper.
 * updateModels swaps those two models and tells every ConfInfoListener about each control whose
 * enabled state flipped. updateControlInfo accepts only a newer version, under lock. Waiting-room,
 * picture-in-picture and advanced-control changes reach StateChangeListeners as StateChangeEvents,
 * and the conference-kind checks combine confType with bizType strings.
 */
package com.alibaba.android.mozisdk.conf;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.control.ControlSetting;
import com.alibaba.android.mozisdk.conf.control.ControlSettingHelper;
import com.alibaba.android.mozisdk.conf.control.ControlType;
import com.alibaba.android.mozisdk.conf.meetinggroup.MeetingGroupUtils;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.helper.FlagMaskHelper;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfControlInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfLiveInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingSloganModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziScheduleConfQueryResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserSettingModel;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppEntry;
import unnamed.KeyValue;
import android.annotation.NonNull;

public class ConfInfo {
    public static final String TAG = "ConfInfo";
    public MoziConfInfoModel confInfo;
    public MoziUserSettingModel userSetting;
    /**
     * Volatile, so getControlInfo sees the latest model without taking lock, while
     * updateControlInfo does its compare-and-replace under lock.
     */
    public volatile MoziConfControlInfoModel controlInfo;

    /**
     * Bit mask read through FlagMaskHelper: isCameraAllowed tests flag 1 and isRecordingAllowed
     * tests flag 4.
     */
    public int flags;
    public long startTime;
    public long endTime;
    public long createTime;
    public long joinTime;
    public String screenSharingUid;
    public long orgId;

    public MoziScheduleConfQueryResultModel scheduleResult;
    public String confName;
    public String subject;
    public String meetingNumber;
    public String meetingCode;
    /**
     * Stays -1 until setConnectState is first called.
     */
    public int connectState = -1;
    public String liveUrl;
    /** Whether a joiner may take a nick of their own (kept by the session; off until set). */
    public boolean allowCustomNick;
    public CreateConfResultObject createResult;
    public MoziConfLiveInfoModel liveInfo;
    public int displayMode;
    public String confTitle;
    public ConfType confType;
    public String bizType;
    public String hostId;
    public String hostName;
    public String meetingUrl;
    // The conference's ext info JSON (ModelConvertor.fillConfInfo, the conf status push).
    public String extInfo;
    public String traceId;
    public MoziConfInfoConfigModel configModel;
    public MoziMeetingSloganModel slogan;
    public MoziConfUserModel confUser;
    public MoziMeetingGroupModel meetingGroup;

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getMeetingUrl() {
        return meetingUrl;
    }

    public void setMeetingUrl(String meetingUrl) {
        this.meetingUrl = meetingUrl;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /** The conference's id, once the server has assigned or the caller has given it. */
    public String conferenceId;

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String location;
    /**
     * setParticipants refills this same list, and getParticipants hands out the list itself, so a
     * caller's edits change this object's state.
     */
    public List<AppEntry> participants = new ArrayList<>();

    /**
     * Final and refilled in place by setStreams; getStreams wraps it read-only, so an earlier view
     * still shows later contents.
     */
    public final List<KeyValue> streams = new ArrayList<>();

    public void setConnectState(int state) {
        connectState = state;
    }

    public int getConnectState() {
        return connectState;
    }


    public ConfInfo(ConfType confType) {
        this.confType = confType;
    }

    public ConfInfo(ConfType confType, String bizType) {
        this.confType = confType;
        this.bizType = bizType;
    }

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String presenterUid;
    public String password;
    public String alias;

    /**
     * Builds a new setting from the current confInfo and userSetting on every call, with no
     * caching, so the answer follows whatever models updateModels last stored.
     */
    public @NonNull
    ControlSetting getControlSetting(ControlType type) {
        return ControlSettingHelper.Companion.createControlSetting(confInfo, userSetting, type);
    }

    /**
     * Returns true only when the push is stored. A null push returns false without logging, and
     * the first push is always taken when none is held. With local version 5, a push at version 4
     * or 5 is logged and dropped with false, while version 6 is stored and
     * StateType.AdvancedControl is announced.
     */
    public boolean updateControlInfo(MoziConfControlInfoModel controlInfo) {
        if (controlInfo == null) {
            return false;
        }

        // The version test and the store share one lock, so two racing pushes cannot leave the
        // older one stored after the newer.
        synchronized (lock) {
            if (this.controlInfo != null && this.controlInfo.version >= controlInfo.version) {
                DDLog.error(TAG, "updateControlInfo ignored, local version: " +
                        this.controlInfo.version + ", push version: " + controlInfo.version);
                return false;
            }

            this.controlInfo = controlInfo;
        }
        // Logging and notification happen after the lock is released, so listener code never runs
        // while holding it.
        DDLog.error(TAG, "updateControlInfo, status: " + controlInfo.status +
                ", version: " + controlInfo.version);

        notifyStateChanged(StateType.AdvancedControl);
        return true;
    }

    public ConfType getConfType() {
        return confType;
    }

    public void setConfType(ConfType confType) {
        this.confType = confType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public MoziConfLiveInfoModel getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(MoziConfLiveInfoModel liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * Goes through updateModels with the current userSetting, so control flips caused by the new
     * info reach listeners.
     */
    public void setConfInfo(MoziConfInfoModel info) {
        updateModels(info, userSetting);
    }

    public MoziConfInfoModel getConfInfo() {
        return confInfo;
    }

    public void setLegacyFlag(boolean isLegacy) {
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Pairs the new setting with the current confInfo in updateModels, so setting-driven control
     * changes are reported too.
     */
    public void setUserSetting(MoziUserSettingModel userSetting) {
        updateModels(confInfo, userSetting);
    }

    public MoziUserSettingModel getUserSetting() {
        return userSetting;
    }

    public CreateConfResultObject getCreateResult() {
        return createResult;
    }

    public void setCreateResult(CreateConfResultObject createResult) {
        this.createResult = createResult;
    }

    public void setStartTime(long start) {
        startTime = start;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long end) {
        endTime = end;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setLockStatus(LockStatus lockStatus) {
    }

    public void setNickLockStatus(NickLockStatus nickLockStatus) {
    }


    public String traceIdValue;
    public boolean pipFlag;
    public long localSharingTime;
    public boolean controlsEnabled = true;
    public final Object lock = new Object();
    public boolean recordingEnabled;
    public Integer pipStatus;
    public MoziGetJoinInfoResultModel joinInfo;

    public void setSlogan(MoziMeetingSloganModel slogan) {
        this.slogan = slogan;
    }

    public MoziMeetingSloganModel getSlogan() {
        return slogan;
    }

    public void setJoinInfo(MoziGetJoinInfoResultModel joinInfo) {
        this.joinInfo = joinInfo;
    }

    public MoziGetJoinInfoResultModel getJoinInfo() {
        return joinInfo;
    }

    /**
     * isPipEnabled reads pipStatus and the meeting group, not this flag.
     */
    @Deprecated
    public void setPipFlag(boolean pipFlag) {
        if (this.pipFlag != pipFlag) {
            this.pipFlag = pipFlag;
        }
    }

    public enum LockStatus {
        UNLOCK(0),
        LOCK(1);
        private int mValue = 0;

        LockStatus(int value) {
            mValue = value;
        }

        /**
         * Maps a raw value to a constant: 0 gives UNLOCK, 1 gives LOCK, and any other value gives
         * null. It overloads the enum's built-in valueOf(String).
         */
        public static LockStatus valueOf(int value) {
            switch (value) {
                case 0:
                    return UNLOCK;
                case 1:
                    return LOCK;
                default:
                    return null;
            }
        }

        public int value() {
            return this.mValue;
        }
    }


    public enum NickLockStatus {
        UNLOCK(0),
        LOCK(1);
        private int mValue = 0;

        NickLockStatus(int value) {
            mValue = value;
        }

        /**
         * Same mapping as LockStatus.valueOf: 0 and 1 give constants, any other value gives null.
         */
        public static NickLockStatus valueOf(int value) {
            switch (value) {
                case 0:
                    return UNLOCK;
                case 1:
                    return LOCK;
                default:
                    return null;
            }
        }

        public int value() {
            return this.mValue;
        }
    }

    @Deprecated
    public boolean isPipFlag() {
        return pipFlag;
    }

    public boolean isAudioOnly() {
        return isAudioOnlyConf();
    }

    /**
     * True only for a VideoConf whose bizType equals "audio_conf", ignoring case; other conference
     * types never qualify.
     */
    public boolean isAudioOnlyConf() {
        return confType == ConfType.VideoConf && StringUtil.isEqualIgnoreCase(bizType, "audio_conf");
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Clears and then copies into the existing list. A null argument still clears it before addAll
     * throws NullPointerException.
     */
    public void setParticipants(List<AppEntry> participants) {
        this.participants.clear();
        this.participants.addAll(participants);
    }

    public List<AppEntry> getParticipants() {
        return this.participants;
    }

    public void setStreams(List<KeyValue> streams) {
        this.streams.clear();
        this.streams.addAll(streams);
    }

    public List<KeyValue> getStreams() {
        return Collections.unmodifiableList(streams);
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public String getMeetingCode() {
        return meetingCode;
    }

    public void setMeetingCode(String meetingCode) {
        this.meetingCode = meetingCode;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public boolean isRecordingAllowed() {
        return FlagMaskHelper.isFlag4Set(flags);
    }

    public boolean isCameraAllowed() {
        return FlagMaskHelper.isFlag1Set(flags);
    }

    public void setRecordingEnabled(boolean recordingEnabled) {
        this.recordingEnabled = recordingEnabled;
    }

    public boolean isRecordingEnabled() {
        return recordingEnabled;
    }

    /**
     * Announces StateType.Pip only when the new group carries a pipStatus; a null group, or one
     * without pipStatus, is stored silently.
     */
    public void setMeetingGroup(MoziMeetingGroupModel meetingGroup) {
        this.meetingGroup = meetingGroup;
        if (meetingGroup != null && meetingGroup.pipStatus != null) {
            notifyStateChanged(StateType.Pip);
        }
    }

    /**
     * Announces StateType.Pip on every call, even when the value is unchanged.
     */
    public void setPipStatus(Integer pipStatus) {
        this.pipStatus = pipStatus;
        notifyStateChanged(StateType.Pip);
    }

    public MoziConfUserModel getConfUser() {
        return confUser;
    }

    public void setConfUser(MoziConfUserModel confUser) {
        this.confUser = confUser;
    }

    /**
     * While the meeting group is empty by MeetingGroupUtils.isGroupEmpty, the local pipStatus
     * decides; otherwise only the group's does. For example, with local pipStatus 1 and a
     * non-empty group whose pipStatus is null, the answer is false.
     */
    public boolean isPipEnabled() {
        if (MeetingGroupUtils.isGroupEmpty(meetingGroup)) {
            return pipStatus != null && pipStatus == 1;
        }
        return meetingGroup != null && meetingGroup.pipStatus != null && meetingGroup.pipStatus == 1;
    }

    public String getPresenterUid() {
        return presenterUid;
    }

    public void setPresenterUid(String presenterUid) {
        this.presenterUid = presenterUid;
    }

    public String getScreenSharingUid() {
        // A non-empty meeting group overrides the locally stored uid.
        if (!MeetingGroupUtils.isGroupEmpty(meetingGroup)) {
            return meetingGroup.screenSharingUid;
        }
        return screenSharingUid;
    }

    public void setScreenSharingUid(String screenSharingUid) {
        this.screenSharingUid = screenSharingUid;
    }

    public void setLocalSharingTime(long screenSharingTime) {
        this.localSharingTime = screenSharingTime;
    }

    public long getScreenSharingTime() {
        // A non-empty group's sharing time wins; otherwise it is the value from
        // setLocalSharingTime. The separate sharingTime field is not consulted here.
        if (!MeetingGroupUtils.isGroupEmpty(meetingGroup)) {
            return meetingGroup.screenSharingTime;
        }
        return localSharingTime;
    }

    public boolean isMicLocked() {
        // Locked whenever the LockMic setting reports any part enabled through isAnyEnabled; the
        // camera, conference, nick and waiting-room checks below follow the same pattern.
        return getControlSetting(ControlType.LockMic).isAnyEnabled();
    }

    public boolean isCameraLocked() {
        return getControlSetting(ControlType.LockCamera).isAnyEnabled();
    }

    /** stand-in: no evidence of the engine's behaviour (answers false). */
    public boolean isCommunicationOnly() {
        return false;
    }

    /** stand-in: no evidence of the engine's behaviour (answers false). */
    public boolean isEnabled() {
        return false;
    }

    /** stand-in: no evidence of the engine's behaviour (answers false). */
    public boolean isListenOnly() {
        return false;
    }

    /** stand-in: no evidence of the engine's behaviour (answers false). */
    public boolean isPlaybackOnly() {
        return false;
    }

    /** stand-in: no evidence of the engine's behaviour (answers false). */
    public boolean isAudioActive() {
        return false;
    }

    /** stand-in: no evidence of the engine's behaviour (answers false). */
    public boolean isMuteAll() {
        return false;
    }

    /** stand-in: no evidence of the engine's behaviour (answers false). */
    public boolean isMuteOnJoin() {
        return false;
    }

    public boolean isWaitingRoomOn() {
        return getControlSetting(ControlType.WaitingRoom).isAnyEnabled();
    }

    public NickLockStatus getNickLockStatus() {
        // Derived from the LockNick control setting, so it returns LOCK or UNLOCK and never null.
        return getControlSetting(ControlType.LockNick).isAnyEnabled() ? NickLockStatus.LOCK : NickLockStatus.UNLOCK;
    }

    public LockStatus getLockStatus() {
        return getControlSetting(ControlType.LockConf).isAnyEnabled() ? LockStatus.LOCK : LockStatus.UNLOCK;
    }

    public void setSharingTime(long sharingTime) {
        this.sharingTime = sharingTime;
    }

    public long getSharingTime() {
        return sharingTime;
    }

    public long sharingTime;


    public MoziScheduleConfQueryResultModel getScheduleResult() {
        return scheduleResult;
    }

    /**
     * Copies orgId from the result when the result carries one; a result without orgId leaves the
     * current orgId unchanged.
     */
    public void setScheduleResult(MoziScheduleConfQueryResultModel scheduleResult) {
        this.scheduleResult = scheduleResult;

        if (scheduleResult != null && scheduleResult.orgId != null) {
            setOrgId(scheduleResult.orgId);
        }
    }

    /**
     * Registration skips null and duplicates; updateModels walks this list when a control flips.
     */
    public List<IConfSession.ConfInfoListener> listeners = new ArrayList<>();
    /**
     * Copy-on-write, so notifyStateChanged iterates a snapshot and a listener may add or remove
     * listeners from inside its callback.
     */
    public final List<StateChangeListener> stateListeners = new CopyOnWriteArrayList<>();

    public void addListener(IConfSession.ConfInfoListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(IConfSession.ConfInfoListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public void addStateListener(StateChangeListener listener) {
        if (listener == null || stateListeners.contains(listener)) {
            return;
        }
        stateListeners.add(listener);
    }

    public void removeStateListener(StateChangeListener listener) {
        if (listener == null) {
            return;
        }
        stateListeners.remove(listener);
    }

    // Replaces the models and notifies listeners of every control whose enabled state changed.
    public final void updateModels(MoziConfInfoModel newInfo, MoziUserSettingModel userSetting) {
        // Every control is snapshotted before the fields change, because getControlSetting reads
        // the current models; without the snapshot the loop below would compare the new state with
        // itself.
        HashMap<ControlType, ControlSetting> listenedSettings = new HashMap<ControlType, ControlSetting>();
        for (ControlType type : ControlType.values()) {
            listenedSettings.put(type, getControlSetting(type));
        }

        confInfo = newInfo;
        this.userSetting = userSetting;

        for (HashMap.Entry<ControlType, ControlSetting> entry : listenedSettings.entrySet()) {
            ControlSetting newValue = getControlSetting(entry.getKey());
            ControlSetting oldValue = entry.getValue();
            // Only a flip in isAnyEnabled counts, so other differences between the old and new
            // settings go unreported. For example, if WaitingRoom goes from off to on, each
            // ConfInfoListener gets onControlChanged(WaitingRoom, old, new) and then
            // StateType.WaitingRoom is announced. The order across control types follows HashMap
            // iteration and is unspecified.
            if (oldValue.isAnyEnabled() != newValue.isAnyEnabled()) {
                DDLog.error(TAG, "control setting change, type: " + entry.getKey() + ", old: " + oldValue.confStatus + ", new: " + newValue.confStatus);

                for (IConfSession.ConfInfoListener listener : listeners) {
                    listener.onControlChanged(entry.getKey(), oldValue, newValue);
                }

                if (entry.getKey() == ControlType.WaitingRoom) {
                    notifyStateChanged(StateType.WaitingRoom);
                }
            }
        }
    }

    public MoziConfControlInfoModel getControlInfo() {
        return controlInfo;
    }

    /**
     * Stores the model directly, with no version check and no AdvancedControl notification, unlike
     * updateControlInfo.
     */
    public void setControlInfo(MoziConfControlInfoModel controlInfo) {
        this.controlInfo = controlInfo;
    }

    public final void notifyStateChanged(StateType type) {
        // A fresh event per call, carrying only the type; extras stay null.
        StateChangeEvent event = new StateChangeEvent();
        event.stateType = type;
        for (StateChangeListener listener : stateListeners) {
            listener.onStateChanged(event);
        }
    }

    /**
     * Anything that is not a VideoConf is not regular, and a null bizType is regular. Each listed
     * special bizType is excluded. "voice_ding" is regular only while the VOICE_DING_SWITCH_TO_MCS
     * gray key is off, and any other bizType is regular. The case labels match exactly, whereas
     * voice_ding is compared ignoring case.
     */
    public boolean isRegularMeeting() {
        if (confType != ConfType.VideoConf) {
            return false;
        }

        if (bizType == null) {
            return true;
        }
        switch (bizType) {
            case "audio_conf":
            case "audio_talk":
            case "cloud_call":
            case "flash_meeting":
            case "a1_transcribe":
            case "single_talk":
            case "flash_minutes":
                return false;
            default:
                return !"voice_ding".equalsIgnoreCase(bizType) || !ConfEngine.getEngine()
                        .getEngineConfig()
                        .getProperty(EngineConfig.GrayKey.VOICE_DING_SWITCH_TO_MCS);
        }
    }

    public boolean isSimpleConf() {
        return isAudioTalk() || isSingleTalk();
    }

    public boolean isAudioTalk() {
        // Covers audio_talk, cloud_call, and voice_ding when the gray key is on, so a cloud call
        // also counts as an audio talk here.
        return (confType == ConfType.VideoConf) &&
                (StringUtil.isEqualIgnoreCase(bizType, "audio_talk") ||
                        StringUtil.isEqualIgnoreCase(bizType, "cloud_call") ||
                        (StringUtil.isEqualIgnoreCase(bizType, "voice_ding") &&
                                ConfEngine.getEngine().getEngineConfig().getProperty(EngineConfig.GrayKey.VOICE_DING_SWITCH_TO_MCS)));
    }

    public boolean isVoiceDingMcs() {
        // The gray key is checked first; while it is off, bizType is never compared.
        if (!ConfEngine.getEngine().getEngineConfig().getProperty(EngineConfig.GrayKey.VOICE_DING_SWITCH_TO_MCS)) {
            return false;
        }
        return (confType == ConfType.VideoConf) && StringUtil.isEqualIgnoreCase(bizType, "voice_ding");
    }

    public boolean isSingleTalk() {
        // Because && binds tighter than ||, a VideoTalk counts as a single talk whatever its
        // bizType, and a VideoConf needs bizType single_talk.
        return (confType == ConfType.VideoConf) && StringUtil.isEqualIgnoreCase(bizType, "single_talk") || confType == ConfType.VideoTalk;
    }

    public boolean isCloudCall() {
        return (confType == ConfType.VideoConf) && StringUtil.isEqualIgnoreCase(bizType, "cloud_call");
    }

    public boolean isA1Transcribe() {
        return (confType == ConfType.VideoConf) && StringUtil.isEqualIgnoreCase(bizType, "a1_transcribe");
    }

    /**
     * A flash meeting (bizType flash_meeting, ConfDefines.SCENE_FLASH_MEETING); with flash minutes
     * it takes the flash audio effect service.
     */
    public boolean isFlashMode() {
        return (confType == ConfType.VideoConf) && StringUtil.isEqualIgnoreCase(bizType, "flash_meeting");
    }

    public boolean isFlashMinutes() {
        return (confType == ConfType.VideoConf) && StringUtil.isEqualIgnoreCase(bizType, "flash_minutes");
    }

    public boolean isVideoConf() {
        return confType == ConfType.VideoConf;
    }

    public boolean isWebinar() {
        return (confType == ConfType.VideoConf) && StringUtil.isEqualIgnoreCase(bizType, "webinar");
    }

    /**
     * Monitor mode: a conference watched rather than joined on stage (no stage limit, speaking by
     * the member's own state).
     */
    public boolean isMonitorMode() {
        return (confType == ConfType.VideoConf) && StringUtil.isEqualIgnoreCase(bizType, "monitor");
    }

    /**
     * A call to a phone number: the conference carries a PSTN number.
     */
    public boolean isPstnCall() {
        // TextUtils.isEmpty treats both null and "" as no number.
        return !TextUtils.isEmpty(pstnNum);
    }

    /**
     * A live broadcast of the conference is running (its live info says status 1).
     */
    public boolean isLive() {
        // Reads liveInfo's status, not the separate liveStatus field that setLiveStatus stores.
        return liveInfo != null && liveInfo.status != null && liveInfo.status == 1;
    }

    /**
     * The live push address (the conference's live url).
     */
    public String getRtmpUrl() {
        // Returns the same field as getLiveUrl.
        return liveUrl;
    }

    /**
     * Audio talks are held at the ear: their audio starts on the receiver, others on the speaker.
     */
    public boolean isReceiverMode() {
        return isAudioTalk();
    }

    /**
     * The conference's benefit limits how many cameras may be open and the limit is reached.
     */
    public boolean isCameraRestricted() {
        // Reports the flag last given to setCameraOpenNumUpperLimited.
        return cameraOpenNumUpperLimited;
    }

    // The server's conference info as fillConfInfo copies it.
    public String conversationId;
    public String roomCode;
    public String pstnNum;
    public String globalConfigVersion;
    public Integer liveStatus;
    public String onScreenSharingParticipantId;
    public boolean cameraOpenNumUpperLimited;
    public List<KeyValue> waitingList;
    public boolean multiDeviceJoinEnabled;
    public MoziConfUserModel mainHost;
    public String creator;
    public String creatorNick;
    public boolean canChangeNick;

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setTitle(String title) {
        this.confTitle = title;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setPstnNum(String pstnNum) {
        this.pstnNum = pstnNum;
    }

    public void setGlobalConfigVersion(String globalConfigVersion) {
        this.globalConfigVersion = globalConfigVersion;
    }

    public void setLiveStatus(Integer liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setOnScreenSharingParticipantId(String participantId) {
        this.onScreenSharingParticipantId = participantId;
    }

    public void setCameraOpenNumUpperLimited(boolean limited) {
        this.cameraOpenNumUpperLimited = limited;
    }

    public void setWaitingList(List<KeyValue> waitingList) {
        this.waitingList = waitingList;
    }

    public void setMultiDeviceJoinEnabled(boolean enabled) {
        this.multiDeviceJoinEnabled = enabled;
    }

    public void setMainHost(MoziConfUserModel mainHost) {
        this.mainHost = mainHost;
    }

    public static class StateChangeEvent {
        /**
         * notifyStateChanged never fills this map, so a listener sees null unless other code sets
         * it.
         */
        public Map<String, String> extras;
        public StateType stateType;

        public Map<String, String> getExtras() {
            return extras;
        }

        public StateType getStateType() {
            return stateType;
        }
    }

    public enum StateType {
        WaitingRoom,
        Pip,
        AdvancedControl
    }

    public interface StateChangeListener {
        void onStateChanged(@NonNull StateChangeEvent event);
    }

    public MoziConfInfoConfigModel getConfigModel() {
        return this.configModel;
    }

    public void setConfigModel(MoziConfInfoConfigModel configModel) {
        this.configModel = configModel;
    }

    /**
     * The conference's media flag (bit 0: mic allowed) and the server time it was last changed,
     * as the session stores them from pushes and synced models.
     */
    public int mediaFlag;
    public long mediaFlagModifyTime;
    public String liveUuid;
    public String confCode;

    public int getMediaFlag() {
        return mediaFlag;
    }

    public void setMediaFlag(int mediaFlag) {
        this.mediaFlag = mediaFlag;
    }

    public long getMediaFlagModifyTime() {
        return mediaFlagModifyTime;
    }

    public void setMediaFlagModifyTime(long mediaFlagModifyTime) {
        this.mediaFlagModifyTime = mediaFlagModifyTime;
    }

    /**
     * The server's last-modify stamp of the conference info held now; 0 before any.
     */
    public long getLastModifyTime() {
        // Returns 0 while no conference info is held; otherwise ConvertUtil.toLong converts the
        // model's stamp.
        return confInfo == null ? 0L : ConvertUtil.toLong(confInfo.lastModifyTime);
    }

    public void setLastModifyTime(Long lastModifyTime) {
        // Writes into the held model object itself and does nothing when none is held.
        if (confInfo != null) {
            confInfo.lastModifyTime = lastModifyTime;
        }
    }

    public void setLiveUuid(String liveUuid) {
        this.liveUuid = liveUuid;
    }

    public void setConfCode(String confCode) {
        this.confCode = confCode;
    }
}
