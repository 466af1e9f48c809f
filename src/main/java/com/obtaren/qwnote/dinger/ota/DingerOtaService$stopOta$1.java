/*
 * Callback for the cancel command that stopOta sends. A successful reply is ignored, and a failure
 * is only traced with its code and message, so it never reaches the OTA listener.
 */
package com.obtaren.qwnote.dinger.ota;

import com.obtaren.qwnote.iot.callback.Callback;

import org.json.JSONObject;

import android.annotation.NonNull;
import unnamed.TraceLog;

public final class DingerOtaService$stopOta$1 implements Callback<JSONObject> {
    @Override // com.obtaren.qwnote.iot.callback.Callback
    public void onSuccess(@NonNull JSONObject result) {

    }

    @Override // com.obtaren.qwnote.iot.callback.Callback
    public void onException(@NonNull String code, @NonNull String msg) {
        TraceLog.appendTrace(new StringBuilder("[stopOta] sysControl failed: ").append(code).append(' '), msg, DingerOtaService.TAG);
    }
}
