package com.obtaren.qwnote.paas.upload;

import unnamed.NonNull3;

public interface OssUploadClient {
    void uploadOss(@NonNull3 MinutesUploadFile file, @NonNull3 OssUploadTarget target, @NonNull3 MinutesUploadCallback callback);
}
