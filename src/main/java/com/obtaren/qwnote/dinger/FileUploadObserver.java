/*
 * Observer told the new FileUploadState of the file identified by a DingerFileIdentity.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface FileUploadObserver {
    void onFileUploadStateChange(@NonNull DingerFileIdentity dingerFileIdentity, @NonNull FileUploadState fileUploadState);
}
