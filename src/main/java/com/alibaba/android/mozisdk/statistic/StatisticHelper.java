/*
 * Turns SDK monitoring reports into statistics. Each report is first offered to an optional
 * StatisticListener. When none is set or it returns false, the report becomes a CallRecord queued
 * in MoziOpsStatistic for batched upload, while SDK stats go straight to MoziConfOpsService. A
 * beginFlow method returns a CallRecord, which is later ended through submitLog or report under
 * several alias names. getInstance and both holder classes return one shared instance.
 */
package com.alibaba.android.mozisdk.statistic;

import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.McsError;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.mozi.idl.models.ops.MoziOpsGeneralResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ops.MoziOpsUploadDataModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfOpsService;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import owt.base.utils.SdkStatsList;

import unnamed.ApiError;
import unnamed.CallRecord;
import unnamed.ServiceLocator2;
import unnamed.StatisticListener;

public class StatisticHelper implements ClientMonitor.Reporter {

    public static final String TAG = "StatisticHelper";

    /**
     * A true return from a listener callback consumes the report, so nothing is queued or uploaded
     * for it. Null sends each report on to the default path.
     */
    public StatisticListener listener;

    public static class StatisticHelperHolder {
        public static final StatisticHelper INSTANCE = new StatisticHelper();

        public static StatisticHelper getInstance() {
            return INSTANCE;
        }

    }

    /** The same single instance, under the holder names callers use. */
    public static final class Holder {
        public static final StatisticHelper INSTANCE = StatisticHelperHolder.INSTANCE;
    }

    public static final class Scope {
        /**
         * Scope, like Holder, points at StatisticHelperHolder.INSTANCE, so every access path
         * yields the same object.
         */
        public static final StatisticHelper INSTANCE = StatisticHelperHolder.INSTANCE;
    }

    public static StatisticHelper getInstance() {
        return StatisticHelperHolder.INSTANCE;
    }

    public StatisticHelper() {
    }

    @Override
    public void submitLog(CallRecord record) {
        // Null records are ignored. markEnd runs before the listener sees the record, so both the
        // listener and the upload get the end point.
        if (record != null) {
            record.markEnd();
            if (listener == null || !listener.onSuccess(record)) {
                MoziOpsStatistic.MoziOpsHolder.getInstance().record(record);
            }
        }
    }

    @Override
    public void reportWithParams(String body, String tag, Map<String, String> params) {
        // The listener gets an Event with body as category and tag as name, while the params map
        // goes only on the queued record as extras. enabled is left as CallRecord sets it, unlike
        // in reportTagged and reportStat.
        CallRecord record = new CallRecord("", body, tag);
        record.extras = params;
        if (listener == null || !listener.onEvent(new Event(body, tag))) {
            MoziOpsStatistic.MoziOpsHolder.getInstance().record(record);
        }
    }

    @Override
    public void reportTagged(String body, String tag, String message) {
        CallRecord record = new CallRecord("", body, tag);
        // The enabled flag comes from the engine's gray config. When it is off,
        // MoziOpsStatistic.shouldSkip drops the record, though the listener still sees the event.
        record.enabled = ConfEngine.getEngine().getEngineConfig().getProperty(EngineConfig.GrayKey.STATISTIC_ITEM_REPORT_ENABLED);
        // Wraps the message as an error so the uploaded entry has result_code and result_reason
        // instead of rt.
        record.listener = ApiError.Companion.fromUnknown(message);
        if (listener == null || !listener.onEvent(new Event(body, tag))) {
            MoziOpsStatistic.MoziOpsHolder.getInstance().record(record);
        }
    }

    @Override
    public void reportStat(String body, String tag) {
        CallRecord record = new CallRecord("", body, tag);
        record.enabled = ConfEngine.getEngine().getEngineConfig().getProperty(EngineConfig.GrayKey.STATISTIC_ITEM_REPORT_ENABLED);
        if (listener == null || !listener.onEvent(new Event(body, tag))) {
            MoziOpsStatistic.MoziOpsHolder.getInstance().record(record);
        }
    }

    @Override
    public void reportErrorDetail(String body, int code, String msg) {
        // Goes to the listener's onException first; otherwise MoziOpsStatistic builds an
        // mcs_exception record from body, code and message.
        if (listener == null || !listener.onException(code, msg)) {
            MoziOpsStatistic.MoziOpsHolder.getInstance().recordException(body, code, msg);
        }
    }

    @Override
    public void report(CallRecord record, ApiError error) {
        if (record != null) {
            // Sets the end and attaches the error before the listener's onFail, so the queued
            // record is uploaded as a failure.
            record.markEnd();
            record.setListener(error);
            if (listener == null || !listener.onFail(record, error)) {
                MoziOpsStatistic.MoziOpsHolder.getInstance().record(record);
            }
        }
    }

    @Override
    public void reportStats(SdkStatsList stats) {
        // Not batched: the stats text is uploaded at once in its own request, with no type set and
        // no retry. A failure is only logged.
        if (listener == null || !listener.onSDKStats(stats)) {
            MoziConfOpsService opsService = ServiceLocator2.get(MoziConfOpsService.class);
            if (opsService == null) {
                return;
            }
            MoziOpsUploadDataModel dataModel = new MoziOpsUploadDataModel();

            dataModel.data = stats.toString();

            opsService.uploadData(dataModel, new RequestCallback<MoziOpsGeneralResultModel>() {
                @Override
                public void onLoadSuccess(MoziOpsGeneralResultModel result) {
                }

                @Override
                public void onException(String code, String msg, Throwable cause) {
                    DDLog.warning(TAG, StringUtil.concat("upload stats data failed", code, ", ", msg));
                }
            });
        }
    }

    /**
     * Overload of reportFailure taking a plain message, which is wrapped as an unknown error
     * before report.
     */
    public void reportFailure(CallRecord record, String message) {
        report(record, ApiError.Companion.fromUnknown(message));
    }

    public void recordEventForSession(IConfSession session, String message) {
        // A null session sends a null body; otherwise the session's display name is the body.
        if (session != null) {
            reportStat(session.getDisplayName(), message);
        } else {
            reportStat(null, message);
        }
    }

    public void recordStatForSession(IConfSession session, String topic, String message) {
        if (session != null) {
            reportTagged(session.getDisplayName(), topic, message);
        } else {
            reportTagged(null, topic, message);
        }
    }

    /**
     * Reports with no body, so only the code and message identify the error.
     */
    public void recordError(int statusCode, String errorMessage) {
        reportErrorDetail(null, statusCode, errorMessage);
    }

    public void recordMcsError(McsError error) {
        if (error != null) {
            recordError(error.code(), error.message());
        }
    }

    public void attachConfState(CallRecord record, IConfSession session) {
        if (record != null && session != null) {
            Map<String, String> params = new HashMap<>();
            // Passes setExtras a new map holding only the session state's name under conf_state.
            params.put("conf_state", session.getState().name());
            record.setExtras(params);
        }
    }

    public void setListener(StatisticListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(Event event) {

        if (event == null) {
            return;
        }

        // Only Warning and Error events go on; Debug and Info events are dropped before the
        // listener sees them.
        if (event.level == Event.EventLevel.Warning || event.level == Event.EventLevel.Error) {

            if (listener == null || !listener.onEvent(event)) {
                if (event.level == Event.EventLevel.Warning || event.level == Event.EventLevel.Error) {
                    // Built from the event's category and name only, so code, detail, level and
                    // roomId are not carried.
                    CallRecord callRecord = new CallRecord("", event.category, event.name);
                    MoziOpsStatistic.MoziOpsHolder.getInstance().record(callRecord);
                }
            }
        }
    }

    public CallRecord beginFlowRecord(String sessionId, String message) {
        // The record is handed to the listener's onFlowBegin before it is returned. The caller
        // must end it with submitLog, report or one of their aliases to have it counted.
        CallRecord record = new CallRecord(sessionId, "", message);
        if (listener != null) {
            listener.onFlowBegin(record);
        }
        return record;
    }

    public CallRecord beginFlowForSession(IConfSession session, String message) {
        // Uses the session's conference id, not its session id. A null session gives a null id.
        return beginFlowRecord(session == null ? null : session.getConfId(), message);
    }

    public CallRecord beginFlow(String message) {
        return beginFlowRecord(null, message);
    }

    /* Callers end a flow under these names: each is submitLog (success) or report (failure). */

    public void finishFlow(CallRecord record) {
        submitLog(record);
    }

    public void finishFlowRecord(CallRecord record) {
        submitLog(record);
    }

    public void endFlow(CallRecord record) {
        submitLog(record);
    }

    public void endFlowRecord(CallRecord record) {
        submitLog(record);
    }

    public void completeRecord(CallRecord record) {
        submitLog(record);
    }

    public void recordSuccess(CallRecord record) {
        submitLog(record);
    }

    public void reportSuccess(CallRecord record) {
        submitLog(record);
    }

    public void failFlow(CallRecord record, ApiError error) {
        report(record, error);
    }

    public void failFlowRecord(CallRecord record, ApiError error) {
        report(record, error);
    }

    public void failRecord(CallRecord record, ApiError error) {
        report(record, error);
    }

    public void recordFailure(CallRecord record, ApiError error) {
        report(record, error);
    }

    public void reportError(CallRecord record, ApiError error) {
        report(record, error);
    }

    /**
     * Overload of reportFailure with an ApiError, passed to report unchanged.
     */
    public void reportFailure(CallRecord record, ApiError error) {
        report(record, error);
    }

    public void reportSdkStats(SdkStatsList stats) {
        reportStats(stats);
    }
}
