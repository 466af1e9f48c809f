/*
 * Handles trace commands pushed on the logup topic. Each message passes a usage check, gets a
 * valid time window and is acknowledged. It then either dispatches a Command when its type is
 * COMMAND_TYPE or uploads trace logs for the window. AuthGrayUtils switches choose the upload
 * path: uploadTraceFile builds a gzip file and reports the outcome through LoggerUploadTracker,
 * while the other path hands everything to TraceUtils.uploadByMode. One TraceSpan covers the work.
 */
package com.alibaba.wukong.analytics.impl;

import android.util.Log;

import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.wukong.analytics.AnalyticsProxy;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.trace.models.PushTraceModel;
import com.alibaba.wukong.push.Command;
import com.alibaba.wukong.utils.AuthGrayUtils;
import com.alibaba.wukong.utils.Utils;

import java.io.File;
import java.util.Map;

import unnamed.AuthServiceWrapper;
import unnamed.CommandDispatcher;
import unnamed.ResultListener3;
import unnamed.TopicMessageHandler;
import unnamed.TraceSpan;

public class PushTraceHandler extends TopicMessageHandler<PushTraceModel> {

    public static int COMMAND_TYPE = 2;

    public PushTraceHandler() {
        super("logup", PushTraceModel.class);
    }

    @Override
    public void handle(final PushTraceModel trace, TopicMessageHandler.Callback callback) {
        // A null message returns without any reply through the callback.
        if (trace == null) {
            return;
        }
        // When usage is not allowed the callback gets the text not allow and no span is opened.
        if (!AnalyticsProxy.getInstance().isUsageAllowed()) {
            Log.w("WKLog", "not allow usage statistics");
            callback.onText("not allow");
            return;
        }

        TraceSpan span = null;
        try {
            span = TraceUtils.startTrace("[TAG] TraceHandler", AnalyticsProxy.ScopeNames.BASE);
            long startTime = Utils.longOrZero(trace.startTime);
            long endTime = Utils.longOrZero(trace.endTime);

            // A missing or inverted window collapses to the current instant: with startTime 0, or
            // with startTime 2000 and endTime 1000, both become now.
            if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
                startTime = System.currentTimeMillis();
                endTime = startTime;
            }

            // Acknowledged before the command or upload runs, so the acknowledgement is already
            // sent if either later fails.
            AckUtils.notifyIfLoggedIn(callback, false);

            if (Utils.integerOrZero(trace.type) == COMMAND_TYPE) {
                // 触发其它类型sdk的动作
                Command command = new Command();
                command.cmd = trace.cmd;
                command.parameter = trace.parameter;
                span.info("[BASE] recv cmd " + trace.cmd);
                CommandDispatcher.dispatch(command);
            } else {
                // do upload trace file action
                span.info("[BASE] recv trace");
                // level 1 selects detailed mode, passed on as 1; every other level passes 0.
                boolean detailedMode = Utils.integerOrZero(trace.level) == 1;
                // check is valid data, not expired
                if (isNotExpired(trace)) {
                    // With the opt-off switch on, files are built and uploaded here and reported
                    // per file; otherwise TraceUtils.uploadByMode does the work.
                    if (AuthGrayUtils.isLoggerUploadChangeHolmesOptOff()) {
                        uploadTraceFile(startTime, endTime, detailedMode ? 1 : 0, trace.bizType, trace.callbackParams);

                        // For base and auth a second upload uses the bizType with _push appended,
                        // such as auth_push.
                        if ("base".equals(trace.bizType)
                                || "auth".equals(trace.bizType)) {
                            // 同时输出一份push日志
                            uploadTraceFile(startTime, endTime, detailedMode ? 1 : 0,
                                        StringUtils.getAppendString(trace.bizType, "_push"),
                                        trace.callbackParams);
                        }
                    } else {
                        // upload trace file
                        AuthServiceWrapper authService = AuthServiceWrapper.SingletonHolder.INSTANCE;
                        TraceUtils.uploadByMode(startTime, endTime, (detailedMode ? 1 : 0), ""
                                                                                                             + authService.getOpenId(),
                                            trace.bizType, trace.callbackParams, null);
                        // On this path the _push copy is sent only while
                        // isLoggerUploadChangeHolmesOpt is false.
                        if (!AuthGrayUtils.isLoggerUploadChangeHolmesOpt()) {

                            if ("base".equals(trace.bizType)
                                    || "auth".equals(trace.bizType)) {
                                // 同时输出一份push日志
                                String newBizType = StringUtils.getAppendString(trace.bizType, "_push");
                                TraceUtils.uploadByMode(startTime, endTime, (detailedMode ? 1 : 0), ""
                                                                                                + authService.getOpenId(),
                                        newBizType, trace.callbackParams, null);

                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // The span is closed before the throwable propagates; finish below runs only when no
            // exception occurred.
            TraceUtils.closeSpan(span);
            throw e;
        }
        span.finish();
    }

    /**
     * Builds a gzip trace file for the window, level and tag, passing the open id as a string. A
     * missing or empty file is reported as miss with size 0 and nothing is uploaded. Otherwise the
     * upload runs with extra, and its listener reports success or uploadFail with the size
     * measured before upload.
     */
    public final void uploadTraceFile(final long startTime, final long endTime, int i, String tag,
                                 final Map<String, String> extra) {
        AuthServiceWrapper authService = AuthServiceWrapper.SingletonHolder.INSTANCE;
        final long fileSize;
        File traceFile = TraceUtils.buildGzipTraceFile(authService.getContext(), startTime,
                        endTime, i, "" + authService.getOpenId(), tag);
        if (traceFile != null) {
            // fileSize is final so the anonymous listener can capture it.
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

                            @Override
                            public void onProgress(long currentBytes, long totalBytes,
                                                   int percentage) {

                            }

                        });
    }

    /**
     * An expireTime of 0 means no expiry; otherwise the message is expired from that millisecond
     * on, so expireTime 5000 with now 5000 returns false.
     */
    public final boolean isNotExpired(PushTraceModel trace) {
        long expireTime = Utils.longOrZero(trace.expireTime);
        if (expireTime != 0 && System.currentTimeMillis() >= expireTime) {
            return false;
        }
        return true;
    }

}
