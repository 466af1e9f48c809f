package unnamed;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.statistic.ConfTracker;

/**
 * 会议会话各阶段的状态与耗时统计。
 */
public class ConfCallStats {

    // ---- 阶段状态常量 ----
    public static final int STATE_NONE        =  0;
    /**
     * Later callbacks simply overwrite a state, so FAILED can follow CONNECTED and the reverse.
     */
    public static final int STATE_ACTIVE      =  1; // 进行中
    public static final int STATE_CONNECTED   =  2; // 已接通
    public static final int STATE_FAILED      = -1; // 失败

    // ---- 各阶段状态 ----
    public int micState            = STATE_NONE;
    public int callState           = STATE_NONE;
    public int playState           = STATE_NONE;
    public int shareState          = STATE_NONE;
    public int recordState         = STATE_NONE;
    public int screenState         = STATE_NONE;
    public int videoState          = STATE_NONE;
    public int audioState          = STATE_NONE;
    public int sharingState        = STATE_NONE;
    public int inviteState         = STATE_NONE;
    public int liveState           = STATE_NONE;
    public int sessionState        = STATE_NONE;
    public int publishState        = STATE_NONE;
    public int mediaState          = STATE_NONE;
    public int subscribeState      = STATE_NONE;
    public int inviteSentState     = STATE_NONE;
    public int sessionEndState     = STATE_NONE;
    public int transcodeState      = STATE_NONE;

    // ---- 各阶段状态变更时间戳（elapsedRealtime 基准） ----
    public long playStartTime;
    public long micStartTime;
    public long callStartTime;
    public long shareStartTime;
    public long screenStartTime;
    public long recordStartTime;


    /**
     * 0 means not yet measured, and every guard below tests that. The first end event of a stage
     * fixes its duration.
     */
    public long playDuration;
    public long micDuration;
    public long callDuration;
    public long shareDuration;
    public long screenDuration;
    public long recordDuration;

    /**
     * requestTime is overwritten on each recordRequestTime call; inviteTime and joinTime keep
     * their first value.
     */
    public long requestTime;
    public long joinTime;
    public long connectedTime;
    public long inviteTime;
    public long shareConnectedTime;
    public long screenConnectedTime;



    // ---- 会议会话 ----
    public IConfSession session;

    /**
     * An offset from joinTime in ms, not a clock reading.
     */
    public long firstConnectTime = 0;
    /**
     * Set once the full-connection report has fired and never reset.
     */
    public boolean reported = false;
    public int maxMemberCount;
    public int maxOnlineCount;


    public ConfCallStats(IConfSession session) {
        this.session = session;
    }

    public int getAudioState() {
        return audioState;
    }

    public int getVideoState() {
        return videoState;
    }

    public int getScreenState() {
        return screenState;
    }

    public long getScreenDuration() {
        return screenDuration;
    }

    // ========================================================================
    // 阶段回调
    // ========================================================================

    /**
     * Subscribing the remote streams failed.
     */
    public void onSubscribeFailed(ApiError error) {
        playState = STATE_FAILED;
        // First end wins, so a stop after completion sets FAILED but keeps the measured duration.
        // If onSubscribeStart never ran, playStartTime is 0 and the duration is the raw
        // elapsedRealtime value.
        if (0L == playDuration) {
            playDuration = SystemClock.elapsedRealtime() - playStartTime;
        }
    }

    /**
     * Subscribing the remote streams started.
     */
    public void onSubscribeStart() {
        playState = STATE_ACTIVE;
        // A restart keeps the original start time.
        if (0L == playStartTime) {
            playStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * The remote streams are subscribed.
     */
    public void onSubscribeSuccess() {
        playState = STATE_CONNECTED;
        if (0L == playDuration) {
            playDuration = SystemClock.elapsedRealtime() - playStartTime;
        }
    }

    public long getFirstConnectTime() {
        return firstConnectTime;
    }

    /**
     * Fully connected: joined through the app server and the media server, and either the
     * session's configuration asks no more or the local stream is published and mixed too.
     */
    public final boolean isFullyConnected() {
        return callState == STATE_CONNECTED && screenState == STATE_CONNECTED
                && (session.getPreset() != null && !session.getPreset().isPublishEnabled()
                    || shareState == STATE_CONNECTED && recordState == STATE_CONNECTED);
    }

    /**
     * 从请求到邀请的耗时（ms），任一时间未记录时返回 -1。
     */
    public long getRequestLatency() {
        // E.g. a request at 1000 and an invite at 1450 give 450.
        return (requestTime != 0 && inviteTime != 0) ? (inviteTime - requestTime) : -1;
    }

    /**
     * Joining through the app server failed.
     */
    public void onAppJoinFailed(ApiError error) {
        callState = STATE_FAILED;
        if (0L == callDuration) {
            callDuration = SystemClock.elapsedRealtime() - callStartTime;
        }

    }

    /**
     * Joining through the app server started.
     */
    public void onAppJoinStart() {
        callState = STATE_ACTIVE;
        if (0L == callStartTime) {
            callStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Joined through the app server.
     */
    public void onAppJoinSuccess() {
        callState = STATE_CONNECTED;
        // Guarded by connectedTime, not callDuration, so the first connect overwrites a duration
        // already set by onAppJoinFailed. Share and screen connect follow the same pattern.
        if (0L == connectedTime) {
            connectedTime = SystemClock.elapsedRealtime();
            callDuration = connectedTime - callStartTime;
        }

        // App join, mix (record), publish (share) and media server join each re-check here because
        // any of them may connect last. Access info and subscribe do not take part.
        reportIfFullyConnected();
    }

    /**
     * Fetching the access info failed.
     */
    public void onAccessInfoFailed(ApiError error) {
        micState = STATE_FAILED;
        if (0L == micDuration) {
            micDuration = SystemClock.elapsedRealtime() - micStartTime;
        }

    }

    /**
     * Fetching the access info started.
     */
    public void onAccessInfoStart() {
        micState = STATE_ACTIVE;
        if (0L == micStartTime) {
            micStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * The access info arrived.
     */
    public void onAccessInfoSuccess() {
        micState = STATE_CONNECTED;
        if (0L == micDuration) {
            micDuration = SystemClock.elapsedRealtime() - micStartTime;
        }

    }

    public long getMicDuration() {
        return micDuration;
    }

    /**
     * Mixing the published stream failed.
     */
    public void onRecordStopped(ApiError error) {
        recordState = STATE_FAILED;
        if (0L == recordDuration) {
            recordDuration = SystemClock.elapsedRealtime() - recordStartTime;
        }

    }

    /**
     * Mixing the published stream started.
     */
    public void onRecordStarted() {
        recordState = STATE_ACTIVE;
        if (0L == recordStartTime) {
            recordStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * The published stream is mixed.
     */
    public void onRecordSucceeded() {
        recordState = STATE_CONNECTED;
        if (0L == recordDuration) {
            recordDuration = SystemClock.elapsedRealtime() - recordStartTime;
        }

        reportIfFullyConnected();
    }

    /**
     * Publishing the local stream failed.
     */
    public void onShareStopped(ApiError error) {
        shareState = STATE_FAILED;
        if (0L == shareDuration) {
            shareDuration = SystemClock.elapsedRealtime() - shareStartTime;
        }

    }

    /**
     * Publishing the local stream started.
     */
    public void onShareStarted() {
        shareState = STATE_ACTIVE;
        if (0L == shareStartTime) {
            shareStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * The local stream is published.
     */
    public void onShareConnected() {
        shareState = STATE_CONNECTED;
        if (0L == shareConnectedTime) {
            shareConnectedTime = SystemClock.elapsedRealtime();
            shareDuration = shareConnectedTime - shareStartTime;
        }

        reportIfFullyConnected();
    }

    /**
     * Joining the media server failed.
     */
    public void onMcsJoinFailed(ApiError error) {
        screenState = STATE_FAILED;
        if (0L == screenDuration) {
            screenDuration = SystemClock.elapsedRealtime() - screenStartTime;
        }

    }

    /**
     * Joining the media server started.
     */
    public void onMcsJoinStart() {
        screenState = STATE_ACTIVE;
        if (0L == screenStartTime) {
            screenStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Joined the media server.
     */
    public void onMcsJoinSuccess() {
        screenState = STATE_CONNECTED;
        if (0L == screenConnectedTime) {
            screenConnectedTime = SystemClock.elapsedRealtime();
            screenDuration = screenConnectedTime - screenStartTime;
        }

        reportIfFullyConnected();
    }


    // ========================================================================
    // 时间记录
    // ========================================================================

    /**
     * 记录请求开始时间。
     */
    public void recordRequestTime() {
        // No first-only guard here, unlike invite and join times.
        requestTime = SystemClock.elapsedRealtime();
    }

    /**
     * 记录邀请时间（仅首次）。
     */
    public void recordInviteTime() {
        if (inviteTime == 0) {
            inviteTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * The app server join request is sent: the join time (first only).
     */
    public void onAppJoinSent() {
        if (joinTime == 0) {
            joinTime = SystemClock.elapsedRealtime();
        }
    }

    // ========================================================================
    // 状态标记 (the p2p call stages P2pSession reports, in call order, and the session reaching
    // Running; GUESS: which stage sets which state field)
    // ========================================================================

    public void onCalleeAccept() {
        inviteState = STATE_CONNECTED;
    }


    public void onCallerConfirmed() {
        sessionState = STATE_CONNECTED;
    }

    /**
     * 标记直播开始，并在尚未记录时补记邀请时间。
     */
    public void onCalleeRing() {
        liveState = STATE_CONNECTED;
        // Same first-only rule as recordInviteTime, so whichever runs first sets inviteTime.
        if (inviteTime == 0) {
            inviteTime = SystemClock.elapsedRealtime();
        }
    }

    public void onAcceptCall() {
        publishState = STATE_CONNECTED;
    }

    public void onMediaReady() {
        mediaState = STATE_CONNECTED;
    }

    public void onFirstPacketReceived() {
        subscribeState = STATE_CONNECTED;
    }

    public void onMakeCallSuccess() {
        inviteSentState = STATE_CONNECTED;
    }

    public void markVideoReady() {
        videoState = STATE_CONNECTED;
    }

    public void markAudioReady() {
        audioState = STATE_CONNECTED;
    }

    public void onLocalAllocated() {
        // 1 equals STATE_ACTIVE; onAllocateSuccess later moves the same field to CONNECTED.
        sharingState = 1;
    }

    public void onAllocateSuccess() {
        sharingState = STATE_CONNECTED;
    }

    public void onDtlsHandshakeSuccess() {
        transcodeState = STATE_CONNECTED;
    }

    public void onRunning() {
        sessionEndState = STATE_CONNECTED;
    }

    // ========================================================================
    // 时间查询
    // ========================================================================


    public long getPlayDuration() {
        return playDuration;
    }

    public long getConnectedTime() {
        return connectedTime;
    }

    public long getShareDuration() {
        return shareDuration;
    }

    public long getRecordDuration() {
        return recordDuration;
    }

    public long getCallDuration() {
        return callDuration;
    }

    /**
     * 加入、分享连接、录屏连接时间均已记录时，返回自其中最晚者起经过的毫秒数，否则返回 0。
     */
    public long getElapsedSinceJoin() {
        // E.g. join 1000, share 2500, screen 3000 and now 5000 return 2000.
        if (joinTime == 0 || screenConnectedTime == 0 || shareConnectedTime == 0) {
            return 0;
        }


        return (SystemClock.elapsedRealtime() - Math.max(joinTime, Math.max(screenConnectedTime, shareConnectedTime)));
    }

    // ========================================================================
    // 各阶段状态查询
    // ========================================================================

    public int getPlayState() {
        return playState;
    }

    public int getMicState() {
        return micState;
    }

    public int getShareState() {
        return shareState;
    }

    public int getRecordState() {
        return recordState;
    }

    public int getCallState() {
        return callState;
    }

    public int getSessionState() {
        return sessionState;
    }

    public int getLiveState() {
        return liveState;
    }

    public int getMediaState() {
        return mediaState;
    }

    public int getInviteSentState() {
        return inviteSentState;
    }

    public int getPublishState() {
        return publishState;
    }

    public int getSubscribeState() {
        return subscribeState;
    }

    public int getSessionEndState() {
        return sessionEndState;
    }

    public int getInviteState() {
        return inviteState;
    }

    public int getTranscodeState() {
        return transcodeState;
    }

    public int getSharingState() {
        return sharingState;
    }

    /**
     * 最大在线人数
     */
    public int getMaxOnlineCount() {
        return maxOnlineCount;
    }

    /**
     * 最大成员数
     */
    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    /**
     * 成员变化时更新首次双人在线耗时、最大成员数与最大在线人数，并在对方处于邀请中时记录邀请时间。
     */
    public void onMemberUpdated(ConfMember.StateChangeEvent updateEvent) {
        // Without a session, the counts and maxima are not updated either.
        if (session == null) {
            return;
        }
        int currentOnline = session.getMembers().getActiveMemberCount();

        // 首次两人同时在线时记录自加入起的耗时
        if (firstConnectTime == 0 && this.joinTime != 0 && currentOnline == 2) {
            firstConnectTime = SystemClock.elapsedRealtime() - this.joinTime;
        }
        // Both maxima only grow; a falling count leaves them unchanged.
        maxMemberCount = Math.max(session.getMembers().getMemberCount(), maxMemberCount);
        maxOnlineCount = Math.max(currentOnline, maxOnlineCount);
        ConfInfo info = session.getConfInfo();
        // Invite time is considered only when the event and info exist and the conference is a
        // call (an audio talk or a single talk).
        if (updateEvent == null || info == null || !info.isAudioTalk() && !info.isSingleTalk()) {
            return;
        }
        ConfMember member = updateEvent.getMember();
        if (member != null && !member.isSelf() && member.getAttendState() == ConfMember.AttendState.Inviting
                && member.getSubCode() == 21) {
            // First-only, so later inviting members do not move inviteTime.
            recordInviteTime();
        }

    }

    public final void reportIfFullyConnected() {
        // Checked before isFullyConnected, so connect callbacks after the report do nothing.
        if (reported) {
            return;
        }
        if (!isFullyConnected()) {
            return;
        }

        // Set before the tracker call, so the report happens at most once even if that call
        // throws.
        reported = true;
        ConfTracker.getInstance();
    }
}
