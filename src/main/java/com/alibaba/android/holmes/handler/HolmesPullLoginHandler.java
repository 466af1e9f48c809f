/*
 * Uploads a collected log file for the login-bound pull channel (sync id 52001). On success the
 * file is deleted, the media id is forwarded to uploadLogMedia, and a "success" monitor point is
 * reported with the file size. On failure the file goes to handleFailedFile and an "uploadFail"
 * point is reported with the error code and description.
 */
package com.alibaba.android.holmes.handler;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.analytics.impl.LoggerUploadTracker;
import com.alibaba.wukong.sync.SyncType;
import com.alibaba.wukong.upload.UploadParams;

import java.io.File;
import java.util.Map;

import unnamed.ResultListener3;

public class HolmesPullLoginHandler extends BaseHolmesPullHandler {
    public static final String bizCode = "52";
    public static final int pullSyncId = 52001;

    public static final String logPrefix2 = "[HolmesPullLoginHandler] ";

    public HolmesPullLoginHandler() {
        super(SyncType.SYNC_A, bizCode, pullSyncId);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public void doUpload(Map paramsMap, File uploadFile) {
        UploadParams uploadParams = new UploadParams();
        // The file path serves as the upload's bizId, and "log" is the remote name.
        uploadParams.bizId = uploadFile.getPath();
        uploadParams.remoteName = "log";
        final long finalSize = uploadFile.length();
        // A file above 5,242,880 bytes, for example a 6 MB bundle, is sent with useCdn set;
        // smaller files keep the default.
        if (finalSize > maxUploadSize) {
            uploadParams.useCdn = true;
        }

        TraceUtils.upload(uploadParams, new ResultListener3<String>() {
            @Override
            public void onSuccess(String mediaId) {
                // The local file is deleted before the media id is forwarded, and reportSuccess
                // only needs the size captured earlier in finalSize.
                uploadFile.delete();
                reportSuccess(mediaId, paramsMap, finalSize);
            }

            @Override
            public void onProgress(final long total, final long position, final int percentage) {
            }

            @Override
            public void onException(int errorCode, String errorDesc) {
                reportFailure(errorCode, errorDesc, uploadFile, finalSize);
            }
        });
    }

    private void reportFailure(int errorCode, String errorDesc, File uploadFile, long finalSize) {
        TraceUtils.handleFailedFile(uploadFile);

        LoggerUploadTracker.DimensionMapBuilder builder = new LoggerUploadTracker.DimensionMapBuilder();
        builder.source = "holmes";
        builder.value = "uploadFail";
        builder.mcode = errorCode;
        builder.mDesc = errorDesc;
        builder.isMonitorPoint = true;
        LoggerUploadTracker.report(builder.build(), finalSize);
    }

    private void reportSuccess(String mediaId, Map paramsMap, long finalSize) {
        uploadLogMedia(mediaId, paramsMap);

        LoggerUploadTracker.DimensionMapBuilder builder = new LoggerUploadTracker.DimensionMapBuilder();
        builder.source = "holmes";
        builder.value = "success";
        builder.isMonitorPoint = true;
        LoggerUploadTracker.report(builder.build(), finalSize);
    }
}
