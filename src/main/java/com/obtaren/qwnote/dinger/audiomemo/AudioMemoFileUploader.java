/*
 * Uploads the file at a path or URL as the upload info describes, and reports the result to the
 * supplied upload callback.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadCallback;
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadInfo;

import android.annotation.NonNull;

public interface AudioMemoFileUploader {
    void upload(@NonNull String pathOrUrl, @NonNull LiteRpcFileUploadInfo uploadInfo, @NonNull LiteRpcFileUploadCallback callback);
}
