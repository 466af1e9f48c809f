/*
 * Exposes a plugin-declared configuration facade. The static getInstance forwards to the
 * companion, which returns the config interface held by the lazily created ConfigBaseManager. In
 * this class every lookup returns its caller-supplied default, an empty string or false, and init
 * does nothing, so real values come only from the instance that manager hands back.
 */
package com.alibaba.android.dingtalk.config.base;

import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import unnamed.PluginDeclaration;
import kotlin.jvm.JvmStatic;

@PluginDeclaration("module_config")
public class ConfigInterface {

    @NonNull
    public static final Companion companion = new Companion(0);

    public void init() {
    }

    public boolean isEnabled(@NonNull ConfigKey key) {
        return false;
    }

    /**
     * The expireTime argument is not read here; the default is returned as given.
     */
    public boolean getTimedBoolean(@NonNull ConfigKey key, long expireTime, boolean defaultValue) {
        return defaultValue;
    }

    public boolean getBoolean(@NonNull ConfigKey key, boolean defaultValue) {
        return defaultValue;
    }

    @NonNull
    public String getStringValue(@NonNull ConfigKey key) {
        return "";
    }

    @NonNull
    public String getTimedString(@NonNull ConfigKey key, long expireTime, @NonNull String defaultValue) {
        return defaultValue;
    }

    @NonNull
    public String getStringOrDefault(@NonNull ConfigKey key, @NonNull String defaultValue) {
        return defaultValue;
    }

    @JvmStatic
    @NonNull
    public static final ConfigInterface getInstance() {
        return companion.getInstance();
    }

    public static final class Companion {
        public Companion() {
        }

        @JvmStatic
        @NonNull
        public final ConfigInterface getInstance() {
            return ConfigBaseManager.companion.getInstanceLazy().getConfigInterface();
        }

        /**
         * Both marker constructors ignore their argument and delegate to the no-argument
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int marker) {
            this();
        }
    }
}
