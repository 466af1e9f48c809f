/*
 * Keeps a conference session's heartbeat with the server going while the session is active.
 * Playback-listener callbacks switch it on and off: turning on registers for conference pushes,
 * arms a disconnect timer and schedules a heartbeat on ThreadExecutor, and turning off undoes all
 * three. Each heartbeat reports the newest status sequence number and the last server update time.
 * A successful reply rearms the timer, takes the server's period, applies newer conf info, group
 * state and mic status, then schedules the next beat, while terminating codes stop the loop.
 * Pushed sequence numbers live in a sorted list guarded by the instance lock, and a gap in them
 * sets forceUpdate on the next beat.
 */
package com.alibaba.android.mozisdk.mozi.session;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberStateParam;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMediaStatusDTO;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.ConfEventBus;
import unnamed.DebugLog;
import unnamed.HttpRequest2;
import unnamed.MeetingGroupService;
import android.annotation.NonNull;
import unnamed.ConfRpcService;
import unnamed.PlaybackListener2;

public class MoziHeartBeat implements ConfEventBus.PushListener, PlaybackListener2 {

    /**
     * The static helpers from here to callGetLatestSeqNum each read, write or forward one member
     * for a given instance; the anonymous callbacks below call several of them.
     */
    public static String getTag() {
        return MoziHeartBeat.TAG;
    }

    public static long getKeepAliveTime(MoziHeartBeat moziHeartBeat) {
        return moziHeartBeat.keepAliveTime;
    }

    public static void callSyncConfInfo(MoziHeartBeat moziHeartBeat, long j, MoziConfInfoModel moziConfInfoModel) {
        moziHeartBeat.syncConfInfo(j, moziConfInfoModel);
    }

    public static Handler getHandler(MoziHeartBeat moziHeartBeat) {
        return moziHeartBeat.handler;
    }

    public static long getHeartBeatPeriod(MoziHeartBeat moziHeartBeat) {
        return moziHeartBeat.heartBeatPeriod;
    }

    public static void callScheduleHeartBeat(MoziHeartBeat moziHeartBeat, long j) {
        moziHeartBeat.scheduleHeartBeat(j);
    }

    public static IConfSession getSession(MoziHeartBeat moziHeartBeat) {
        return moziHeartBeat.session;
    }

    public static boolean callHasSeqGap(MoziHeartBeat moziHeartBeat) {
        return moziHeartBeat.hasSeqGap();
    }

    public static void callSendHeartBeat(MoziHeartBeat moziHeartBeat, boolean z) {
        moziHeartBeat.sendHeartBeat(z);
    }

    public static boolean isActive(MoziHeartBeat moziHeartBeat) {
        return moziHeartBeat.active;
    }

    public static void callOnSyncTerminated(MoziHeartBeat moziHeartBeat) {
        moziHeartBeat.onSyncTerminated();
    }

    public static Runnable getDisconnectTask(MoziHeartBeat moziHeartBeat) {
        return moziHeartBeat.disconnectTask;
    }

    /**
     * Returns the value it stored, so a caller can assign it and use it in one expression.
     */
    public static long setLastUpdateTime(MoziHeartBeat moziHeartBeat, long j) {
        moziHeartBeat.lastUpdateTime = j;
        return j;
    }

    public static long callGetLatestSeqNum(MoziHeartBeat moziHeartBeat) {
        return moziHeartBeat.getLatestSeqNum();
    }

    public static final String TAG = "MoziHeartBeat";
    /**
     * Applied to every heartbeat request through getRequestBuilder in sendHeartBeat.
     */
    public static final long REQUEST_TIMEOUT_MS = 5000;
    /**
     * Stays in use until onTimeElapsed receives a positive period, either from a listener call or
     * from a reply's heartBeatPeriodMillis.
     */
    public static final long DEFAULT_PERIOD_MS = 10000;
    public static final int ERROR_CODE_801 = 801;
    public static final int ERROR_CODE_55410 = 55410;
    public static final int ERROR_CODE_50417 = 50417;
    public static final int ERROR_CODE_50401 = 50401;

    /**
     * A code that cannot be parsed becomes 0 in onException, which is not terminating, so that
     * heartbeat is simply rescheduled.
     */
    public static boolean isTerminateCode(int i) {
        return i == ERROR_CODE_801 || i == ERROR_CODE_55410 || i == ERROR_CODE_50417 || i == ERROR_CODE_50401;
    }

    public IConfSession session;
    /**
     * The pending heartbeat. scheduleHeartBeat cancels it before replacing it, so a new schedule
     * replaces a queued beat rather than adding a second one.
     */
    public ScheduledFuture heartbeatFuture;
    /**
     * Changed only by onPlayingChanged; both reply callbacks return early once it is false, so a
     * stopped heartbeat does not reschedule itself.
     */
    public boolean active;
    /**
     * Delay in ms before disconnectTask fires; while it is zero or less the timer is never armed
     * or removed.
     */
    public long keepAliveTime;
    /**
     * The server's updateTime from the last successful reply, sent back in the next heartbeat.
     */
    public long lastUpdateTime;
    /**
     * Status sequence numbers in ascending order; the last entry is the latest. Access goes
     * through the synchronized methods.
     */
    public List<Long> seqNums = new LinkedList<Long>();
    public long heartBeatPeriod = DEFAULT_PERIOD_MS;
    public Handler handler;

    public MoziHeartBeat(@NonNull IConfSession iConfSession) {
        this.session = iConfSession;
        // Bound to the main looper; conf info updates and the termination update are posted to it.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Fires when no successful heartbeat arrives within keepAliveTime after activation or after
     * the last success, because each success removes and reposts it. It runs on ThreadExecutor's
     * handler, not on the main handler.
     */
    public Runnable disconnectTask = new Runnable() {
        @Override
        public void run() {
            DDLog.info(getTag(), "heartbeat disconnected, keep alive time: " + keepAliveTime);
            session.setMemberLimit(10006);
        }
    };

    /**
     * cancel(false) does not interrupt a beat that is already running. The gap check runs when the
     * beat fires, not when it is scheduled.
     */
    private void scheduleHeartBeat(long j) {
        Future future = heartbeatFuture;
        if (future != null) {
            future.cancel(false);
        }
        heartbeatFuture = ThreadExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                sendHeartBeat(hasSeqGap());
            }
        }, j, TimeUnit.MILLISECONDS);
    }

    private void cancelScheduledHeartBeat() {
        Future future = heartbeatFuture;
        if (future != null) {
            future.cancel(false);
            heartbeatFuture = null;
        }
    }

    /**
     * Called for terminating codes. It does not reschedule, so the heartbeat loop stops there.
     */
    public final void onSyncTerminated() {
        DDLog.info(TAG, "sync conf terminated");
        handler.post(new Runnable() {
            @Override
            public void run() {
                session.setMemberLimit(65200);
            }
        });
    }

    @Override
    public void onConfPushReceived(@NonNull MoziConfPushModel moziConfPushModel) {
        // Pushes for other conferences, and pushes without statusSeqNum, are ignored.
        if (StringUtil.isEqual(moziConfPushModel.conferenceId, session.getConfId())) {
            Long l = moziConfPushModel.statusSeqNum;
            if (l != null) {
                onBufferedChanged(l.longValue());
            }
        }
    }

    @Override
    public synchronized void onDurationChanged(long j) {
        // Replaces the whole list with j, which drops earlier gaps: [3,5] becomes [7] after
        // onDurationChanged(7), and hasSeqGap then returns false.
        seqNums.clear();
        seqNums.add(j);
    }

    @Override
    public void onPositionChanged(long j) {
        // Non-positive values keep the previous keep-alive time.
        if (j > 0) {
            keepAliveTime = j;
        }
    }

    @Override
    public void onPlayingChanged(boolean z) {
        // A repeat of the current state does nothing, so the listener and timer are never
        // registered twice from here.
        if (active == z) {
            return;
        }
        active = z;

        long j = keepAliveTime;
        if (z) {

            if (j > 0) {
                ThreadExecutor.getHandler().postDelayed(disconnectTask, keepAliveTime);
            }
            ConfEventBus.Companion.getInstance().addListener(this);
            // The first beat is sent after one period, not immediately.
            scheduleHeartBeat(heartBeatPeriod);
        } else {
            if (j > 0) {
                ThreadExecutor.getHandler().removeCallbacks(disconnectTask);
            }
            ConfEventBus.Companion.getInstance().removeListener(this);
            cancelScheduledHeartBeat();
        }
    }

    @Override
    public synchronized void onBufferedChanged(long j) {
        int size = seqNums.size();
        // Walks back past every entry >= j and inserts j before them, keeping the list ascending.
        // For [4,6,7] and j=5 the index drops from 3 to 1, giving [4,5,6,7]. A duplicate is kept,
        // and [4,5] becomes [4,5,5], which hasSeqGap reports as a gap.
        while (size > 0 && seqNums.get(size - 1).longValue() >= j) {
            size--;
        }
        seqNums.add(size, j);
    }

    @Override
    public void onTimeElapsed(long j) {
        // A zero or negative period, as from a reply without one, keeps the current period.
        if (j > 0) {
            heartBeatPeriod = j;
        }
    }

    /**
     * forceUpdate carries the flag; the group fields are filled only when the conference
     * conversation exists and is valid.
     */
    public final void sendHeartBeat(boolean flag) {
        final MoziHeartbeatModel moziHeartbeatModel = new MoziHeartbeatModel();
        moziHeartbeatModel.conferenceId = session.getConfId();
        moziHeartbeatModel.participantId = session.getSessionId();
        moziHeartbeatModel.forceUpdate = flag;
        moziHeartbeatModel.statusSeqNum = getLatestSeqNum();
        moziHeartbeatModel.lastUpdateTime = lastUpdateTime;

        MeetingGroupService meetingGroupService = ConfHelper.getConfConversation(session);

        if (meetingGroupService != null && meetingGroupService.isValid()) {
            moziHeartbeatModel.groupId = meetingGroupService.getGroupId();
            moziHeartbeatModel.groupStatusSeqNum = meetingGroupService.getTimestamp();
        }

        DDLog.info(TAG, "start heartbeat, force = " + flag);
        // Start time used only for the cost figure in the reply logs.
        final long time = SystemClock.elapsedRealtime();

        RequestCallback<MoziHeartbeatResultModel> callback = new RequestCallback<MoziHeartbeatResultModel>() {
            @Override
            public HttpRequest2.Builder getRequestBuilder() {
                HttpRequest2.Builder b = super.getRequestBuilder();
                b.request.timeoutMillis = REQUEST_TIMEOUT_MS;
                return b;

            }

            @Override
            public void onException(String code, String message, Throwable throwable) {
                DDLog.info(getTag(), "heartbeat failed, " + code + ", cost = " + (SystemClock.elapsedRealtime() - time));
                if (!active) {
                    return;
                }
                // A non-numeric code parses to 0 and leads to a reschedule.
                boolean isTerminate = isTerminateCode(ConvertUtil.parseIntOr(code, 0));

                if (isTerminate) {
                    callOnSyncTerminated(MoziHeartBeat.this);
                } else {
                    callScheduleHeartBeat(MoziHeartBeat.this, heartBeatPeriod);
                }

            }

            @Override
            public void onLoadSuccess(MoziHeartbeatResultModel moziHeartbeatResultModel) {
                DDLog.info(getTag(), "heartbeat success, cost = " + (SystemClock.elapsedRealtime() - time));
                if (!active) {
                    return;
                }
                boolean isTerminate = isTerminateCode(ConvertUtil.toInt(moziHeartbeatResultModel.code));

                if (isTerminate) {
                    callOnSyncTerminated(MoziHeartBeat.this);
                } else {
                    // Remove, then post, so a success pushes the deadline out instead of adding a
                    // second pending timer.
                    if (keepAliveTime > 0) {
                        ThreadExecutor.getHandler().removeCallbacks(disconnectTask);
                        ThreadExecutor.handler.postDelayed(disconnectTask, keepAliveTime);
                    }

                    lastUpdateTime = ConvertUtil.toLong(moziHeartbeatResultModel.updateTime);
                    // The period taken here is used by the schedule at the end of this callback.
                    onTimeElapsed(ConvertUtil.toLong(moziHeartbeatResultModel.heartBeatPeriodMillis));

                    long latestSeqNum = getLatestSeqNum();

                    boolean flag2 = false;

                    // Conf info is applied only when the server's number is at least the local
                    // latest. With local latest 12 and server 12, it is applied and seqNums
                    // becomes [12]. flag2 then stops the group branch from posting the same conf
                    // info again.
                    if (moziHeartbeatResultModel.statusSeqNum != null
                        && moziHeartbeatResultModel.statusSeqNum.longValue() >= latestSeqNum
                        && moziHeartbeatResultModel.confInfo != null) {
                        callSyncConfInfo(
                            MoziHeartBeat.this,
                            ConvertUtil.toLong(moziHeartbeatResultModel.statusSeqNum),
                            moziHeartbeatResultModel.confInfo
                        );
                        flag2 = true;
                    }


                    // Group state is applied only when the conversation is valid and not yet
                    // notified.
                    if (moziHeartbeatResultModel.groupStatusSeqNum != null) {
                        // apply the group state reported by the server
                        MeetingGroupService mg = ConfHelper.getConfConversation(session);
                        if (mg != null) {
                            if (mg.isValid() && !mg.isNotified()) {
                                if (moziHeartbeatResultModel.group != null) {
                                    // On a group id mismatch this reply stops here: the next beat
                                    // is scheduled and the group version sync and mic
                                    // reconciliation are skipped.
                                    if (!StringUtil.isEqual(mg.getGroupId(), moziHeartbeatResultModel.group.groupId)) {
                                        DebugLog.appendAndLog(
                                            new StringBuilder()
                                                .append("HeartbeatResultModel groupId not Same local:")
                                                .append(mg.getGroupId())
                                                .append(" heartBeat:"),
                                            moziHeartbeatResultModel.group.groupId,
                                            TAG
                                        );
                                        callScheduleHeartBeat(MoziHeartBeat.this, heartBeatPeriod);
                                        return;
                                    }
                                    mg.updateGroup(
                                        moziHeartbeatResultModel.group,
                                        moziHeartbeatResultModel.groupStatusSeqNum,
                                        null
                                    );
                                }

                                // sync group version
                                if (moziHeartbeatResultModel.groupStatusSeqNum >= mg.getTimestamp()) {
                                    // Reached when the server's group version is at least the
                                    // local one, equal included. Conf info not applied above is
                                    // then passed to updateConfInfo on the main thread.
                                    mg.setTimestamp(moziHeartbeatResultModel.groupStatusSeqNum);

                                    final MoziConfInfoModel moziConfInfoModel = moziHeartbeatResultModel.confInfo;

                                    if (moziConfInfoModel != null && !flag2) {
                                        DDLog.info(MoziHeartBeat.TAG, "sync conf info group version " + moziHeartbeatResultModel.groupStatusSeqNum);
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                session.updateConfInfo(moziConfInfoModel, true);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }

                    // reconcile the local mic status with the server's
                    if (session.getMediaStatus() != null) {
                        if (moziHeartbeatResultModel.userDeviceMediaStatus != null
                            && moziHeartbeatResultModel.userDeviceMediaStatus.micStatus != null) {
                            // The versions decide the outcome: a newer remote version is adopted,
                            // a newer local version only triggers setVisibleMembers(9), and equal
                            // versions change nothing.
                            long micVersion = session.getMediaStatus().getMessage(1).version;// 本地版本号
                            MoziMediaStatusDTO micRemoteStatus = moziHeartbeatResultModel.userDeviceMediaStatus.micStatus;
                            if (micVersion < micRemoteStatus.version) {
                                if (micRemoteStatus.status != session.getMediaStatus().getMessage(1).status) {
                                    // When the statuses differ, a session that is not started has
                                    // its local record and status rewritten. A started session
                                    // takes the remote record and resets its media state with
                                    // Snapshot_Reset.
                                    if (!session.isStarted()) {
                                        session.getMediaStatus().updateMessage(1, 1, 1, micRemoteStatus.version);
                                        session.getMediaStatus().setStatus(1, null);
                                        session.setVisibleMembers(9);
                                        DDLog.info(TAG, "doHeartBeat mic status error. change service state.");
                                    } else {
                                        session.getMediaStatus().applyDto(1, micRemoteStatus);
                                        session.setMediaState(false, new MemberStateParam(
                                            ConfMember.StateCause.Snapshot_Reset,
                                            false,
                                            false)
                                        );
                                        DDLog.info(TAG, "doHeartBeat mic status error. change local state.");
                                    }
                                } else {
                                    // The statuses already match, so only the remote record is
                                    // applied, with no state change.
                                    session.getMediaStatus().applyDto(1, micRemoteStatus);
                                }
                                DDLog.info(TAG, "doHeartBeat mic status error. change local state.");
                            } else if (micVersion > micRemoteStatus.version) {
                                session.setVisibleMembers(9);
                                DDLog.info(TAG, "doHeartBeat mic status error. report.");
                            }
                        }
                    }


                    // Uses the period as just updated by this reply.
                    callScheduleHeartBeat(MoziHeartBeat.this, heartBeatPeriod);
                }
            }
        };

        // When getRenderConfig returns null no request is sent and no callback runs, so nothing
        // schedules the next beat.
        ConfRpcService confRpcService = session.getRenderConfig();
        if (confRpcService != null) {
            confRpcService.heartbeat(moziHeartbeatModel, callback);
        }
    }

    public final synchronized long getLatestSeqNum() {
        // 0 when no sequence number has been recorded.
        return seqNums.isEmpty() ? 0 : ConvertUtil.toLong(seqNums.get(seqNums.size() - 1));
    }

    public final boolean hasSeqGap() {
        synchronized (this) {
            long j = -1;
            // Reports a gap when any neighbour differs from its predecessor by anything but 1:
            // [3,4,6] gives true at 6. An empty or single-entry list gives false.
            for (Long l : seqNums) {
                long longValue = l.longValue();
                if (j >= 0 && longValue != j + 1) {
                    return true;
                }
                j = longValue;
            }
            return false;
        }
    }

    public final void syncConfInfo(long j, final MoziConfInfoModel moziConfInfoModel) {
        DDLog.info(TAG, "sync conf info version " + j);
        // The list is reset first, under the lock, so the next heartbeat reports j even before the
        // posted setConfInfo runs on the main thread.
        onDurationChanged(j);

        handler.post(new Runnable() {
            @Override
            public void run() {
                session.setConfInfo(moziConfInfoModel);
            }
        });
    }
}
