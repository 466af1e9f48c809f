package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id the IM SDK sends when it connects (WKManager.getDeviceId/setDeviceId) and the app's channel id
 * (WKManager.setChannelId). The id is kept in the SDK's preferences; the first read without one stores a new
 * random id, so it stays the same across starts. Without a context only the id held in memory is known.
 */
public final class DeviceIdStore {
    public static final String PREFS_NAME = "wk_device";
    public static final String KEY_DEVICE_ID = "device_id";

    public static volatile String channelId;
    private static volatile String deviceId;

    private DeviceIdStore() {
    }

    public static synchronized String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId) || context == null) {
            return deviceId == null ? "" : deviceId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(stored)) {
            stored = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, stored).apply();
        }
        deviceId = stored;
        return stored;
    }

    public static synchronized void setDeviceId(Context context, String id) {
        deviceId = id;
        if (context != null) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_DEVICE_ID, id).apply();
        }
    }
}
