package com.obtaren.qwnote.paas.upload;

import unnamed.NonNull3;

/**
 * Same shape as OssUploadClient.uploadOss. Outcomes arrive only through the callback.
 */
public interface MinutesUploadService {
    void uploadOss(@NonNull3 MinutesUploadFile file, @NonNull3 OssUploadTarget target, @NonNull3 MinutesUploadCallback callback);
}
