/*
 * Converts the device's firmware query reply into a FirmwareInfo, tolerating a missing body, and
 * forwards request errors unchanged.
 */
package com.obtaren.qwnote.dinger.ota;

import com.obtaren.qwnote.iot.callback.Callback;

import org.json.JSONObject;

import android.annotation.NonNull;

public final class DingerOtaService$queryFirmware$1 implements Callback<JSONObject> {
    final Callback<FirmwareInfo> $callback;

    public DingerOtaService$queryFirmware$1(Callback<FirmwareInfo> callback) {
        this.$callback = callback;
    }

    @Override // com.obtaren.qwnote.iot.callback.Callback
    public void onSuccess(@NonNull JSONObject result) {
        JSONObject body = result.optJSONObject("body");
        // Without a body the result is upgrade false, an empty version and offset 0, which
        // startOta treats as the device refusing the upgrade.
        boolean upgrade = body != null && body.optBoolean("upgrade");
        String curVersion = body != null ? body.optString("cur_ver") : null;
        this.$callback.onSuccess(new FirmwareInfo(upgrade, curVersion == null ? "" : curVersion, body != null ? body.optInt("offset") : 0));
    }

    @Override // com.obtaren.qwnote.iot.callback.Callback
    public void onException(@NonNull String code, @NonNull String msg) {
        this.$callback.onException(code, msg);
    }
}
