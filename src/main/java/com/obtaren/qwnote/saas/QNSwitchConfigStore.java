/*
 * Boolean key-value storage that QNSwitchConfigs reads and writes its switches through.
 */
package com.obtaren.qwnote.saas;

import android.annotation.NonNull;

public interface QNSwitchConfigStore {
    boolean getBoolean(@NonNull String key, boolean defaultValue);

    void putBoolean(@NonNull String key, boolean value);
}
