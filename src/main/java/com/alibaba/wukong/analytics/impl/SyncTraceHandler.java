/*
 * Handles trace commands delivered in batches through sync, registered with SyncType.SYNC_A and
 * the values "12" and 12301. Each non-null trace gets a valid time window and then either
 * dispatches a Command or uploads trace logs. AuthGrayUtils switches choose between a local gzip
 * build reported through LoggerUploadTracker and TraceUtils.uploadByMode. One TraceSpan covers the
 * batch. The SyncAck is notified on every exit: on an empty batch, when usage is not allowed,
 * before an exception is rethrown, and once after the loop.
 */
package com.alibaba.wukong.analytics.impl;

import android.util.Log;

import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.wukong.analytics.AnalyticsProxy;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.trace.models.PushTraceModel;
import com.alibaba.wukong.push.Command;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;
import com.alibaba.wukong.utils.AuthGrayUtils;
import com.alibaba.wukong.utils.Utils;

import java.io.File;
import java.util.List;
import java.util.Map;

import unnamed.AuthServiceWrapper;
import unnamed.CommandDispatcher;
import android.annotation.Nullable;
import unnamed.ResultListener3;
import unnamed.TraceSpan;

public class SyncTraceHandler extends SyncDataHandler<PushTraceModel> {

    public static int COMMAND_TYPE = 2;

    public SyncTraceHandler() {
        super(SyncType.SYNC_A, "12", 12301, PushTraceModel.class);
    }

    @Override
    public void onReceived(@Nullable List<PushTraceModel> traceVOs, @Nullable SyncAck ack) {
        if (traceVOs == null || traceVOs.isEmpty()) {
            AckUtils.notifyDone(ack);
            return;
        }
        // Unlike the push handler, no text reply is sent; the batch is acknowledged and dropped.
        if (!AnalyticsProxy.getInstance().isUsageAllowed()) {
            Log.w("WKLog", "TraceSyncHandler not allow usage statistics");
            AckUtils.notifyDone(ack);
            return;
        }

        TraceSpan span = null;
        try {
            // One span covers the whole batch rather than each trace.
            span = TraceUtils.startTrace("[TAG] TraceSyncHandler", AnalyticsProxy.ScopeNames.BASE);
            for (PushTraceModel trace : traceVOs) {
                // Null entries are skipped without ending the batch.
                if (trace == null) {
                    continue;
                }
                long startTime = Utils.longOrZero(trace.startTime);
                long endTime = Utils.longOrZero(trace.endTime);

                // Normalized per trace: startTime 3000 with endTime 1000 sets both to the current
                // time, so that trace covers a single instant.
                if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
                    startTime = System.currentTimeMillis();
                    endTime = startTime;
                }

                // Type 2 turns the entry into a Command for CommandDispatcher; any other type
                // uploads traces.
                if (Utils.integerOrZero(trace.type) == COMMAND_TYPE) {
                    // 触发其它类型sdk的动作
                    Command command = new Command();
                    command.cmd = trace.cmd;
                    command.parameter = trace.parameter;
                    span.info("[TraceSyncHandler] recv cmd " + trace.cmd);
                    CommandDispatcher.dispatch(command);
                } else {
                    // do upload trace file action
                    span.info("[TraceSyncHandler] recv trace");
                    // level 1 is passed on as 1 and any other level as 0.
                    boolean detailedMode = Utils.integerOrZero(trace.level) == 1;

                    // check is valid data, not expired
                    if (!isNotExpired(trace)) {
                        continue;
                    }

                    // With the opt-off switch on, each file is built and uploaded here and its
                    // outcome reported; otherwise uploadByMode handles it.
                    if (AuthGrayUtils.isLoggerUploadChangeHolmesOptOff()) {

                        uploadTraceFile(startTime, endTime, (detailedMode ? 1 : 0), trace.bizType,
                                            trace.callbackParams);

                        // base and auth also get a copy tagged with _push appended, for example
                        // base_push.
                        if ("base".equals(trace.bizType)
                                || "auth".equals(trace.bizType)) {
                            // 同时输出一份push日志
                            uploadTraceFile(startTime, endTime, (detailedMode ? 1 : 0),
                                                StringUtils.getAppendString(trace.bizType, "_push"),
                                                trace.callbackParams);
                        }
                    } else {
                        AuthServiceWrapper authService = AuthServiceWrapper.SingletonHolder.INSTANCE;
                        // The open id is concatenated to an empty string so it is passed as text.
                        TraceUtils.uploadByMode(startTime, endTime, (detailedMode ? 1 : 0), ""
                                                                                                             + authService.getOpenId(),
                                            trace.bizType, trace.callbackParams, null);

                        // the push log copy is skipped, and the next trace of this batch is handled
                        if (AuthGrayUtils.isLoggerUploadChangeHolmesOpt()) {
                            continue;
                        }
                        // Reached only while the Holmes opt switch is off, because otherwise the
                        // continue above moves on to the next trace.
                        if ("base".equals(trace.bizType)
                                || "auth".equals(trace.bizType)) {
                            // 同时输出一份push日志
                            String newBizType = StringUtils.getAppendString(trace.bizType, "_push");
                            TraceUtils.uploadByMode(startTime, endTime, (detailedMode ? 1 : 0), ""
                                                                                            + authService.getOpenId(),
                                                newBizType, trace.callbackParams, null);
                        }

                    }// end if else

                }
            }
        } catch (Throwable e) {
            // The ack is notified before the throwable propagates, so a failing batch is still
            // acknowledged, and the span is closed.
            AckUtils.notifyDone(ack);
            TraceUtils.closeSpan(span);
            throw e;
        }
        // Acknowledged once for the whole batch, after the loop ends.
        AckUtils.notifyDone(ack);
        span.finish();
    }

    /**
     * Same as the push handler's upload: a missing or empty gzip file is reported as miss with
     * size 0 and not uploaded. Otherwise the upload listener reports success or uploadFail with
     * the size measured before upload.
     */
    public final void uploadTraceFile(final long startTime, final long endTime, int i, String tag,
                                 final Map<String, String> extra) {
        AuthServiceWrapper authService = AuthServiceWrapper.SingletonHolder.INSTANCE;
        final long fileSize;
        File traceFile = TraceUtils.buildGzipTraceFile(authService.getContext(), startTime,
                        endTime, i, "" + authService.getOpenId(), tag);
        if (traceFile != null) {
            fileSize = traceFile.length();
        } else {
            fileSize = 0;
        }
        if (fileSize <= 0) {
            Map<String, String> map = new LoggerUploadTracker.DimensionMapBuilder().setResult(
                            LoggerUploadTracker.VALUE_MISS).build();
            LoggerUploadTracker.reportFileSize(map, 0);
            return;
        }
        TraceUtils.uploadTraceFile(traceFile, extra,
                        new ResultListener3<String>() {

                            @Override
                            public void onSuccess(String result) {
                                Map<String, String> dimens = new LoggerUploadTracker.DimensionMapBuilder().build();
                                LoggerUploadTracker.reportFileSize(dimens, fileSize);
                            }

                            @Override
                            public void onException(int code, String reason) {
                                Map<String, String> dimens = new LoggerUploadTracker.DimensionMapBuilder().setResult(
                                                LoggerUploadTracker.VALUE_UPLOAD_FAIL).setErrorCode(code).setErrorDesc(
                                                reason).build();
                                LoggerUploadTracker.reportFileSize(dimens, fileSize);
                            }

                            // Progress updates are ignored; only the final outcome is reported.
                            @Override
                            public void onProgress(long currentBytes, long totalBytes,
                                                   int percentage) {

                            }

                        });
    }

    /**
     * expireTime 0 never expires; a nonzero value expires the entry once the current time reaches
     * it, so 7000 at now 7000 is expired.
     */
    public final boolean isNotExpired(PushTraceModel trace) {
        long expireTime = Utils.longOrZero(trace.expireTime);
        if (expireTime != 0 && System.currentTimeMillis() >= expireTime) {
            return false;
        }
        return true;
    }

}
