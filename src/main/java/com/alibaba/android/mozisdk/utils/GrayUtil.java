/*
 * Answers feature-switch questions for the conference SDK by reading boolean gray keys from one of
 * two sources. One is the per-conference SessionConfig of an IConfSession; the other is the
 * engine-wide EngineConfig obtained through ConfEngine.InstanceHolder.getInstance(). Session-level
 * checks return false for a null session, while engine-level checks take no session at all. A few
 * checks combine sources: group meetings need the engine switch plus a valid conference
 * conversation, classroom beautification depends on the conference type, and
 * isGrayEnabledForSession falls back to the engine's current session and then to a caller default.
 * No state is kept.
 */
package com.alibaba.android.mozisdk.utils;

import android.os.Build;

import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.helper.ConfHelper;

import owt.base.OwtSessionConfig;

public class GrayUtil {
    /**
     * Session-level switches follow one pattern: false for a null session, otherwise the key's
     * value from its SessionConfig. The config itself is assumed non-null here, unlike the checks
     * that test it explicitly.
     */
    public static boolean isUnmuteWhenScreencastEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.UNMUTE_WHEN_SCREENCAST);
    }

    public static boolean isOptGroupNicknameInviteEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_GROUP_NICKNAME_INVITE_0316_ENABLE);
    }

    /**
     * Constant true, independent of any configuration.
     */
    public static boolean isAlwaysEnabled() {
        return true;
    }

    public static boolean isCloudRecordOwnerNickEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_CLOUD_RECORD_OWNER_NICK);
    }

    public static boolean isMoziConfAppServiceWeakNetV2Enabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.MOZI_CONF_APP_SERVICE_WEAK_NET_V2);
    }

    public static boolean isNicknameSearchEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_NICKNAME_SEARCH_0316_ENABLE);
    }

    public static boolean isOptGroupNicknameUpdateEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_GROUP_NICKNAME_UPDATE_0316_ENABLE);
    }

    public static boolean isReadjustMemberSortEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.READJUST_MEMBER_SORT_IF_ADJUST_SINGLE_ANDROID);
    }

    /**
     * Classroom conferences use the USE_RACE_BEAUTIFY_FOR_CLASSROOM key. Any other conference
     * ignores sessionConfig and is enabled when either the primary or the secondary flag in
     * confInfo is set.
     */
    public static boolean isRaceBeautifyForClassroomEnabled(ConfInfo confInfo, SessionConfig sessionConfig) {
        if (MoziConfUtils.isClassroomConf(confInfo)) {
            return sessionConfig.getProperty(SessionConfig.GrayKey.USE_RACE_BEAUTIFY_FOR_CLASSROOM);
        }
        return MoziConfUtils.isPrimaryFlagSet(confInfo) || MoziConfUtils.isSecondaryFlagSet(confInfo);
    }

    /**
     * Unlike most session checks, this one also returns false when the session has no config.
     */
    public static boolean isRaceBeautifyFaceDetectEnabled(IConfSession iConfSession) {
        return (iConfSession == null || iConfSession.getSessionConfig() == null || !iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.USE_RACE_BEAUTIFY_FACE_DETECT_FEATURE)) ? false : true;
    }

    /**
     * The outcome depends only on the SDK level: P returns true, O through O_MR1 return false, and
     * every other level, lower or higher, returns true.
     */
    public static boolean isSdkVersionSupported(IConfSession iConfSession) {
        boolean z;
        int i = Build.VERSION.SDK_INT;
        if (i == Build.VERSION_CODES.P) {
            return true;
        }
        boolean z2 = false;
        // z is true inside the O to O_MR1 range, and the result is its negation.
        if (i < Build.VERSION_CODES.O || i > Build.VERSION_CODES.O_MR1) {
            z = false;
        } else {
            z = true;
        }
        if (!z) {
            z2 = true;
        }
        return z2;
    }

    /**
     * Engine-level switches read the engine config of the ConfEngine instance and take no session.
     */
    public static boolean isRemoteControlApiDisabled() {
        return ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.DISABLE_REMOTE_CONTROL_API_SWITCH);
    }

    public static boolean isAnnotationEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_ANNOTATION);
    }

    /**
     * Delegates to isAnnotationEnabled; isAnnotationAllowed does the same, so all three report the
     * same value.
     */
    public static boolean isAnnotationAvailable(IConfSession iConfSession) {
        return isAnnotationEnabled(iConfSession);
    }

    public static boolean isAnnotationAllowed(IConfSession iConfSession) {
        return isAnnotationEnabled(iConfSession);
    }

    public static boolean isApplaySpeakerEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.APPLAY_SPEAKER_ENABLE);
    }

    public static boolean isCallAllRestrictionEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.KEY_ENABLE_CALL_ALL_RESTRICTION);
    }

    public static boolean isCalledVideoTalkToConfEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_CALLED_VIDEO_TALK_TO_CONF);
    }

    public static boolean isBundleListRenderEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_BUNDLE_LIST_RENDER);
    }

    public static boolean isProjectionToConfEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_PROJECTION_TO_CONF);
    }

    /**
     * Requires the engine-level meeting-group switch, a non-null session and a valid conference
     * conversation. ConfHelper.getConfConversation is called twice, once for the null check and
     * once for isValid.
     */
    public static boolean isGroupMeetingEnabled(IConfSession iConfSession) {
        return isClientSupportMeetingGroup() && iConfSession != null && ConfHelper.getConfConversation(iConfSession) != null && ConfHelper.getConfConversation(iConfSession).isValid();
    }

    /**
     * True only when both the meeting-group support switch and the user-track switch are on.
     */
    public static boolean isMeetingGroupUserTrackEnabled() {
        return isClientSupportMeetingGroup() && ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.MEETING_GROUP_USER_TRACK);
    }

    public static boolean isP2pMultiCastEnabled() {
        return ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_P2P_MULTI_CAST);
    }

    public static boolean isP2pIncomingCallPosterEnabled() {
        return ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_P2P_INCOMING_CALL_POSTER_V5);
    }

    public static boolean isPstnJoinConfEnabled() {
        return ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_PSTN_JOIN_CONF);
    }

    public static boolean isAutoRotateRenderOrientationEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_AUTO_ROTATE_RENDER_ORIENTATION);
    }

    /**
     * Reads from the OwtSessionConfig of the session's MoziSession rather than from its
     * SessionConfig, and returns false when that MoziSession is null.
     */
    public static boolean isSoftware3aConfigEnabled(IConfSession iConfSession) {
        return (iConfSession == null || iConfSession.getMoziSession() == null || !iConfSession.getMoziSession().getSessionConfig().getProperty(OwtSessionConfig.GrayKey.ENABLE_SOFTWARE_3A_CONFIG)) ? false : true;
    }

    public static boolean isFixConfStateChangeReportTimelineEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_CONF_STATE_CHANGE_REPORT_TIMELINE);
    }

    public static boolean isFixGroupBroadcastLossEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_GROUP_BROADCAST_LOSS);
    }

    public static boolean isFixMemberSortEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_MEMBER_SORT_IF_ADJUST_SINGLE_ANDROID);
    }

    /**
     * Guards against a null config in the same way as isRaceBeautifyFaceDetectEnabled.
     */
    public static boolean isFixPstnRuntimeDetectEnabled(IConfSession iConfSession) {
        return (iConfSession == null || iConfSession.getSessionConfig() == null || !iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_PSTN_RUNTIME_DETECT_260827)) ? false : true;
    }

    /**
     * Same result as the one-line session checks, written as an explicit if.
     */
    public static boolean isFixPushConfidErrorEnabled(IConfSession iConfSession) {
        if (iConfSession != null) {
            return iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_PUSH_CONFID_NOT_EQUAL_0202_ERROR);
        }
        return false;
    }

    public static boolean isRingAttachmentEnabled() {
        return ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_RING_ATTACHMENT);
    }

    public static boolean isExtraAttachmentEnabled() {
        return ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_EXTRA_ATTACHMENT);
    }

    public static boolean enableRoomIdExtra() {
        return ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_ROOM_ID_EXTRA);
    }

    public static boolean useRemoteControlKeys() {
        return ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.USE_REMOTE_CONTROL_KEYS);
    }

    public static boolean isRequestIdEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_REQUEST_ID);
    }

    public static boolean isCalleeInfoEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_CALLEE_INFO);
    }

    /**
     * A PSTN user removed from the conference may be invited again (the re-invite fix).
     */
    public static boolean allowPtsnReInviteAfterRemove(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_PTSN_USER_RE_INVITE_BUG_250626);
    }

    public static boolean isFixRoomsTypeEnabled() {
        return ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.FIX_ROOMS_TYPE_250626);
    }

    public static boolean isFixVadConsumerEnabled(IConfSession iConfSession) {
        return iConfSession != null && iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.KEY_FIX_VAD_CONSUMER);
    }

    /**
     * Uses the engine's current session and returns z when there is none.
     */
    public static boolean isGrayEnabled(SessionConfig.GrayKey grayKey, boolean z) {
        return isGrayEnabledForSession(grayKey, z, null);
    }

    /**
     * Resolution order is the given session, then the engine's current session, then the default
     * z. Whenever a session is found, z is ignored, even if the key is off.
     */
    public static boolean isGrayEnabledForSession(SessionConfig.GrayKey grayKey, boolean z, IConfSession iConfSession) {
        if (iConfSession == null) {
            iConfSession = ConfEngine.InstanceHolder.getInstance().getCurrentSession();
        }
        if (iConfSession == null) {
            return z;
        }
        return iConfSession.getSessionConfig().getProperty(grayKey);
    }

    /**
     * This engine-wide switch also gates isGroupMeetingEnabled and isMeetingGroupUserTrackEnabled.
     */
    public static boolean isClientSupportMeetingGroup() {
        return ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.CLIENT_SUPPORT_MEETING_GROUP);
    }

    /**
     * Reads a different engine key from isRemoteControlApiDisabled, so the two can disagree.
     */
    public static boolean isRemoteControlSupported() {
        return ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.SUPPORT_REMOTE_CONTROL);
    }
}
