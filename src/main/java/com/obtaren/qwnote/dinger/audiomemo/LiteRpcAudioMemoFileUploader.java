/*
 * Forwards audio file uploads unchanged to the shared LiteRPC instance through one stateless
 * instance; the caller learns the outcome only through the supplied callback.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import com.obtaren.qwnote.rpc.LiteRPC;
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadCallback;
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadInfo;

import android.annotation.NonNull;

final class LiteRpcAudioMemoFileUploader implements AudioMemoFileUploader {
    @NonNull
    public static final LiteRpcAudioMemoFileUploader INSTANCE = new LiteRpcAudioMemoFileUploader();

    private LiteRpcAudioMemoFileUploader() {
    }

    @Override
    public void upload(@NonNull String filePath, @NonNull LiteRpcFileUploadInfo uploadInfo, @NonNull LiteRpcFileUploadCallback callback) {
        // Each getClass() call throws NullPointerException on a null argument, so nothing is sent
        // unless all three arguments are present.
        filePath.getClass();
        uploadInfo.getClass();
        callback.getClass();
        LiteRPC.Companion.getInstance().uploadFile(filePath, uploadInfo, callback);
    }

}
