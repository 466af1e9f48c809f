/*
 * Callback for the close-access-point request. A successful reply needs no action, and a failure
 * is only written to the trace log with its code and message under the service tag.
 */
package com.obtaren.qwnote.dinger.ota;

import com.obtaren.qwnote.iot.callback.Callback;

import org.json.JSONObject;

import android.annotation.NonNull;
import unnamed.TraceLog;

public final class DingerOtaService$closeWifiAccessPoint$1 implements Callback<JSONObject> {
    @Override // com.obtaren.qwnote.iot.callback.Callback
    public void onSuccess(@NonNull JSONObject result) {

    }

    @Override // com.obtaren.qwnote.iot.callback.Callback
    public void onException(@NonNull String code, @NonNull String msg) {
        TraceLog.appendTrace(new StringBuilder("[closeWifiAccessPoint] failed: ").append(code).append(' '), msg, DingerOtaService.TAG);
    }
}
