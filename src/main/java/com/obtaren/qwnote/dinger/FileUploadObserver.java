package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

public interface FileUploadObserver {
    /**
     * Both the file identity and the new upload state are never null.
     */
    void onFileUploadStateChange(@NonNull3 DingerFileIdentity dingerFileIdentity, @NonNull3 FileUploadState fileUploadState);
}
