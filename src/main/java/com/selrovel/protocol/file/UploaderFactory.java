/*
 * Picks an Uploader implementation and starts uploads through static entry points. createUploader
 * returns a FileUploader when GaeaGrayTools.isGrayTransmission() is true, else a plain Uploader,
 * checking the flag on each call. Each entry point logs an empty target URI with a stack trace
 * and, unless LWPSwitch.isFileBizTypeDefaultValueClose() is true, sets it to "upload_def". It then
 * hands the extra to one Uploader method and returns that uploader only if hasTask() is true, else
 * null. The entry points are static synchronized on the class, so they never run at the same time.
 */
package com.selrovel.protocol.file;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.file.upload.UploadListener;
import com.selrovel.protocol.file.upload.UploadResult;
import com.selrovel.protocol.file.upload.Uploader;
import com.selrovel.protocol.file.upload.UploaderExtra;
import com.selrovel.protocol.gaea.GaeaGrayTools;

import unnamed.UploadUtils;

/**
 * Creates {@link Uploader} instances and starts uploads with them.
 */
@SuppressWarnings("deprecation")
public class UploaderFactory {
    public static Uploader createUploader() {
        if (GaeaGrayTools.isGrayTransmission()){
            return new FileUploader();
        }
        return new Uploader();
    }

    /**
     * Named upload (not uploadData): Uploader extends this class and its instance uploadData cannot
     * override a static one; unnamed/UploadTask calls it as UploaderFactory.upload.
     */
    public synchronized static Uploader upload(UploaderExtra uploaderExtra, final UploadListener listener) {
        // Null extra: the listener, if non-null, gets PARAMS_EMPTY and nothing is started.
        if (uploaderExtra == null) {
            if (listener != null) {
                listener.onFailure(FailureReason.PARAMS_EMPTY);
            }
            return null;
        }

        if (TextUtils.isEmpty(uploaderExtra.getTargetUri())) {
            // The RuntimeException is never thrown; it only supplies the current stack for the log
            // line.
            String stack = CommonUtils
                    .getStackMsg(new RuntimeException("bizType is empty"));
            TraceLogger.info("[gaea-upload] upload file bizType is empty :" + stack);
            if (!LWPSwitch.isFileBizTypeDefaultValueClose()) {
                uploaderExtra.setTargetUri("upload_def");
            }
        }

        // A non-empty bizId routes to startUpload, which repeats the target-URI check but logs
        // again only if the default was not applied; any other extra goes to uploadData.
        if (!TextUtils.isEmpty(uploaderExtra.getBizId())) {
            return startUpload(uploaderExtra,listener);
        }

        Uploader uploader = createUploader();
        uploader.uploadData(uploaderExtra, listener);
        // Callers get null both for a null extra and when no task was created.
        return uploader.hasTask() ? uploader : null;
    }

    public synchronized static Uploader startUpload(
             UploaderExtra uploaderExtra,
             UploadListener baseListener) {
        // Unlike upload, the target-URI default is applied before the null check, under its own
        // null guard.
        if (null != uploaderExtra) {
            if (TextUtils.isEmpty(uploaderExtra.getTargetUri())) {

                String stack = CommonUtils
                        .getStackMsg(new RuntimeException("bizType is empty"));
                TraceLogger.info("[gaea-upload] upload file bizType is empty :" + stack);

                if (!LWPSwitch.isFileBizTypeDefaultValueClose()) {
                    uploaderExtra.setTargetUri("upload_def");
                }
            }
        }

        if (uploaderExtra == null) {
            if (baseListener != null) {
                baseListener.onFailure(FailureReason.PARAMS_EMPTY);
            }
            return null;
        }

        Uploader uploader = createUploader();

        // Either cspace flag selects uploadFile; otherwise uploadFileCore runs with the extra's
        // own isEncrypted value.
        if (uploaderExtra.isCspaceEnabled() || uploaderExtra.isCspaceMediaIdVersion()) {
            uploader.uploadFile(uploaderExtra, baseListener);
        } else {
            uploader.uploadFileCore(uploaderExtra.isEncrypted(), uploaderExtra, baseListener);
        }
        return uploader.hasTask() ? uploader : null;
    }

    @Deprecated
    public synchronized static Uploader uploadDefault(boolean encrypt, UploaderExtra uploaderExtra, final Uploader.Callback uploadListener) {
        // Delegates to uploadLegacy, passing the encrypt flag and callback through.
        return uploadLegacy(null, 0, encrypt, uploaderExtra, uploadListener);
    }

    public synchronized static Uploader uploadPair(UploaderExtra bodyUpload, UploaderExtra headerUpload, UploadListener baseListener) {
        // Only bodyUpload gets the target-URI default; neither extra is null-checked and no
        // PARAMS_EMPTY is sent, so both reach uploadHuge as given.
        if (null != bodyUpload) {
            if (TextUtils.isEmpty(bodyUpload.getTargetUri())) {

                String stack = CommonUtils
                        .getStackMsg(new RuntimeException("bizType is empty"));
                TraceLogger.info("[gaea-upload] upload file bizType is empty :" + stack);

                if (!LWPSwitch.isFileBizTypeDefaultValueClose()) {
                    bodyUpload.setTargetUri("upload_def");
                }
            }
        }

        Uploader uploader = createUploader();
        uploader.uploadHuge(bodyUpload, headerUpload, baseListener);
        return uploader.hasTask() ? uploader : null;
    }

    /**
     * path and dataLength are not used.
     */
    @Deprecated
    public synchronized static Uploader uploadLegacy(String path, long dataLength, boolean encrypt, UploaderExtra uploaderExtra, final Uploader.Callback uploadListener) {
        if (null != uploaderExtra) {
            if (TextUtils.isEmpty(uploaderExtra.getTargetUri())) {

                String stack = CommonUtils
                        .getStackMsg(new RuntimeException("bizType is empty"));
                TraceLogger.info("[gaea-upload] upload file bizType is empty :" + stack);

                if (!LWPSwitch.isFileBizTypeDefaultValueClose()) {
                    uploaderExtra.setTargetUri("upload_def");
                }
            }
        }

        // The anonymous listener below reads the extra through this final local.
        final UploaderExtra uploaderExtra1 = uploaderExtra;
        // Adapter from UploadListener events to the older Callback: success passes headers built
        // by UploadUtils.buildUploadHeaders, failure passes the captured extra, and each forward
        // is skipped when the callback is null.
        UploadListener baseListener = new UploadListener() {
            @Override
            public void onSuccess(UploadResult result) {
                if (null != uploadListener) {
                    uploadListener.onSuccess(UploadUtils.buildUploadHeaders(result));
                }
            }

            @Override
            public void onProgress(long progress, long total, UploaderExtra extra) {
                if (null != uploadListener) {
                    // Progress and total are cast to int, so values past Integer.MAX_VALUE wrap:
                    // 3000000000 becomes -1294967296; the extra moves to the first argument.
                    uploadListener.onProgress(extra, (int) progress, (int) total);
                }
            }

            @Override
            public void onFailure(FailureReason.Failure reason) {
                if (null != uploadListener) {
                    uploadListener.onFailure(uploaderExtra1, reason);
                }
            }
        };
        if (uploaderExtra == null) {
            // Failure goes through the adapter, so the callback sees a null extra alongside
            // PARAMS_EMPTY.
            baseListener.onFailure(FailureReason.PARAMS_EMPTY);
            return null;
        }
        Uploader uploader = createUploader();

        if (uploaderExtra.isCspaceEnabled() || uploaderExtra.isCspaceMediaIdVersion()) {
            uploader.uploadFile(uploaderExtra, baseListener);
        } else {
            // Here the encrypt argument decides, not the extra's isEncrypted as in startUpload.
            uploader.uploadFileCore(encrypt, uploaderExtra, baseListener);
        }
        return uploader.hasTask() ? uploader : null;
    }

}
