/*
 * Reports the local member's status changes to the conference RPC service and retries timed-out
 * requests with exponential backoff. report validates the request on the UI thread, cancels any
 * earlier ReportTask and starts a new one, so only the latest task is tracked. The task builds a
 * MoziUserStatusChangeModel, sends it, and on a 408 schedules a resend of the same model on the
 * shared main-looper handler. A failure held back by a pending retry is delivered if that retry is
 * abandoned or the task is cancelled, and is dropped once the resend goes out. On success the
 * outer callback also reconciles the local mic status with the version the server returned, and
 * reaching the Ended state cancels the running task.
 */
package com.alibaba.android.mozisdk.conf;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.mozi.ModelConvertor;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.doraemon.utils.CallbackUtils;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ApiError;
import unnamed.CallRecord;
import unnamed.ConfRpcService;
import unnamed.DebugLog;
import android.annotation.NonNull;
import unnamed.RequestBuilder;
import unnamed.ResultCallback6;
import unnamed.SelfStatusReporter;

public class RetryableSelfStatusReporter implements SelfStatusReporter, IConfSession.StateChangeListener {

    public static final String LOG_TAG = "RetryReporter";

    public @NonNull IConfSession session;
    /**
     * Maximum number of retries after a timed-out first attempt: 5 unless the session config
     * supplies a parsable value. It is also the base that ReportTask.retry measures the backoff
     * exponent against.
     */
    public int retryTimes = 5;
    public ReportTask reportTask;
    /**
     * Posts on the main looper and is shared by every task, so cancel clears every callback on it,
     * not only those of the cancelling task.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public RetryableSelfStatusReporter(@NonNull IConfSession session) {
        this.session = session;
        this.session.addStateListener(this);
        // A missing or non-numeric statusReportRetryTimes throws here, and any exception is only
        // logged, which leaves the default retryTimes in place.
        try {
            this.retryTimes = Integer.parseInt(session.getSessionConfig().statusReportRetryTimes);
        } catch (Exception e) {
            DDLog.logThrowable(LOG_TAG, e);
        }
    }

    @Override
    public void onStateChanged(final IConfSession.ConfState oldState, final IConfSession.ConfState newState) {
        if (newState == IConfSession.ConfState.Ended) {
            // reportTask is only read and replaced inside UI-thread runnables, so this cancel is
            // posted there too.
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (reportTask != null) {
                        reportTask.cancel();
                    }
                }
            });
        }
    }

    @Override
    public void report(final RequestBuilder params, final ResultCallback6<MoziUserStatusChangeResultModel> callback) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fails fast with "arg null" when the request, its values or the conference id is
                // missing; buildChangeModel iterates values and relies on this check.
                if (params == null || params.values == null || StringUtil.isEmptyString(session.getConfId())) {
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("arg null"));
                    return;
                }

                // Superseding a task cancels it, which delivers any failure it was holding for a
                // pending retry to the earlier caller's callback.
                if (reportTask != null) {
                    reportTask.cancel();
                }

                reportTask = new ReportTask();
                // The task's elapsedRealtime creation time doubles as its id in the logs.
                final String taskId = String.valueOf(reportTask.getCreatedTime());
                DDLog.info(LOG_TAG, StringUtil.concat("RetryReporter reportSelfStatus ", Arrays.toString(params.values), ",", params.name, " taskId:", taskId));
                // This statistics flow is closed by reportSuccess or reportFailure in the callback
                // below.
                final CallRecord statisticItem = StatisticHelper.Holder.INSTANCE.beginFlowForSession(session, "app_report_status");
                reportTask.start(retryTimes, params, new RequestCallback<MoziUserStatusChangeResultModel>() {
                    @Override
                    public void onException(String code, String reason, Throwable exception) {
                        // Reached with a final failure: a non-timeout error, a 408 with no retries
                        // left or after Ended, or a held failure released by cancel or by the
                        // conference ending before a retry runs.
                        CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromParts(code, reason));
                        ConfTracker.getInstance().reportSelfStatusReportResultUTE(session, params, ApiError.Companion.fromParts(code, reason).toString());
                        StatisticHelper.Holder.INSTANCE.reportFailure(statisticItem, ApiError.Companion.fromParts(code, reason));
                        DDLog.warning(LOG_TAG, "RetryReporter reportSelfStatus failed " + params.name + " taskId:" + taskId + ", " + ApiError.Companion.fromParts(code, reason).toString());
                    }

                    @Override
                    public void onLoadSuccess(MoziUserStatusChangeResultModel model) {
                        CallbackUtil.dispatchSuccess(callback, model);
                        StatisticHelper.Holder.INSTANCE.reportSuccess(statisticItem);
                        // Reconciles media status message 1 with the micStatus the server
                        // returned, by version: a newer server version is adopted, an older one is
                        // only logged, and an equal one changes nothing.
                        if (session.getMediaStatus() != null) {
                            if (model.userDeviceMediaStatus != null && model.userDeviceMediaStatus.micStatus != null) {
                                // The server holds a newer mic status than the local one
                                if (session.getMediaStatus().getMessage(1).version < model.userDeviceMediaStatus.micStatus.version) {
                                    // The server has a newer and different status. Before the
                                    // session has started, the local message is rewritten with the
                                    // server version and setVisibleMembers(9, 8) is called. Once
                                    // started, the server DTO is applied and setMediaState is
                                    // called with a Snapshot_Reset cause.
                                    if (model.userDeviceMediaStatus.micStatus.status.intValue() != session.getMediaStatus().getMessage(1).status) {
                                        if (!session.isStarted()) {
                                            session.getMediaStatus().updateMessage(1, 1, 1, model.userDeviceMediaStatus.micStatus.version);
                                            session.getMediaStatus().setStatus(1, null);

                                            session.setVisibleMembers(9, 8);
                                            DDLog.info(LOG_TAG, "RetryReporter mic status error. change service state.");
                                        } else {
                                            session.getMediaStatus().applyDto(1, model.userDeviceMediaStatus.micStatus);
                                            session.setMediaState(false, new MemberStateParam(ConfMember.StateCause.Snapshot_Reset, false, false));
                                            DDLog.info(LOG_TAG, "RetryReporter mic status error. change local state.");
                                        }
                                    } else {
                                        // Same status but a newer server version: the server DTO
                                        // is still applied and setVisibleMembers(9, 8) is called.
                                        session.getMediaStatus().applyDto(1, model.userDeviceMediaStatus.micStatus);
                                        session.getMediaStatus().setStatus(1, null);
                                        session.setVisibleMembers(9, 8);
                                    }
                                } else if (session.getMediaStatus().getMessage(1).version > model.userDeviceMediaStatus.micStatus.version) {
                                    DDLog.info(LOG_TAG, "RetryReporter mic status error.");
                                }
                            }
                        }
                        DebugLog.appendAndLog(new StringBuilder(LOG_TAG).append(" reportSelfStatus success ").append(params.name).append(" taskId:"), taskId, LOG_TAG);
                    }
                });
            }
        });
    }

    public class ReportTask {
        /**
         * Set at construction and used as the task id in every log line.
         */
        public long createdTime = SystemClock.elapsedRealtime();
        /**
         * Retries still allowed. It counts down from the outer retryTimes, and cancel forces it to
         * 0.
         */
        public int retryTimes;
        public RequestBuilder request;
        public RequestCallback<MoziUserStatusChangeResultModel> callback;
        /**
         * Host attend state as of the last time the change fields were extended, so that a retry
         * adds the required fields once the host becomes Active.
         */
        public ConfMember.AttendState attendState;
        public IConfSession.ConfState state;
        /**
         * Delivers the timeout failure that a scheduled retry is holding back; null when no retry
         * is pending.
         */
        private Runnable pendingFailure;

        public void start(int retryTimes, RequestBuilder request, RequestCallback<MoziUserStatusChangeResultModel> callback) {
            this.retryTimes = retryTimes;
            this.request = request;
            this.callback = callback;

            // null tells report to build a fresh change model; retries pass the existing model
            // instead.
            report(null);
        }

        public void cancel() {
            DDLog.info(LOG_TAG, "RetryReporter " + createdTime + " cancel");
            // Drops pending retries so none fires after cancel. An RPC already in flight is not
            // withdrawn; if it then times out, retry sees retryTimes 0 and the failure is
            // delivered at once.
            handler.removeCallbacksAndMessages(null);
            this.retryTimes = 0;
            notifyPendingFailure();
        }

        private void notifyPendingFailure() {
            // The field is cleared before running, so a held failure is delivered at most once,
            // whether cancel or an Ended retry gets here first.
            Runnable failure = pendingFailure;
            pendingFailure = null;
            if (failure != null) {
                failure.run();
            }
        }

        public final void report(final MoziUserStatusChangeModel changeModelRetry) {
            final ConfRpcService rpcService = session.getRenderConfig();
            MoziUserStatusChangeModel changeModel = changeModelRetry;
            // First attempt: the request id is taken from request.name when set and generated
            // otherwise. Every retry keeps it because the same model is resent.
            if (changeModel == null) {
                changeModel = buildChangeModel();
                attendState = session.getHostMember().getAttendState();
                if (ConfMember.AttendState.Active == attendState) {
                    addRequiredChangeFields(changeModel);
                }
                if (TextUtils.isEmpty(request.name)) {
                    changeModel.requestId = RpcHelper.generateRequestIdWithTime();
                } else {
                    changeModel.requestId = request.name;
                }
            } else if (ConfMember.AttendState.Active == session.getHostMember().getAttendState() && ConfMember.AttendState.Active != attendState){
                // The member became active since the last attempt, so the retried request needs the extra fields
                addRequiredChangeFields(changeModel);
                attendState = ConfMember.AttendState.Active;
            }
            final String requestId = changeModel.requestId;
            DDLog.info(LOG_TAG, StringUtil.concat("RetryReporter " + createdTime + " reportSelfStatus requestId:", requestId, " changeFields:", CollectionUtils.listToString(changeModel.changeFields)));
            if (changeModel.user != null) {
                DebugLog.appendAndLog(new StringBuilder(LOG_TAG).append(" ").append(createdTime).append(" mic:").append(changeModel.user.micStatus).append(" cam:").append(changeModel.user.cameraStatus).append(" scr:").append(changeModel.user.screenSharingStatus).append(" att:").append(changeModel.user.attendStatus).append(" sub:").append(changeModel.user.subStatus).append(" audio:").append(changeModel.user.audioSharingStatus)
                        .append(" pid:"), changeModel.user.participantId, LOG_TAG);
            }
            final MoziUserStatusChangeModel finalChangeModel = changeModel;
            rpcService.userStatusChange(changeModel, new RequestCallback<MoziUserStatusChangeResultModel>() {
                @Override
                public void onException(final String code, final String reason, final Throwable exception) {
                    DDLog.warning(LOG_TAG, "RetryReporter " + createdTime + " reportSelfStatus failed " + requestId + "," + ApiError.Companion.fromParts(code, reason).toString());
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a request timeout is retried, and only while the conference is still running
                            if (String.valueOf(408).equals(code)
                                    && session.getState() != IConfSession.ConfState.Ended) {
                                pendingFailure = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onException(code, reason, exception);
                                        }
                                    }
                                };
                                if (retry(finalChangeModel)) {
                                    return;
                                }
                                // No retry budget is left, so the held copy is cleared and the
                                // failure is delivered once, just below.
                                pendingFailure = null;
                            }
                            if (callback != null) {
                                callback.onException(code, reason, exception);
                            }
                        }
                    });
                }

                @Override
                public void onLoadSuccess(MoziUserStatusChangeResultModel model) {
                    DebugLog.appendAndLog(new StringBuilder(LOG_TAG).append(" ").append(createdTime).append(" reportSelfStatus success "), requestId, LOG_TAG);
                    // Success is passed on without switching to the UI thread, unlike the failure
                    // path.
                    if (callback != null) {
                        callback.onLoadSuccess(model);
                    }
                }
            });
        }

        public final MoziUserStatusChangeModel buildChangeModel() {
            MoziUserStatusChangeModel model = new MoziUserStatusChangeModel();
            model.conferenceId = session.getConfId();
            // The session's host member is the subject of the report, shaped by request.indexMap.
            model.user = ModelConvertor.toMemberUserModel(session, session.getHostMember(), request.indexMap);

            model.changeFields = new ArrayList<>();
            // The request's priority is carried as cameraOperationType.
            model.cameraOperationType = request.priority;
            // Null entries are skipped. values itself must not be null, which report
            // checks before starting.
            for(Integer key: request.values) {
                if (key != null) {
                    model.changeFields.add(key);
                }
            }

            // Attaches the version and source of the local mic message, or leaves them unset when
            // there is no media status.
            if (session.getMediaStatus() != null) {
                model.micStatusVersion = session.getMediaStatus().getMessage(1).version;
                model.micStatusSource = session.getMediaStatus().getMessage(1).source;
            }
            return model;
        }

        public final void addRequiredChangeFields(MoziUserStatusChangeModel model) {
            // Adds field ids 6, 9, 8, 22 and 29 in that order, each only if it is absent, so
            // calling this again on a retried model adds no duplicates.
            if (!model.changeFields.contains(6))
                model.changeFields.add(6);
            if (!model.changeFields.contains(9))
                model.changeFields.add(9);
            if (!model.changeFields.contains(8))
                model.changeFields.add(8);
            if (!model.changeFields.contains(22))
                model.changeFields.add(22);
            if (!model.changeFields.contains(29))
                model.changeFields.add(29);
        }

        public final boolean retry(final MoziUserStatusChangeModel model) {
            if (retryTimes <= 0) {
                DDLog.info(LOG_TAG, "RetryReporter " + createdTime + " retry, retryTimes 0!");
                return false;
            }

            DDLog.info(LOG_TAG, "RetryReporter " + createdTime + " retry, retryTimes:" + retryTimes);
            // Exponential backoff: the delay doubles with every retry already used
            final int delay = (int) Math.pow(2, RetryableSelfStatusReporter.this.retryTimes - retryTimes) * 1000;
            retryTimes--;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the conference ended during the wait, the held failure is delivered
                    // instead of resending.
                    if (session.getState() == IConfSession.ConfState.Ended) {
                        DDLog.info(LOG_TAG, "RetryReporter " + createdTime + " retry run  ConfState end!");
                        notifyPendingFailure();
                        return;
                    }
                    // The resend produces its own outcome, so the failure held for the previous
                    // attempt is dropped.
                    pendingFailure = null;
                    DDLog.info(LOG_TAG, "RetryReporter " + createdTime + " retry run  after:" + delay);
                    report(model);
                }
            }, delay);
            return true;
        }

        public long getCreatedTime() {
            return createdTime;
        }
    }
}
