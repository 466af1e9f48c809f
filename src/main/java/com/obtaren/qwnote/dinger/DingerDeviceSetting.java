/*
 * Setting keys and storage-type values for a device, with a helper that picks the storage type for
 * an account type and a fixed group of keys for automatic minutes.
 */
package com.obtaren.qwnote.dinger;

import java.util.List;

import kotlin.collections.CollectionsKt;

import android.annotation.NonNull;

public final class DingerDeviceSetting {

    @NonNull
    public static final String STORAGE_TYPE_PERSONAL = "0";

    @NonNull
    public static final String STORAGE_TYPE_ORGANIZATION = "1";

    @NonNull
    public static final String STORAGE_TYPE_DISABLED = "-1";
    private static final int ACCOUNT_TYPE_ORGANIZATION = 1;

    @NonNull
    public static final String STORAGE_TYPE = "storage_type";

    @NonNull
    public static final String INCOGNITO_MODE = "enable_incognito_mode";

    @NonNull
    public static final String OBTAIN_GEO_LOCATION = "enable_record_location";

    @NonNull
    public static final String FILE_ENCRYPT_SECRET = "file_encrypt_secret";

    @NonNull
    public static final String AUTO_GENERATE_MINUTES = "auto_generate_minutes";

    @NonNull
    public static final String AUTO_GENERATE_MINUTES_DURATION = "auto_generate_minutes_duration";

    @NonNull
    public static final String AUTO_GENERATE_MINUTES_DURATION_LIMIT = "auto_generate_minutes_duration_limit";

    @NonNull
    public static final DingerDeviceSetting INSTANCE = new DingerDeviceSetting();

    /**
     * Includes the storage type key written as a literal, which equals STORAGE_TYPE.
     */
    @NonNull
    static final List<String> AUTO_MINUTES_KEYS = CollectionsKt.listOf(new String[]{
            "storage_type", AUTO_GENERATE_MINUTES, AUTO_GENERATE_MINUTES_DURATION, AUTO_GENERATE_MINUTES_DURATION_LIMIT
    });

    private DingerDeviceSetting() {
    }

    /**
     * Account type 1 gives "1", and every other value, including 0 or negatives, gives "0"; the
     * disabled value "-1" is never returned.
     */
    @NonNull
    public static String enabledStorageType(int accountType) {
        return accountType == ACCOUNT_TYPE_ORGANIZATION ? STORAGE_TYPE_ORGANIZATION : STORAGE_TYPE_PERSONAL;
    }

    @NonNull
    public final List<String> getAUTO_MINUTES_KEYS$qwen_note_dinger_release() {
        return AUTO_MINUTES_KEYS;
    }

    /**
     * The lookup is exact and case-sensitive: "storage_type" matches, "Storage_Type" does not.
     */
    public final boolean isAutoMinutesSetting$qwen_note_dinger_release(@NonNull String key) {
        return AUTO_MINUTES_KEYS.contains(key);
    }
}
