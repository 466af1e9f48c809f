/*
 * Drives a firmware upgrade over a DingerSession. startOta checks the connection and the local
 * file, asks the device for its version and resume offset, builds the start parameters, enters OTA
 * mode and hands them to the native StartOta. Progress and the final outcome arrive later as JSON
 * text through handleOtaResult, which forwards them to the stored OtaListener. The volatile
 * otaListener field ties these steps together: each asynchronous step checks or clears it, and
 * stopOta and close drop it. A separate reserved flag, set by reserve, makes getActive report true
 * before any upgrade starts.
 */
package com.obtaren.qwnote.dinger.ota;

import com.android.dingersdk.nativeInterface.DingerAudioTools;
import com.obtaren.qwnote.dinger.DingerSession;
import com.obtaren.qwnote.dinger.DtIotDingerCmd;
import com.obtaren.qwnote.dinger.utils.DingerDigest;
import com.obtaren.qwnote.iot.callback.Callback;
import com.obtaren.qwnote.iot.data.DeviceStatusModel;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * OTA 升级服务
 */
public final class DingerOtaService {

    @Deprecated
    public static final int OTA_WIFI_TYPE = 1;
    @Deprecated
    public static final int SYS_CONTROL_KEY_OTA_CANCEL = 4;
    @Deprecated
    public static final String ERROR_NOT_CONNECTED = "3";
    @Deprecated
    public static final String MSG_NOT_CONNECTED = "session not connected";
    @Deprecated
    public static final String TAG = "DingerOtaService";
    /**
     * Response codes handed to sendCommand with both commands this service sends.
     */
    private static final List<Integer> SUCCESS_CODES = Arrays.asList(
            200, 100, 202, 653, 654
    );

    private final DingerSession session;
    /**
     * Listener of the upgrade in progress, or null. It is written by callers and by asynchronous
     * callbacks, and identity checks against it let a stale callback detect that it was
     * superseded.
     */
    private volatile OtaListener otaListener;
    /**
     * Set by reserve so that getActive is true before an upgrade has a listener; cleared by
     * releaseReservation and close.
     */
    private volatile boolean reserved;

    public DingerOtaService(@NonNull DingerSession session) {
        this.session = session;
    }

    // ---- OTA state management ----

    private void enterOtaMode() {
        // Switches the shared DeviceStatusModel with reason ota_start; called only right before
        // the native StartOta.
        DeviceStatusModel.setModel(1, "ota_start");
    }

    private void exitOtaMode(@NonNull String reason) {
        // Resets the model only while it is in OTA, so stopOta or close without a running upgrade
        // leave any other model untouched.
        if (DeviceStatusModel.isOta()) {
            DeviceStatusModel.setModel(0, reason);
        }
    }

    /**
     * 释放 OTA 状态（清空监听并取消预留）。
     */
    public void close() {
        // Does not call the native StopOta. It only forgets the listener and the reservation, so
        // getActive becomes false and later device events are dropped.
        otaListener = null;
        reserved = false;
        exitOtaMode("ota_session_close");
    }

    public void closeWifiAccessPoint() {
        // Does nothing when disconnected; failures after the request are only logged by the
        // callback.
        if (!session.getProtocolConnected()) return;
        session.closeAp(new DingerOtaService$closeWifiAccessPoint$1());
    }

    /**
     * 检查 OTA 是否活跃
     */
    public boolean getActive() {
        return reserved || otaListener != null;
    }

    /**
     * 处理 OTA 设备事件
     */
    public void handleOtaResult(@Nullable String messageText) {
        // Null or empty text is ignored, as is any message arriving when no listener is stored,
        // for example after stopOta.
        if (messageText == null || messageText.isEmpty()) {
            return;
        }
        // Reads the volatile field once, so the same listener is used even if another thread
        // clears the field during this method.
        final OtaListener listener = otaListener;
        if (listener == null) {
            return;
        }
        JSONObject data;
        try {
            data = new JSONObject(messageText);
        } catch (JSONException e) {
            DingerTraceUtils.i(TAG, "[handleOtaResult] parse error: " + e.getMessage());
            return;
        }
        // Accepts both wrapped messages with a body object and flat ones that carry status at the
        // top level.
        JSONObject body = data.optJSONObject("body");
        if (body == null) {
            body = data;
        }
        // A missing status yields an empty string, which falls to the default case and is ignored.
        final String status = body.optString("status");
        if (status == null) {
            return;
        }
        switch (status) {
            case "updating":
                double process = body.optDouble("process", 0.0);
                int speed = body.optInt("speed");
                // process is a fraction. For example, 0.457 gives 45 after truncation, and 1.2
                // gives 120, which is clamped to 100; negative values clamp to 0.
                int percent = (int) (process * 100);
                percent = Math.max(0, Math.min(100, percent));
                listener.onProgress(percent, speed);
                break;
            case "success":
                DingerTraceUtils.i(TAG, "[handleOtaResult] success sn=" + session.getSn());
                // The listener is cleared and OTA mode exited before notifying, so the listener
                // sees the service inactive (unless reserved) and later events are ignored.
                otaListener = null;
                exitOtaMode("ota_success");
                listener.onSuccess();
                break;
            case "failed":
                DingerTraceUtils.i(TAG, "[handleOtaResult] failed sn=" + session.getSn());
                otaListener = null;
                exitOtaMode("ota_failed");
                // A failure reported by the device after the transfer started surfaces as code 6.
                listener.onError("6", "ota sync failed");
                break;
            default:
                break;
        }
    }

    public void openWifiAccessPoint(@NonNull Callback<DingerOtaWifiAccessPoint> callback) {
        // When not connected, fails at once with code 3 without contacting the device.
        if (!session.getProtocolConnected()) {
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED);
            return;
        }
        // The callback validates the returned ssid, passwd, ip and port before passing them on.
        session.openAp(OTA_WIFI_TYPE, new DingerOtaService$openWifiAccessPoint$1(callback));
    }

    /**
     * 查询固件是否有更新（QUERY_FW_VERSION）
     */
    public void queryFirmware(@NonNull String targetVersion, @NonNull Callback<FirmwareInfo> callback) {
        DingerTraceUtils.i(TAG, "[queryFirmware] target=" + targetVersion + " sn=" + session.getSn());

        if (!session.getProtocolConnected()) {
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED);
            return;
        }

        JSONObject params;
        try {
            // The checked JSONException from put is rethrown unchecked instead of being declared.
            params = new JSONObject().put("new_ver", targetVersion);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        // The callback turns the reply into a FirmwareInfo; a missing body gives upgrade false, an
        // empty version and offset 0.
        session.sendCommand(
                DtIotDingerCmd.QUERY_FW_VERSION.getCmd(), params,
                new DingerOtaService$queryFirmware$1(callback),
                SUCCESS_CODES
        );
    }

    /**
     * 预留 OTA 会话
     */
    public void reserve() {
        reserved = true;
    }

    /**
     * 释放 OTA 预留
     */
    public void releaseReservation() {
        reserved = false;
    }

    /**
     * 发起 OTA 升级（不指定 WiFi 热点）
     */
    public void startOta(@NonNull String filePath,
                         @NonNull String targetVersion,
                         int currentOffset,
                         @NonNull OtaListener listener) {
        // Passes a null access point, so no net, ip or port keys are added to the start
        // parameters.
        startOta(filePath, targetVersion, currentOffset, null, listener);
    }

    /**
     * 发起 OTA 升级：先由 queryFirmware 获取设备端版本和 offset，再启动原生 OTA。
     * <p>
     * 传入 ap 时，启动参数中附带 net / ip / port。
     * <p>
     * <b>offset 来源</b>：queryFirmware 回包 offset&gt;0 时以其为准，否则使用传入的 currentOffset。
     *
     * @param filePath      本地固件路径
     * @param targetVersion 目标版本号
     * @param currentOffset 断点续传偏移量（仅在 device query 回包 offset<=0 时使用）
     * @param ap            WiFi 热点信息，可为 null
     * @param listener      OTA 事件回调（progress / success / error）
     */
    public void startOta(@NonNull String filePath,
                         @NonNull String targetVersion,
                         int currentOffset,
                         @Nullable DingerOtaWifiAccessPoint ap,
                         @NonNull OtaListener listener) {
        DingerTraceUtils.i(TAG, "[startOta] path=" + filePath + " ver=" + targetVersion
                + " sn=" + session.getSn());

        // Checks run in order: connection first (code 3), then a missing or empty file (code 2).
        // Both fail before the listener is stored, so the listener of a running upgrade is not
        // replaced.
        if (!session.getProtocolConnected()) {
            listener.onError(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED);
            return;
        }

        File file = new File(filePath);
        if (!file.exists() || file.length() <= 0) {
            listener.onError("2", "firmware file not found: " + filePath);
            return;
        }

        // Stored before the query so that handleOtaResult and stopOta see this upgrade, and so the
        // callbacks below can tell whether another startOta, stopOta or close has replaced or
        // cleared it.
        otaListener = listener;

        // 调 queryFirmware 获取设备端的 cur_ver / offset
        queryFirmware(targetVersion, new Callback<FirmwareInfo>() {
            @Override
            public void onSuccess(@NonNull FirmwareInfo result) {
                // Ignores the reply if the stored listener changed in the meantime.
                if (otaListener != listener) return;

                // A device refusal clears the listener and reports code 2. OTA mode has not been
                // entered at this point, so there is nothing to exit.
                if (!result.getUpgrade()) {
                    DingerTraceUtils.i(TAG, "[startOta] device rejects upgrade to " + targetVersion
                            + " (cur=" + result.getCurVersion() + ")");
                    otaListener = null;
                    listener.onError("2", "device rejects upgrade, cur=" + result.getCurVersion());
                    return;
                }

                // 以 queryFirmware 回传的 offset 为准，未返回时使用 currentOffset
                int sendOffset = result.getOffset() > 0 ? result.getOffset() : currentOffset;

                // Hashes the whole firmware file on the callback's thread; the digest is sent as
                // verify_code.
                String verifyCode = DingerDigest.INSTANCE.md5(file);
                JSONObject otaInfo = DingerOtaServiceKt.buildOtaStartParams(
                        result.getCurVersion(), targetVersion, sendOffset,
                        verifyCode, filePath, ap);

                // Entered before the native call; a negative return undoes it below.
                enterOtaMode();

                int ret = DingerAudioTools.StartOta(otaInfo.toString());
                DingerTraceUtils.i(TAG, "[startOta] StartOta ret=" + ret + " params=" + otaInfo);

                // A non-negative return means the upgrade started, and its progress and outcome
                // then arrive only through handleOtaResult.
                if (ret < 0) {
                    otaListener = null;
                    exitOtaMode("ota_start_failed_" + ret);
                    listener.onError("7", "StartOta failed ret=" + ret);
                }
            }

            @Override
            public void onException(@NonNull String code, @NonNull String msg) {
                // Query errors pass through with their own code and message after the listener is
                // cleared; OTA mode was never entered, so it is left as is.
                if (otaListener != listener) return;
                otaListener = null;
                listener.onError(code, msg);
            }
        });
    }

    /**
     * 停止 OTA 升级
     */
    public void stopOta() {
        DingerTraceUtils.i(TAG, "[stopOta] sn=" + session.getSn());
        // Stops the native transfer first, then tells the device to cancel through SYS_CONTROL
        // with key SYS_CONTROL_KEY_OTA_CANCEL and value 0.
        DingerAudioTools.StopOta();
        exitOtaMode("ota_stop");

        JSONObject otaStopData;
        try {
            otaStopData = new JSONObject()
                    .put("key", DingerOtaService.SYS_CONTROL_KEY_OTA_CANCEL)
                    .put("val", 0);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        session.sendCommand(
                DtIotDingerCmd.SYS_CONTROL.getCmd(), otaStopData,
                new DingerOtaService$stopOta$1(),
                SUCCESS_CODES
        );
        // The listener is dropped without onError, so the caller gets no callback for a stop it
        // requested, and any pending query reply is then ignored.
        otaListener = null;
    }

    // 以非受检方式重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Always throws. The RuntimeException return type lets callers write throw sneakyThrow(e),
        // so the compiler sees that the branch ends there.
        throw (T) thrown;
    }
}
