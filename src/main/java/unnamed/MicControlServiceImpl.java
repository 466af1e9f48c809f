/*
 * Drives the local microphone of one conference session. At join, resolveJoinCause picks the cause
 * that keeps the mic closed, or null to let it open, and handleJoinResult passes that to
 * changeMicState. changeMicState may hold an open back as a "mic_unmuted" task in proxibles.
 * toggleMic then switches the audio engine, mirrors the state into micStatus and the host member,
 * and reports it through queryJoinPolicy. lastOpenLimited, lastReported and lastCheckTime are
 * shared with deferred tasks and MicStatusCallback, and release disposes pending tasks.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.os.SystemClock;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberStateParam;
import com.alibaba.android.mozisdk.conf.MicStatus;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.JoinConfResultModel;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfModel;
import com.alibaba.android.mozisdk.mozi.session.SessionProxibles;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.MicUtils;
import com.alibaba.android.mozisdk.utils.MoziConfUtils;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public class MicControlServiceImpl implements ConfMicController {

    @NonNull
    public final IConfSession session;

    /**
     * elapsedRealtime stamp of the newest report reply MicStatusCallback has accepted; replies
     * stamped earlier are dropped.
     */
    public long lastCheckTime;
    /**
     * Null until an open mic is first closed, then true when that close came from a self change;
     * changeMicState uses TRUE to hold back a later non-self open.
     */
    @Nullable
    public Boolean lastOpenLimited;
    public boolean appJoined;
    @NonNull
    public final String tag = "MicControlServiceImpl";

    @NonNull
    public final SessionProxibles proxibles = new SessionProxibles();
    @NonNull
    public final MicStatus micStatus = new MicStatus();

    /**
     * True when the last toggle took the reporting branch (joined and not forced); lets toggleMic
     * skip a repeat of the same state.
     */
    public boolean lastReported;

    public MicControlServiceImpl(@NonNull IConfSession session) {
        this.session = session;
    }

    /**
     * The first matching check wins. A closed preset mic gives Self even without a result. With a
     * result, MuteAll applies when the host member fails isHost(true) and host control is
     * unavailable. Next, the gray key ROOMS_AUTO_MUTE_CHANGE either maps micOpenLimited TRUE to
     * Mic_OpenLimit_ForReason and anything else straight to null, or a head count decides. Last,
     * micOpenLimited true while in the conference gives Mic_OpenLimit.
     */
    public final ConfMember.StateCause resolveJoinCause(JoinConfResultModel res) {
        ConfMember.StateCause cause;
        ConfPreset preset = this.session.getPreset();
        if (preset != null && !preset.isMicOpen()) {
            return ConfMember.StateCause.Self;
        }
        session.getMediaEngine();
        int hasJoinResult = res != null ? 1 : 0;
        if (hasJoinResult == 1 && !session.getHostMember().isHost(true)) {
            if (session.getConfInfo().isMuteAll() && !MoziConfUtils.canHostControl(session)) {
                return ConfMember.StateCause.Mic_MuteAll;
            }
        }
        if (hasJoinResult == 1 && !session.getHostMember().isHost()) {
            if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.ROOMS_AUTO_MUTE_CHANGE)) {
                if ((res != null ? res.micOpenLimited : null) != null && Intrinsics.areEqual(res.micOpenLimited, Boolean.TRUE)) {
                    return ConfMember.StateCause.Mic_OpenLimit_ForReason;
                } else {
                    return null;
                }
            } else {
                // Self is left out of the count when Active. Example: limit 6, 7 members, self
                // Active gives normal 6, so Mic_JoinAuto unless canHostControl holds; 6 members
                // with self Active gives 5 and falls through.
                int limit = MicUtils.getMuteOnJoinLimit(session);
                int before = session.getMembers().getMemberCount();
                int normal = before;//包含自己
                if (session.getHostMember().getAttendState() == ConfMember.AttendState.Active) {
                    normal = before - 1;
                }
                if (normal >= limit) {//排除自己之后大于等于务必要关闭
                    if (!MoziConfUtils.canHostControl(session)) {
                        return ConfMember.StateCause.Mic_JoinAuto;
                    }
                }
            }
        }
        if ((res != null ? res.micOpenLimited : null) != null) {
            if (res.micOpenLimited.booleanValue() && session.isInConference()) {
                cause = ConfMember.StateCause.Mic_OpenLimit;
                return cause;
            }
        }
        cause = null;
        return cause;
    }

    @NonNull
    public final IConfSession getSession() {
        return session;
    }

    /**
     * The audio engine's mic-enabled flag serves as the current open state for toggleMic and
     * MicStatusCallback.
     */
    @Override
    public boolean isConnected() {
        if (this.session.getConfAudio().isMicEnabled()) {
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        this.proxibles.disposeAll();
    }

    @Override
    @NonNull
    public MicStatus getMicStatus() {
        return this.micStatus;
    }

    @Override
    public void changeMicState(boolean open, @NonNull MemberStateParam param) {
        if (this.session.getState() == IConfSession.ConfState.Ended) {
            DDLog.error(tag, "MicControl open mic not permitted, because conf is end");
            return;
        }
        // Disposes any deferred open from an earlier call first, so it cannot outlive this
        // request.
        this.proxibles.disposeById("mic_unmuted");
        if (!open || isConnected()) {
            toggleMic(open, param);
            return;
        }
        Boolean bool = param.override;
        // param.override decides when set; otherwise the open is deferred only if the last close
        // of an open mic was self-initiated and this request is not self. Example: after a self
        // mute, a non-self open without override is held as a task.
        boolean opened = bool == null ? Intrinsics.areEqual(this.lastOpenLimited, Boolean.TRUE) && !param.isSelf : bool.booleanValue();
        if (opened) {
            proxibles.add(new ProxibleTask("mic_unmuted") {
                @Override
                public void execute() {
                    toggleMic(open, param);
                }
            });
        } else {
            toggleMic(open, param);
        }
    }

    public final void toggleMic(boolean open, MemberStateParam param) {
        DebugLog.appendAndLog(StringBuilderHelper.build("MicControl toggleMic, isOpen:", open, " cause:")
                .append(param.cause.name()).append(" local:").append(param.forced)
                .append(" self:").append(param.isSelf).append(" reason:"), param.tag, tag);
        if (open && session.getSessionConfig().getProperty(SessionConfig.GrayKey.IS_DUMP_OPEN_MEDIA_STACK)) {
            DDLog.logStackTrace();
        }

        // Before join, a self change goes into the preset and a non-self one is flagged
        // unreachable; neither returns, so the engine is still switched below.
        if (!appJoined) {
            if (param.isSelf) {
                ConfPreset preset = session.getPreset();
                if (preset != null) {
                    preset.setMicOpen(open);
                }
            } else {
                RuntimeCheck.reportUnreachable("toggleMicNotJoin");
            }
            DDLog.error(tag, "MicControl app not Join, cause:" + param.cause.name());
        }
        if (appJoined && open && param.isSelf && !ConfHelper.isCallAllowed(session)) {
            DDLog.error(tag, "MicControl open mic not permitted");
            return;
        }

        boolean nowMicOpen = isConnected();

        // A matching state returns early only when forced or already reported, so an unforced
        // repeat after an unreported toggle still gets reported.
        if (nowMicOpen == open && (param.forced || lastReported)) {//状态相同直接返回
            DDLog.error(tag, "MicControl toggleMic same, lastReport:" + lastReported);
            return;
        }
        ConfTracker.getInstance();
        if (!open) {
            if (nowMicOpen) {
                lastOpenLimited = param.isSelf;
            }
        }

        session.getConfAudio().setMicEnabled(open);
        boolean needRequestOpenOrClose = false;

        // Server mic status 2 means open. The request is skipped only for a Mic_MuteAll cause
        // whose target state the server already shows; otherwise setStatus(1, ...) gets 1 for
        // closed or 2 for open.
        boolean currentMicStatus = session.getHostMember().getServerMicStatus() == 2;
        if (open != currentMicStatus || param.cause != ConfMember.StateCause.Mic_MuteAll) {
            needRequestOpenOrClose = true;
            session.getMediaStatus().setStatus(1, !open ? 1 : 2);
        }

        applyMicState(open, param);

        // Joined, unforced opens inside the conference go through reportSelfMicStatus with a reply
        // check; other cases send a type-9 query at defaultLevel with no callback, only if needed.
        if (appJoined && !param.forced) {
            if (open && session.isInConference()) {
                reportSelfMicStatus(param);
            } else {
                ConfMember.StateCause lastCause = param.cause;
                ConfMember.StateCause hostCause = ConfMember.StateCause.Mic_Host;
                int status = RequestBuilder.defaultLevel;
                if (!needRequestOpenOrClose) {
                    DDLog.error(tag, "server action, ignore reportSelfStatus.");
                } else {
                    IConfSession iConfSession = session;
                    RequestBuilder request = new RequestBuilder(null, new Integer[]{9});
                    request.priority = status;
                    iConfSession.queryJoinPolicy(request, null);
                }
            }
            // Set even when the request itself was skipped, since only the branch taken counts.
            lastReported = true;
        } else {
            lastReported = false;
        }
        if (open || !param.isSelf || !ConfHelper.isTranscriptEnabled(session)) {
            return;
        }
        ConferenceController conferenceController = session.getComponent(ConferenceController.class);
        if (conferenceController != null) {
            conferenceController.updateTitle("mic_granted", "0", null);
        }
    }

    // 上报自身麦克风状态，并在回调中检查是否被限制开麦
    public final void reportSelfMicStatus(MemberStateParam param) {
        // The index map {9: 2} carries the open status; the elapsedRealtime stamp lets
        // MicStatusCallback drop replies older than one already handled.
        Integer[] types = new Integer[1];
        Integer type = types[0] = 9;
        long checkTime = SystemClock.elapsedRealtime();
        RequestBuilder request = new RequestBuilder(null, types);
        Integer status = 2;
        request.indexMap = kotlin.collections.MapsKt.mapOf(new Pair<>(type, status));
        session.queryJoinPolicy(request, new MicStatusCallback(checkTime, this, param));
    }

    public void applyMicState(final boolean open, @NonNull final MemberStateParam param) {
        micStatus.open = open;
        micStatus.cause = param.cause;
        session.getHostMember().setMicOpen(open, param.cause);
    }

    /**
     * With no join result only the preset check in resolveJoinCause can match, so micStatus is 1
     * when the preset mic is off and 2 otherwise. A null model is ignored.
     */
    @Override
    public void joinConference(@Nullable MoziJoinConfModel model) {
        if (model == null) {
            return;
        }
        model.micStatus = resolveJoinCause(null) == null ? 2 : 1;
    }

    /**
     * appJoined is set first so the changeMicState below takes the joined path. A null cause opens
     * as Self; any other closes, marked self only for Self. The third argument is true when the
     * server already shows the target state.
     */
    @Override
    public void handleJoinResult(@NonNull JoinConfResultModel result) {
        appJoined = true;
        boolean isMicOpen = session.getHostMember().getServerMicStatus() == 2;
        ConfMember.StateCause cause = resolveJoinCause(result);
        DDLog.error(tag, "MicControl onAppJoined");
        if (cause == null) {
            changeMicState(true, new MemberStateParam(ConfMember.StateCause.Self, true, isMicOpen));
        } else {
            changeMicState(/*open = */false, new MemberStateParam(cause, cause == ConfMember.StateCause.Self, !isMicOpen));
        }
    }


}
