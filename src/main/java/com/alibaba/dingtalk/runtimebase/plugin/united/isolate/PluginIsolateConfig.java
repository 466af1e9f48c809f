/*
 * Bundles the plugin isolation settings: a policy, a resolver, loaders for plugin and host, and an
 * on/off flag, all set through the nested Builder. The constructor copies each value from the
 * builder once, so later builder changes don't reach a config that is already built. Only enabled
 * stays mutable afterwards. Every reference may be null, because the builder sets no defaults and
 * build checks nothing.
 */
package com.alibaba.dingtalk.runtimebase.plugin.united.isolate;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PluginPolicy;
import unnamed.PluginResolver;
import unnamed.StringResultListener;

public final class PluginIsolateConfig {
    /**
     * Final and fixed at construction; reading the field or calling getPolicy gives the same
     * value.
     */
    public final
    @Nullable
    PluginPolicy policy;
    public final
    @Nullable
    StringResultListener pluginLoader;
    public final
    @Nullable
    PluginResolver resolver;
    public final
    @Nullable
    StringResultListener hostLoader;

    /**
     * The only non-final field, so setEnabled can switch isolation after build; a Builder that
     * never set it yields false.
     */
    public boolean enabled;

    /**
     * Reads the builder through its getters at this moment only, so a builder reused afterwards
     * can produce further configs with other values without affecting this one.
     */
    public PluginIsolateConfig(Builder builder) {
        this.policy = builder.getPolicy();
        this.pluginLoader = builder.getPluginLoader();
        this.enabled = builder.isEnabled();
        this.resolver = builder.getResolver();
        this.hostLoader = builder.getHostLoader();
    }

    @Nullable
    public final PluginPolicy getPolicy() {
        return this.policy;
    }

    @Nullable
    public final StringResultListener getPluginLoader() {
        return this.pluginLoader;
    }

    @Nullable
    public final PluginResolver getResolver() {
        return this.resolver;
    }

    @Nullable
    public final StringResultListener getHostLoader() {
        return this.hostLoader;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Each setting has a withX form that returns the builder for chaining and a setX form that
     * returns nothing; both write the same field, and the last write before build wins.
     */
    public static final class Builder {
        public
        @Nullable
        PluginPolicy policy;
        public
        @Nullable
        StringResultListener pluginLoader;
        public
        @Nullable
        PluginResolver resolver;
        public
        @Nullable
        StringResultListener hostLoader;
        public boolean enabled;

        /**
         * Can be called more than once, and each call makes a new config from the current values.
         */
        @NonNull
        public final PluginIsolateConfig build() {
            return new PluginIsolateConfig(this);
        }

        @Nullable
        public final PluginPolicy getPolicy() {
            return this.policy;
        }

        @Nullable
        public final StringResultListener getPluginLoader() {
            return this.pluginLoader;
        }

        @Nullable
        public final PluginResolver getResolver() {
            return this.resolver;
        }

        @Nullable
        public final StringResultListener getHostLoader() {
            return this.hostLoader;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        @NonNull
        public final Builder withPolicy(@Nullable PluginPolicy policy) {
            this.policy = policy;
            return this;
        }

        public final void setPolicy(@Nullable PluginPolicy policy) {
            this.policy = policy;
        }

        @NonNull
        public final Builder withPluginLoader(@Nullable StringResultListener pluginLoader) {
            this.pluginLoader = pluginLoader;
            return this;
        }

        public final void setPluginLoader(@Nullable StringResultListener pluginLoader) {
            this.pluginLoader = pluginLoader;
        }

        @NonNull
        public final Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Returns this builder like the other with methods, so chaining continues.
         */
        @Nullable
        public final Builder withResolver(@Nullable PluginResolver resolver) {
            this.resolver = resolver;
            return this;
        }

        public final void setResolver(@Nullable PluginResolver resolver) {
            this.resolver = resolver;
        }

        @NonNull
        public final Builder withHostLoader(@Nullable StringResultListener hostLoader) {
            this.hostLoader = hostLoader;
            return this;
        }

        /**
         * Calling setHostLoader(null) after withHostLoader clears the loader, so the next built
         * config has a null hostLoader.
         */
        public final void setHostLoader(@Nullable StringResultListener hostLoader) {
            this.hostLoader = hostLoader;
        }
    }
}
