/*
 * Declares device-settings operations that each take a string first argument and report results
 * through a Callback instead of a return value. Queries deliver maps of string settings, a
 * cloud-storage flag or a secret string, while updateDeviceSetting reports completion as Unit.
 * DefaultImpls supplies a shared body for queryFileEncryptionSecret that implementations can call
 * to fail at once.
 */
package com.obtaren.qwnote.dinger;

import com.obtaren.qwnote.iot.callback.Callback;

import java.util.List;
import java.util.Map;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
public interface DingerSettingService {

    public static final class DefaultImpls {
        public static void queryFileEncryptionSecret(@NonNull DingerSettingService this$0, @NonNull String deviceId, int algo, @NonNull String fileId, @NonNull Callback<String> callback) {
            // Reports failure synchronously through onException with a fixed code, whatever
            // deviceId, algo or fileId are passed.
            callback.onException("dinger_file_encryption_secret_not_supported", "file encryption secret query is not supported");
        }
    }

    void applyPush(@NonNull String str, @NonNull String str2, @Nullable String str3);

    void clear();

    void queryAutoMinutesSettings(@NonNull String str, @NonNull Callback<Map<String, String>> callback);

    void queryCloudStorageEnabled(@NonNull String str, @NonNull Callback<Boolean> callback);

    void queryDeviceSettings(@NonNull String str, @NonNull List<String> list, @NonNull Callback<Map<String, String>> callback);

    void queryFileEncryptionSecret(@NonNull String str, int i, @NonNull String str2, @NonNull Callback<String> callback);

    void refreshDeviceSettings(@NonNull String str, @NonNull Callback<Map<String, String>> callback);

    void updateDeviceSetting(@NonNull String str, @NonNull String str2, @NonNull String str3, @NonNull Callback<Unit> callback);
}
