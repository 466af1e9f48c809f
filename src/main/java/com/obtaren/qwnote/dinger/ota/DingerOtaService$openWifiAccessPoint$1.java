/*
 * Turns the device's reply to an open-access-point request into a DingerOtaWifiAccessPoint for the
 * caller's callback, and passes request errors through unchanged.
 */
package com.obtaren.qwnote.dinger.ota;

import com.obtaren.qwnote.iot.callback.Callback;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import android.annotation.NonNull;

public final class DingerOtaService$openWifiAccessPoint$1 implements Callback<JSONObject> {
    final Callback<DingerOtaWifiAccessPoint> $callback;

    public DingerOtaService$openWifiAccessPoint$1(Callback<DingerOtaWifiAccessPoint> callback) {
        this.$callback = callback;
    }

    @Override // com.obtaren.qwnote.iot.callback.Callback
    public void onSuccess(@NonNull JSONObject result) {
        // A missing body leaves every field empty or zero, which the check below then rejects.
        JSONObject body = result.optJSONObject("body");
        String ssid = body != null ? body.optString("ssid") : null;
        if (ssid == null) {
            ssid = "";
        }
        String passwd = body != null ? body.optString("passwd") : null;
        if (passwd == null) {
            passwd = "";
        }
        String ip = body != null ? body.optString("ip") : null;
        if (ip == null) {
            ip = "";
        }
        int port = body != null ? body.optInt("port") : 0;
        // All four fields are required. A blank ssid, passwd or ip, or a port of 0 or less, fails
        // with code 2 instead of building a partial access point; for example, a reply with port 0
        // is reported as an error even when the other fields are set.
        if (StringsKt.isBlank(ssid) || StringsKt.isBlank(passwd) || StringsKt.isBlank(ip) || port <= 0) {
            this.$callback.onException("2", "OTA openAp missing ssid/passwd/ip/port");
        } else {
            this.$callback.onSuccess(new DingerOtaWifiAccessPoint(ssid, passwd, ip, port));
        }
    }

    @Override // com.obtaren.qwnote.iot.callback.Callback
    public void onException(@NonNull String code, @NonNull String msg) {
        this.$callback.onException(code, msg);
    }
}
