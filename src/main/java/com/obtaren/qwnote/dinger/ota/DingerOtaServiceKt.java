/*
 * Builds the JSON object passed to the native StartOta. It holds fixed attrs and mtu values, both
 * versions, the resume offset, the digest and the file path, plus network keys when an access
 * point is given.
 */
package com.obtaren.qwnote.dinger.ota;

import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class DingerOtaServiceKt {
    /**
     * Fixed transfer unit size, sent as mtu in every start request.
     */
    private static final int OTA_TRANSFER_MTU = 120;

    @NonNull
    public static final JSONObject buildOtaStartParams(@NonNull String curVersion, @NonNull String newVersion, int offset, @NonNull String verifyCode, @NonNull String filePath, @Nullable DingerOtaWifiAccessPoint ap) {
        JSONObject put;
        try {
            put = new JSONObject().put("attrs", "ota@bin").put("cur_version", curVersion).put("new_version", newVersion).put("offset", offset).put("verify_code", verifyCode).put("filePath", filePath).put("mtu", OTA_TRANSFER_MTU);
            if (ap != null) {
                // Only ip and port are added, together with net true; ssid and passwd are never
                // included.
                put.put("net", true).put("ip", ap.getIp()).put("port", ap.getPort());
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        return put;
    }

    // 以非受检方式重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
