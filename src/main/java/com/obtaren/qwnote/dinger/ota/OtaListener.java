/*
 * Receives upgrade progress with speed, success, or an error code and message.
 */
package com.obtaren.qwnote.dinger.ota;

import android.annotation.NonNull;

public interface OtaListener {
    void onProgress(int percent, int speed);

    void onSuccess();

    void onError(@NonNull String code, @NonNull String msg);
}
