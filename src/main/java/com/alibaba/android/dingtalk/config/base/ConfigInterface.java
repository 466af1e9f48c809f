package com.alibaba.android.dingtalk.config.base;

import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.NonNull3;
import unnamed.PluginDeclaration;
import unnamed.StaticMethodMarker;

/**
 * Base implementation: every getter ignores the key and returns false, an empty string or the
 * caller's default, so this class alone never reports a configured value.
 */
@PluginDeclaration("module_config")
public class ConfigInterface {

    @NonNull3
    public static final Companion companion = new Companion(0);

    public void init() {
    }

    public boolean isEnabled(@NonNull3 ConfigKey key) {
        return false;
    }

    /**
     * expireTime is not read here; the default comes straight back.
     */
    public boolean getTimedBoolean(@NonNull3 ConfigKey key, long expireTime, boolean defaultValue) {
        return defaultValue;
    }

    public boolean getBoolean(@NonNull3 ConfigKey key, boolean defaultValue) {
        return defaultValue;
    }

    @NonNull3
    public String getStringValue(@NonNull3 ConfigKey key) {
        return "";
    }

    @NonNull3
    public String getTimedString(@NonNull3 ConfigKey key, long expireTime, @NonNull3 String defaultValue) {
        return defaultValue;
    }

    @NonNull3
    public String getStringOrDefault(@NonNull3 ConfigKey key, @NonNull3 String defaultValue) {
        return defaultValue;
    }

    @StaticMethodMarker
    @NonNull3
    public static final ConfigInterface getInstance() {
        return companion.getInstance();
    }

    public static final class Companion {
        public Companion() {
        }

        @StaticMethodMarker
        @NonNull3
        public final ConfigInterface getInstance() {
            // Fetched on every call from ConfigBaseManager's lazily created instance; nothing is
            // cached in this class.
            return ConfigBaseManager.companion.getInstanceLazy().getConfigInterface();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int marker) {
            this();
        }
    }
}
