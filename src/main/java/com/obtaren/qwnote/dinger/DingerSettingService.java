package com.obtaren.qwnote.dinger;

import com.obtaren.qwnote.iot.callback.Callback;

import java.util.List;
import java.util.Map;

import unnamed.NonNull3;
import unnamed.Nullable2;
import kotlin.Unit;
/**
 * Every query and update reports its result through the given callback, not through a return
 * value.
 */
public interface DingerSettingService {

    public static final class DefaultImpls {
        /**
         * This default always fails. The callback gets onException with a not-supported code and
         * never receives a secret.
         */
        public static void queryFileEncryptionSecret(@NonNull3 DingerSettingService this$0, @NonNull3 String deviceId, int algo, @NonNull3 String fileId, @NonNull3 Callback<String> callback) {
            callback.onException("dinger_file_encryption_secret_not_supported", "file encryption secret query is not supported");
        }
    }

    void applyPush(@NonNull3 String str, @NonNull3 String str2, @Nullable2 String str3);

    void clear();

    void queryAutoMinutesSettings(@NonNull3 String str, @NonNull3 Callback<Map<String, String>> callback);

    void queryCloudStorageEnabled(@NonNull3 String str, @NonNull3 Callback<Boolean> callback);

    void queryDeviceSettings(@NonNull3 String str, @NonNull3 List<String> list, @NonNull3 Callback<Map<String, String>> callback);

    void queryFileEncryptionSecret(@NonNull3 String str, int i, @NonNull3 String str2, @NonNull3 Callback<String> callback);

    void refreshDeviceSettings(@NonNull3 String str, @NonNull3 Callback<Map<String, String>> callback);

    void updateDeviceSetting(@NonNull3 String str, @NonNull3 String str2, @NonNull3 String str3, @NonNull3 Callback<Unit> callback);
}
