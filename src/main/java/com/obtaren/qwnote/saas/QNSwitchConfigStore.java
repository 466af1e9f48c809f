package com.obtaren.qwnote.saas;

import unnamed.NonNull3;

/**
 * Boolean key-value storage behind QNSwitchConfigs, which can be given any backing store through
 * its internal initializer.
 */
public interface QNSwitchConfigStore {
    boolean getBoolean(@NonNull3 String key, boolean defaultValue);

    void putBoolean(@NonNull3 String key, boolean value);
}
