/*
 * Receives firmware download progress as a percentage, the downloaded file, or an error message.
 */
package com.obtaren.qwnote.dinger.ota;

import java.io.File;

import android.annotation.NonNull;

public interface DingerOtaDownloadListener {
    void onProgress(int percent);

    void onSuccess(@NonNull File file);

    void onFailure(@NonNull String errorMsg);
}
