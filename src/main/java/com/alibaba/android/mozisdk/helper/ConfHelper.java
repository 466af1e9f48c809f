/*
 * Static queries and setters over a conference session's state, with every null session answered
 * by a fixed default instead of an exception. Flags come from three places: ConfInfo getters and
 * control settings, the session's value extension where "1" means on, and the local extension,
 * which these helpers also write. Some setter and getter pairs share a local key, such as
 * launch_time, verified_password, license_map and from_pending, so a value read back is exactly
 * what an earlier call here stored. putSessionHash and restoreSession work as a pair across a
 * Bundle to hand the current session back to a later screen.
 */
package com.alibaba.android.mozisdk.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.BaseConfSession;
import com.alibaba.android.mozisdk.conf.ConfDefines;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.conf.control.ControlSetting;
import com.alibaba.android.mozisdk.conf.control.ControlType;
import com.alibaba.android.mozisdk.conf.language.LanguageService;
import com.alibaba.android.mozisdk.conf.service.asr.AsrService;
import com.alibaba.android.mozisdk.mozi.client.screencast.McsScreenCaster;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziScheduleConfQueryResultModel;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.JsonUtil;
import com.alibaba.android.mozisdk.utils.MoziConfUtils;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.Map;

import unnamed.AudioFocusManager;
import unnamed.MeetingGroupService;
import unnamed.MeetingType;
import unnamed.MultiJoinedInfo;
import android.annotation.Nullable;

public class ConfHelper {
    public static final String TAG = "ConfHelper";
    /**
     * Local-extension key shared by setVerifiedPassword, getVerifiedPassword and, through them,
     * hasVerifiedPassword and needsPasswordPrompt.
     */
    public static final String KEY_VERIFIED_PASSWORD = "verified_password";

    /**
     * The conference takes the app's audio focus (when it starts joining or creating).
     */
    public static boolean requestAudioFocus(@Nullable IConfSession session) {
        Context context = ConfEngine.getEngine().getContext();
        // Short-circuit order means focus is requested only when both session and context exist;
        // otherwise false is returned without touching AudioFocusManager.
        return session != null && context != null && AudioFocusManager.getInstance(context).requestFocus();
    }

    public static boolean canShareScreen(@Nullable IConfSession session) {
        // The session argument is ignored; the answer depends only on the Android version check.
        return McsScreenCaster.isAndroidQOrLater();
    }

    public static boolean isMcuUser(@Nullable IConfSession confSession, @Nullable UserAgent userAgent) {
        if (confSession == null || userAgent == null) {
            return false;
        }

        return userAgent.isConfMcuUser();
    }

    /**
     * Maps a meeting type to the error code reported on a failed join: type 2 gives 15480, type 3
     * gives 15486, and null or any other type gives 15485.
     */
    public static int getJoinErrorCode(MeetingType meetingType) {
        if (meetingType == null) {
            return 15485;
        }

        int type = meetingType.getType();
        if (type == 2) {
            return 15480;
        }

        if (type == 3) {
            return 15486;
        }

        return 15485;
    }

    /**
     * Mic grant mode: the conference locks the mics, so a member speaks only with the host's
     * grant (the mic_granted extension ControlServiceImpl keeps in step with mute; GUESS).
     */
    public static boolean isMicGrantMode(@Nullable IConfSession session) {
        return session != null && session.getConfInfo() != null && session.getConfInfo().isMicLocked();
    }

    public static boolean isSupported(@Nullable IConfSession session) {
        // Returns true for every session, null included.
        return true;
    }

    public static boolean isScreenCasting() {
        return McsScreenCaster.isAndroidQOrLater();
    }

    public static boolean isTranscriptEnabled(IConfSession session) {
        if (session == null || session.getConfInfo() == null) {
            return false;
        }

        return session.getConfInfo().isRecordingAllowed();
    }

    public static boolean isSubtitleEnabled(IConfSession session) {
        return session != null && session.getConfInfo() != null && session.getConfInfo().isSimpleConf();
    }

    public static boolean isCaptionEnabled(IConfSession session) {
        return session != null && session.getConfInfo() != null && session.getConfInfo().isPipEnabled();
    }

    /** The camera is under the conference's control: its lock (ControlType.LockCamera) is on. */
    public static boolean isAuthorizedByControl(IConfSession session) {
        return session != null && session.getConfInfo() != null && session.getConfInfo().isCameraLocked();
    }

    public static boolean isNickUnlocked(MoziConfInfoModel confInfoModel, boolean defaultVal) {
        if (confInfoModel == null || confInfoModel.nickLockStatus == null) {
            return defaultVal;
        }

        // nickLockStatus is converted to an int and then to the enum; only UNLOCK counts as
        // unlocked, and a null model or status falls back to defaultVal.
        return ConfInfo.NickLockStatus.valueOf(ConvertUtil.toInt(confInfoModel.nickLockStatus))
                == ConfInfo.NickLockStatus.UNLOCK;
    }

    public static boolean canChangeNick(IConfSession session, boolean defaultVal) {
        if (session == null) {
            return defaultVal;
        }

        // getConfInfo is not null-checked here. Example: a nick lock that is disabled for everyone
        // lets anyone change nicks, a user-level lock blocks everyone, and any other setting
        // leaves the decision to the host check.
        ControlSetting controlSetting = session.getConfInfo().getControlSetting(ControlType.LockNick);
        if (controlSetting.isAllDisabled()) {
            return true;
        } else if (controlSetting.isUserEnabled()) {
            return false;
        } else {
            return session.getHostMember().isHost(true);
        }
    }

    public static boolean isNickChangeAllowed(MoziConfInfoModel confInfoModel, boolean defaultVal) {
        if (confInfoModel == null) {
            return defaultVal;
        }

        MoziConfUserModel selfUser = MoziConfUtils.findSelfUser(confInfoModel);
        if (selfUser == null) {
            return isNickUnlocked(confInfoModel, defaultVal);
        }

        // Unlocked nicks or either role flag on the user's own entry allow the change; with no own
        // entry only the lock status decides.
        return isNickUnlocked(confInfoModel, defaultVal)
                || MoziConfUtils.hasFlagBit1(selfUser.role)
                || MoziConfUtils.hasFlagBit2OrBit8(selfUser.role, true);
    }

    public static boolean isScheduleNickChangeAllowed(MoziScheduleConfQueryResultModel scheduleInfo, boolean defaultVal) {
        if (scheduleInfo == null || scheduleInfo.allowChangeNick == null || scheduleInfo.confInfo == null) {
            return defaultVal;
        }

        MoziConfUserModel selfUser = MoziConfUtils.findSelfUser(scheduleInfo.confInfo);
        // allowChangeNick is unboxed here, which is why it was checked for null above.
        boolean allowChangeNick = scheduleInfo.allowChangeNick;

        if (selfUser == null) {
            return allowChangeNick;
        }

        return allowChangeNick
                || MoziConfUtils.hasFlagBit1(selfUser.role)
                || MoziConfUtils.hasFlagBit2OrBit8(selfUser.role, true);
    }

    public static boolean isProfileViewLocked(IConfSession session) {
        if (session == null) {
            // Unlike most checks in this class, a null session counts as locked.
            return true;
        }


        return session.getConfInfo().getControlSetting(ControlType.LockViewProfile).isAllDisabled();
    }

    public static boolean hasOrgId(IConfSession session) {
        // Positive organisation id only; a missing or unparseable orgId reads as 0 and gives
        // false.
        return getOrgId(session) > 0;
    }

    @Deprecated
    public static void setLicense(IConfSession session, String license) {
        if (session == null || session.getLocalExtension() == null) {
            return;
        }

        session.getLocalExtension().setValue("license", license);
    }

    public static void setLicenseMap(IConfSession session, String licenseMap) {
        if (session == null || session.getLocalExtension() == null) {
            return;
        }

        // Stores the parsed map as an object extra, so it is read back by getLicenseMap rather
        // than through the string values.
        session.getLocalExtension().putExtra("license_map", JsonUtil.parseStringMap(licenseMap));
    }

    @Deprecated
    public static String getLicense(IConfSession session) {
        if (session == null || session.getLocalExtension() == null) {
            return "";
        }

        String license = session.getLocalExtension().getValue("license");
        return license;
    }

    @Nullable
    public static Map<String, String> getLicenseMap(IConfSession session) {
        if (session == null || session.getLocalExtension() == null) {
            return null;
        }

        Object licenseMap = session.getLocalExtension().getExtra("license_map");
        // Anything stored under the key that is not a Map, or nothing at all, gives null; the cast
        // does not check the entry types.
        if (licenseMap instanceof Map) {
            return (Map<String, String>) licenseMap;
        }

        return null;
    }

    @Nullable
    public static String getLicenseMapValue(IConfSession session, String key) {
        Map<String, String> licenseMap = getLicenseMap(session);
        if (licenseMap != null) {
            return licenseMap.get(key);
        }
        return null;
    }

    public static boolean isNickLocked(IConfSession session) {
        if (session == null) {
            return false;
        }

        return session.getConfInfo().getControlSetting(ControlType.LockNick).isConfDisabled();
    }

    public static boolean isChatLocked(IConfSession confSession) {
        if (confSession == null) {
            return false;
        }

        return confSession.getConfInfo().getControlSetting(ControlType.LockChat).isAnyEnabled();
    }

    public static String getControlMode(IConfSession session) {
        if (session == null || session.getConfInfo() == null) {
            return "";
        }

        return session.getConfInfo().getBizType();
    }

    public static void markFromPending(IConfSession session) {
        if (session == null) {
            return;
        }

        session.getLocalExtension().setValue("from_pending", "1");
    }

    public static boolean isFromPending(IConfSession session) {
        // Pairs with markFromPending, which writes the "1" this compares against.
        return session != null && "1".equals(session.getLocalExtension().getValue("from_pending"));
    }

    public static void markLaunchTime(IConfSession session) {
        long launchTime = SystemClock.elapsedRealtime();
        // Uses elapsedRealtime, which counts from boot and is unaffected by wall-clock changes, so
        // getElapsedSinceLaunch must use the same clock.
        setLaunchTime(session, launchTime);
    }

    public static boolean isInvitePermissionDenied(IConfSession session) {
        // The invite-permission flag on the host member is read only when the meeting has a
        // password; without one, invites are never reported as denied.
        if (session == null || !hasMeetingPassword(session)) {
            return false;
        }

        return "1".equals(session.getHostMember().getRemoteExtension().getValue("noInvitePermission"));
    }

    public static void setLaunchTime(IConfSession session, long launchTimeStamp) {
        if (session == null || session.getLocalExtension() == null) {
            return;
        }

        String launchTime = session.getLocalExtension().getValue("launch_time");
        // Only the first launch time is kept; later calls find the key set and leave it unchanged.
        if (StringUtil.isEmptyString(launchTime)) {
            session.getLocalExtension().setValue("launch_time", String.valueOf(launchTimeStamp));
        }
    }

    public static long getElapsedSinceLaunch(IConfSession session) {
        if (session == null || session.getLocalExtension() == null) {
            return 0;
        }

        long now = SystemClock.elapsedRealtime();
        String launchTime = session.getLocalExtension().getValue("launch_time");
        final long l = ConvertUtil.parseLongOr(launchTime, 0L);
        // Example: launch_time "10000" and now 25000 give 15000; a missing, unparseable or
        // non-positive stored value gives 0.
        return (l <= 0) ? 0 : (now - l);
    }

    public static void putSessionHash(IConfSession session, Bundle extras) {
        if (extras == null || session == null) {
            return;
        }

        final int hash = session.hashCode();
        // Records which session instance the Bundle belongs to, for restoreSession to compare
        // against.
        extras.putInt("conf_session_inst_hash", hash);
    }

    public static IConfSession restoreSession(Bundle extras) {
        if (extras == null) {
            return null;
        }

        IConfSession confSession = ConfEngine.InstanceHolder.getInstance().getCurrentSession();
        if (confSession == null) {
            return null;
        }

        int hash = extras.getInt("conf_session_inst_hash");
        // Bundle.getInt returns 0 for a missing key, so 0 is treated as never stored.
        if (hash == 0) {
            return null;
        }

        // Only the engine's current session can be restored; a Bundle saved for an earlier session
        // gives null.
        if (hash != confSession.hashCode()) {
            return null;
        }

        return confSession;
    }

    public static boolean isWhiteboardReady(IConfSession session) {
        // Requires both the enable flag "1" and a non-empty whiteboard URL; either one alone is
        // not enough.
        return
                session != null &&
                        session.getValueExtension() != null &&
                        StringUtil.isEqual("1", session.getValueExtension().getValue("whiteBoardEnable")) &&
                        !TextUtils.isEmpty(getWhiteboardUrl(session));
    }

    public static boolean isSelfMember(IConfSession session, ConfMember member) {
        if (session == null) {
            return false;
        }

        if (session.getSelfMember() != null) {
            // Relies on ConfMember.equals; with no self member the answer is false.
            return session.getSelfMember().equals(member);
        }

        return false;
    }

    /**
     * The caller id the session factory stores as the push channel name; null when there is none.
     */
    public static String getCallerId(IConfSession session) {
        if (session == null || session.getLocalExtension() == null) {
            return null;
        }
        return session.getLocalExtension().getValue(ConfDefines.EXT_PUSH_CHANNEL_NAME);
    }

    public static boolean isP2pCall(IConfSession session) {
        if (session == null || session.getConfInfo() == null) {
            return false;
        }

        // Detected by the meeting code "p2p", compared without regard to case.
        return StringUtil.isEqualIgnoreCase(session.getConfInfo().getMeetingCode(), "p2p");
    }

    public static boolean isDowngrade(IConfSession session) {
        if (session == null || session.getValueExtension() == null) {
            return false;
        }

        return StringUtil.isEqual("1", session.getValueExtension().getValue("downgrade"));
    }

    public static boolean isScreenShareForbidden(IConfSession session) {
        if (session == null || session.getValueExtension() == null) {
            return false;
        }

        return StringUtil.isEqual("1", session.getValueExtension().getValue("screen_share_forbidden"));
    }

    public static boolean isAiInterpreterActive(IConfSession session) {
        if (session == null || session.getValueExtension() == null) {
            return false;
        }

        return "1".equals(session.getValueExtension().getValue("ai_interpreter_status"));
    }

    public static boolean hasVerifiedPassword(IConfSession session) {
        return session != null && !StringUtils.isNullOrEmpty(getVerifiedPassword(session));
    }

    public static boolean isMultiClientMode(IConfSession session) {
        // The session must be non-null, since it is used without a check.
        MultiJoinedInfo info = session.getHostMember().getMultiClientInfo();
        // Multi-client mode means joined from several clients with a non-empty mic pid.
        if (info != null && info.multiJoined) {
            return !StringUtil.isEmptyString(info.micPid);
        }
        return false;
    }

    public static boolean isCallAllowed(IConfSession session) {
        if (session == null) {
            return false;
        }

        // Checks run in order: multi-client mode always allows the call, then the caption flag
        // restricts it to sessions that MoziConfUtils.canHostControl accepts, and everything else
        // is allowed.
        if (ConfHelper.isMultiClientMode(session)) {
            return true;
        }

        if (isCaptionEnabled(session)) {
            return MoziConfUtils.canHostControl(session);
        }

        return true;
    }

    public static boolean hasMeetingPassword(IConfSession session) {
        if (session == null) {
            return false;
        }

        return "1".equals(session.getValueExtension().getValue("hasMeetingPassword"));

    }

    public static boolean isMultiLanguage(IConfSession session) {
        if (session == null) {
            return false;
        }

        return "1".equals(session.getValueExtension().getValue("multi_language"));
    }

    public static boolean isAsrHost(IConfSession session) {
        if (session == null) {
            return false;
        }

        AsrService asrService = session.getComponent(AsrService.class);
        if (asrService == null) {
            return false;
        }

        // Without an AsrService component the answer is false; with one, the host or any
        // participant when allowAllParticipantsStart is set qualifies.
        return session.getHostMember().isHost(true) || asrService.getAsrInfo().allowAllParticipantsStart;
    }

    public static boolean isLanguageServiceReady(IConfSession session) {
        if (session == null) {
            return false;
        }

        LanguageService languageService = session.getComponent(LanguageService.class);
        return languageService != null && languageService.isListening();
    }

    public static String getVerifiedPassword(IConfSession confSession) {
        if (confSession == null) {
            return null;
        }

        return confSession.getLocalExtension().getValue(KEY_VERIFIED_PASSWORD);
    }

    public static void setVerifiedPassword(IConfSession confSession, String password) {
        if (confSession == null) {
            return;
        }

        DDLog.info(TAG, "setVerifiedPassword");

        confSession.getLocalExtension().setValue(KEY_VERIFIED_PASSWORD, password);
    }

    public static boolean needsPasswordPrompt(IConfSession session) {
        if (session == null) {
            return false;
        }

        // A password already verified in this session skips the prompt even if the schedule or
        // join info still demands one.
        if (hasVerifiedPassword(session)) {
            return false;
        }

        // The schedule result is checked before the join info; either one with needPassword above
        // 0 requires the prompt.
        if (needsPasswordForSchedule(session.getConfInfo().getScheduleResult())) {
            return true;
        }

        if (needsPasswordForJoin(session.getConfInfo().getJoinInfo())) {
            return true;
        }

        return false;
    }

    public static boolean needsPasswordForJoin(MoziGetJoinInfoResultModel joinInfo) {
        if (joinInfo == null || joinInfo.needPassword == null) {
            return false;
        }

        return joinInfo.needPassword > 0;
    }

    public static boolean needsPasswordForSchedule(MoziScheduleConfQueryResultModel scheduleResult) {
        if (scheduleResult == null || scheduleResult.needPassword == null) {
            return false;
        }

        return scheduleResult.needPassword > 0;
    }

    public static boolean isScreenCastSupported(SessionConfig sessionConfig) {
        return McsScreenCaster.isAndroidQOrLater();
    }


    public static String getChatConversationId(IConfSession session) {
        if (session == null) {
            return null;
        }

        // A valid group service takes precedence; otherwise the conversation id stored in the
        // value extension is used.
        MeetingGroupService service = getConfConversation(session);
        if (service != null && service.isValid()) {
            return service.getGroupName();
        }

        return session.getValueExtension().getValue("chat_conversation_id");
    }

    public static String getBroadcastConversationId(IConfSession session) {
        if (session == null) {
            return null;
        }

        return session.getValueExtension().getValue("broadcast_conversation_id");
    }

    public static long getOrgId(IConfSession session) {
        if (session == null || session.getValueExtension() == null) {
            return 0l;
        }
        String orgId = session.getValueExtension().getValue("orgId");
        // Falls back to 0 when orgId is missing or not a number, which hasOrgId treats as no
        // organisation.
        return ConvertUtil.parseLongOr(orgId, 0l);
    }

    @Nullable
    public static MeetingGroupService getConfConversation(@Nullable IConfSession session) {
        // Only BaseConfSession exposes the session handle; other implementations and null give
        // null.
        if (session instanceof BaseConfSession) {
            return ((BaseConfSession) session).getSessionHandle();
        }
        return null;
    }

    @Nullable
    public static String getWhiteboardUrl(IConfSession session) {
        if (session == null || session.getValueExtension() == null) {
            return null;
        }

        String url = session.getValueExtension().getValue("whiteBoardUrl");
        return url;
    }
}
