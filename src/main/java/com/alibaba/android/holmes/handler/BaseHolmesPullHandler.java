/*
 * Handles server-pushed log collection commands. Each valid "log" command first triggers a Holmes
 * flush, then gzips the logs on a pooled thread and passes the file to the subclass's doUpload. A
 * command that fails its checks uploads a generated error log file instead. The subclass then
 * hands the returned media id to uploadLogMedia, which resolves it to a URL, adds reporter details
 * to the command's conditions and sends both to the endpoint log service. onReceived releases the
 * sync ack on every path, before any of this asynchronous work finishes.
 */
package com.alibaba.android.holmes.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.holmes.loghub.client.HolmesEndpointLogUploadService;
import com.alibaba.android.holmes.loghub.models.EndpointLogCollectCmdModel;
import com.alibaba.android.holmes.loghub.models.EndpointLogRequest;
import com.alibaba.android.holmes.loghub.models.EndpointLogResponse;
import com.alibaba.android.holmes.upload.HolmesUploader;
import com.alibaba.dingtalk.holmesinterface.HolmesInterface;
import com.alibaba.dingtalk.holmesinterface.OnFlush;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.analytics.AnalyticsProxy;
import com.alibaba.wukong.analytics.impl.LoggerUploadTracker;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;
import com.alibaba.wukong.utils.AndroidTools;
import com.alibaba.wukong.utils.Utils;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.File;
import java.util.List;
import java.util.Map;

import unnamed.AuthServiceWrapper;
import android.annotation.Nullable;
import unnamed.ServiceLocator2;

/**
 * Subclasses pick the sync type, business code and sync id through the constructor and supply
 * doUpload; HolmesPullLoginHandler's doUpload uploads the file and passes the resulting media id
 * to uploadLogMedia.
 */
public abstract class BaseHolmesPullHandler extends SyncDataHandler<EndpointLogCollectCmdModel> {
    public static final String reporterUidKey = "reporter_uid";
    public static final String reporterNickKey = "reporter_nick";
    public static final String reporterNameKey = "reporter_name";
    public static final String reporterAvatarUrlKey = "reporter_avatar_url";
    public static final String logBizType = "log";
    public static final String logPrefix = "[HolmesPullHandler] ";

    public static final String uploadOnlyWifiKey = "uploadOnlyWifi";
    public static final String expireTimeKey = "expireTime";
    public static final String cmdTimeKey = "cmdTime";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; HolmesPullLoginHandler sets useCdn for files larger than
     * this.
     */
    public static final int maxUploadSize = 5 * 1024 * 1024;

    public BaseHolmesPullHandler(SyncType syncType, String bizCode, int syncId) {
        super(syncType, bizCode, syncId, EndpointLogCollectCmdModel.class);
    }

    abstract public boolean requiresLogin();

    /**
     * Writes into the map it is given, so the command's own conditions map gains these keys. The
     * uid (as a string) and nick are always put, the org user name only when the org id is
     * positive, and the avatar only when a media id exists and decodes; a decode failure just
     * leaves that key out.
     */
    private void addReporterInfo(Map context) {
        UserEngine userEngine = UserEngine.getInstance();
        context.put(reporterUidKey, String.valueOf(userEngine.getCurrentUid()));
        context.put(reporterNickKey, userEngine.getCurrentNick());
        long orgId = userEngine.getOrgId();
        if (orgId > 0) {
            context.put(reporterNameKey, userEngine.getOrgUserName(orgId));
        }

        String mediaId = userEngine.getCurrentMediaId();
        if (!TextUtils.isEmpty(mediaId)) {
            try {
                context.put(reporterAvatarUrlKey, MediaIdManager.decodeWithOptions(mediaId, null, false));
            } catch (MediaIdEncodingException ignored) {
            }
        }
    }

    @Override
    public void onReceived(@Nullable List<EndpointLogCollectCmdModel> modelList, @Nullable SyncAck ack) {
        TraceUtils.trace("Holmes", "", logPrefix + "onReceived() ...");

        // Each early return notifies the ack itself, the same way the finally block does for the
        // main path.
        if (modelList == null || modelList.isEmpty()) {
            TraceUtils.trace("Holmes", "", logPrefix + "modelList is empty");
            AckUtils.notifyDone(ack);
            return;
        }

        if (!AnalyticsProxy.getInstance().isUsageAllowed()) {
            TraceUtils.trace("Holmes", "", logPrefix + "HolmesPullHandler not allow usage statistics");
            AckUtils.notifyDone(ack);
            return;
        }

        try {
            for (final EndpointLogCollectCmdModel model : modelList) {
                // Only non-null models whose bizType is exactly "log" and that carry a non-empty
                // conditions map are handled; all others are skipped without a trace.
                if (model != null && logBizType.equals(model.bizType)) {
                    final Map<String, String> paramsMap = model.conditions;
                    if (paramsMap == null || paramsMap.isEmpty()) {
                        continue;
                    }

                    // 校验参数
                    final String checkError = checkPullParams(model);
                    // An empty string from checkPullParams means the command passed; the upload is
                    // started only from the flush callback, so it always runs after the flush has
                    // finished.
                    if (TextUtils.isEmpty(checkError)) {
                        TraceUtils.trace("Holmes", "", logPrefix + "start flush");
                        HolmesInterface.getInterfaceImpl().holmesFlush(new OnFlush() {
                            @Override
                            public void onFlushFinished() {
                                TraceUtils.trace("Holmes", "", logPrefix + "onFlushFinished");
                                startUploadAsync(model);
                            }
                        });
                    } else {
                        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new Runnable() {
                            @Override
                            public void run() {
                                // 如果校验参数出错，直接产生log文件
                                File errorFile = HolmesUploader.writeErrorLogFile(checkError);
                                // The error file goes through the same doUpload as a real log
                                // bundle, so the check failure text is uploaded in place of the
                                // logs.
                                doUpload(model.conditions, errorFile);
                            }
                        });
                    }
                }
            }
        } finally {
            // Runs even if handling a model throws, and runs before any flush or upload started
            // above completes, so the ack never waits on an upload.
            AckUtils.notifyDone(ack);
        }
    }

    /**
     * Moves gzip and upload off the flush callback onto the thread pool artifact obtained from
     * Doraemon.
     */
    private void startUploadAsync(final EndpointLogCollectCmdModel model) {
        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new Runnable() {
            @Override
            public void run() {
                uploadHolmesFile(model.conditions);
            }
        });
    }

    private void uploadHolmesFile(Map paramsMap) {
        TraceUtils.trace("Holmes", "", logPrefix + "start uploadFile...");

        File uploadFile = HolmesUploader.gzipHolmesFile(paramsMap);

        TraceUtils.trace("Holmes", "", logPrefix + "gzipHolmesFile finish");

        // A zero-length gzip result is reported as a "miss" monitor point with size 0, and nothing
        // is uploaded.
        if (uploadFile.length() <= 0) {
            LoggerUploadTracker.DimensionMapBuilder builder = new LoggerUploadTracker.DimensionMapBuilder();
            builder.source = "holmes";
            builder.value = "miss";
            builder.isMonitorPoint = true;
            LoggerUploadTracker.report(builder.build(), 0);
            TraceUtils.trace("Holmes", "", logPrefix + "uploadFile is null or size <= 0");
            return;
        }

        doUpload(paramsMap, uploadFile);
    }

    abstract public void doUpload(Map paramsMap, File uploadFile);

    /**
     * Called with the media id of an already uploaded file; an empty id or a missing upload
     * service ends the call here with only a trace.
     */
    public void uploadLogMedia(final String mediaId, Map context) {
        TraceUtils.trace("Holmes", "", logPrefix + "upload finish, mediaId=" + mediaId);
        if (TextUtils.isEmpty(mediaId)) {
            TraceUtils.trace("Holmes", "", logPrefix + "mediaIdV2 is empty");
            return;
        }

        final HolmesEndpointLogUploadService holmesEndpointLogUpload = ServiceLocator2.getService(HolmesEndpointLogUploadService.class);
        if (holmesEndpointLogUpload == null) {
            TraceUtils.trace("Holmes", "", logPrefix + "doUploadFile failed, HolmesEndpointLogUpload = null");
            return;
        }

        final EndpointLogRequest request = new EndpointLogRequest();
        try {
            // A resolve failure is only traced; the request is still built and sent afterwards.
            request.url = MediaIdManager.resolveMediaId(mediaId);
        } catch (MediaIdEncodingException ignore) {
            TraceUtils.trace("Holmes", "", logPrefix + "mediaId is ncorrecti, mediaId=" + mediaId);
        }

        addReporterInfo(context);
        request.context = context;

        // Both outcomes of the endpoint call are only traced; nothing here retries or reports a
        // monitor point.
        holmesEndpointLogUpload.logUpload(request, new RequestCallback<EndpointLogResponse>() {
            @Override
            public void onLoadSuccess(EndpointLogResponse endpointLogResponse) {
                TraceUtils.trace("Holmes", "", logPrefix + "HolmesEndpointLogUpload logUpload success, " + endpointLogResponse.toString());
            }

            @Override
            public void onException(String code, String message, Throwable throwable) {
                TraceUtils.trace("Holmes", "", logPrefix + "HolmesEndpointLogUpload logUpload failed, code=" + code + ", message=" + message + ", throwable=" + (throwable == null ? "" : throwable.toString()));
            }
        });
    }

    // Returns an empty string when the command is still valid and the network condition is met,
    // otherwise the error description.
    private String checkPullParams(EndpointLogCollectCmdModel model) {
        StringBuilder errorStringBuilder = new StringBuilder();
        // expireTime is added to cmdTime, so it acts as an offset. For example, cmdTime 1000 and
        // expireTime 500 keep the command valid while the server time is below 1500.
        long expireTime = Utils.parseLongSafe(model.conditions.get(expireTimeKey));
        long cmdTime = Utils.parseLongSafe(model.conditions.get(cmdTimeKey));
        boolean isExpireOk = LWP.getServerTime() < expireTime + cmdTime;

        boolean isUploadOk = true;
        Context context = AuthServiceWrapper.SingletonHolder.INSTANCE.getContext();
        String uploadOnlyWifiValue = model.conditions.get(uploadOnlyWifiKey);
        // Wi-Fi is required when uploadOnlyWifi is present with any value other than exactly
        // "false", so both "true" and "0" require it; a missing key allows any network.
        if (!AndroidTools.isWifiConnected(context) && null != uploadOnlyWifiValue && !"false".equals(uploadOnlyWifiValue)) {
            isUploadOk = false;
        }

        // The builder gets text only here, so a non-empty result always names which of the two
        // checks failed and lists the full conditions.
        if (!isExpireOk || !isUploadOk) {
            errorStringBuilder.append("拉取参数校验失败，可能原因：")
                    .append("拉取命令正常 = ").append(isExpireOk)
                    .append(", 仅WiFi上传状态正常 = ").append(isUploadOk)
                    .append(", 参数列表=").append(model.conditions);
            TraceUtils.trace("Holmes", "Holmes", logPrefix + errorStringBuilder.toString());
        }

        return errorStringBuilder.toString();
    }
}
