/*
 * Carries the settings for instant patching: app version, version code, channel, a lifecycle
 * listener and a list of channels to skip. A Builder fills one PatchConfig in place and build
 * hands back that same object; isChannelAllowed then checks the configured channel against the
 * ignore list.
 */
package com.alibaba.android.dingtalk.instant;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.instant.utils.TraceUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.LifecycleListener2;

public class PatchConfig {

    public List<String> ignoreChannels;
    public String appVersion;
    public int versionCode;
    public Context context;
    public String appChannel;
    public LifecycleListener2 listener;

    public PatchConfig(Context context) {
        this.ignoreChannels = new ArrayList<>();
        this.context = context;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public Context getContext() {
        return this.context;
    }

    public String getAppChannel() {
        return this.appChannel;
    }

    public LifecycleListener2 getListener() {
        return this.listener;
    }

    /**
     * When only the Builder filled the list, a null appChannel is allowed, because the Builder
     * adds no null or empty entries.
     */
    public boolean isChannelAllowed() {
        TraceUtils.trace("mCurAppChannel=", this.appChannel, ", ignoreAppChannel=", this.ignoreChannels.toString());
        return !this.ignoreChannels.contains(this.appChannel);
    }

    public static class Builder {

        public PatchConfig config;

        public Builder(Context context) {
            // The default channel is always seeded into the ignore list, so a config built with
            // that channel is never allowed.
            config = new PatchConfig(context);
            config.ignoreChannels.add(Consts.DEFAULT_APP_CHANNEL);
        }

        public Builder addIgnoreChannel(String str) {
            // Null and empty strings are dropped; duplicates are kept, which does not change the
            // result of contains.
            if (!TextUtils.isEmpty(str)) {
                config.ignoreChannels.add(str);
            }

            return this;
        }

        /**
         * No copy is made, so setter calls on this Builder after build still change the returned
         * config.
         */
        public PatchConfig build() {
            return config;
        }

        public Builder setAppChannel(String str) {
            config.appChannel = str;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            config.versionCode = versionCode;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder setListener(LifecycleListener2 listener) {
            config.listener = listener;
            return this;
        }
    }
}
