package com.obtaren.qwnote.dinger.audiomemo;

import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadCallback;
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadInfo;

import unnamed.NonNull3;

/**
 * Uploads the given source with its upload info and reports through the callback.
 */
public interface AudioMemoFileUploader {
    void upload(@NonNull3 String pathOrUrl, @NonNull3 LiteRpcFileUploadInfo uploadInfo, @NonNull3 LiteRpcFileUploadCallback callback);
}
