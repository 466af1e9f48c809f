/*
 * Base StorageHelper with inert defaults, so a subclass overrides only the calls it needs. Its
 * lookup methods getBooleanForKey, getLegacyBoolean, getBooleanFlag and getBooleanPreference
 * return the caller's defaultValue, which makes FeatureUtils behave as if no value were stored.
 * Tracing does nothing, and the two permission-request methods return false.
 */
package com.alibaba.android.dingtalk.permission.compat.util.rimet;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import unnamed.LifecycleListener3;
import unnamed.StorageHelper;

public abstract class PermissionInterfaceAdapter implements StorageHelper {
    @Override
    public boolean getBooleanForKey(String group, String key, boolean defaultValue) {
       // Returns the caller's default, so isGeneralFeatureOpen gets the same answer as with no
       // helper registered.
       return defaultValue;
    }

    @Override
    public boolean getBooleanWithDefaults(String group, String key, boolean defaultValue, boolean overrideValue) {
        return false;
    }

    @Override
    public void trace(String category, String action, String label) {
        
    }

    @Override
    public long getLongValue() {
        return 0;
    }

    @Override
    public boolean requestPermissions(Fragment fragment, String[] permissions, LifecycleListener3 listener) {
        // Returning false means no request was made. The listener is not called here.
        return false;
    }

    @Override
    public boolean requestActivityPermissions(Activity activity, String[] permissions, LifecycleListener3 listener) {
        return false;
    }

    @Override
    @Deprecated
    public boolean getLegacyBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }

    @Override
    @Deprecated
    public String getString(String key, String defaultValue) {
        return "";
    }

    @Override
    public boolean getBooleanFlag(String key, boolean defaultValue) {
        return defaultValue;
    }

    @Override
    public boolean getBooleanPreference(String key, boolean defaultValue) {
        return defaultValue;
    }
}
