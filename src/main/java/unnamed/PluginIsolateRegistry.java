/*
 * Keeps plugin isolation settings in static fields, so every instance, including INSTANCE, reads
 * and writes the same values. applyConfig copies settings from a PluginIsolateConfig, and the
 * getters and the two setters expose them to other code.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dingtalk.runtimebase.plugin.united.isolate.PluginIsolateConfig;

public final class PluginIsolateRegistry {
    public final boolean isIsolated() {
        return isolated;
    }

    @Nullable
    public final StringResultListener getHostProvider() {
        return hostProvider;
    }

    @Nullable
    public final StringResultListener getPluginProvider() {
        return pluginProvider;
    }

    @Nullable
    public final PluginResolver getResourceLoader() {
        return resourceLoader;
    }

    @Nullable
    public final PluginPolicy getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    public final void setResourceLoader(@Nullable PluginResolver resolver) {
        resourceLoader = resolver;
    }

    public final void setLifecycleCallbacks(@Nullable PluginPolicy policy) {
        lifecycleCallbacks = policy;
    }

    /**
     * A null config changes nothing. Otherwise isolated always takes config.enabled, while each
     * loader, resolver or policy is replaced only when the config's value is non-null, so a config
     * with a null loader keeps the previous one and applyConfig can never clear a value.
     */
    public final void applyConfig(@Nullable PluginIsolateConfig config) {
        if (config != null) {
            isolated = config.enabled;
            StringResultListener pluginLoader = config.pluginLoader;
            if (pluginLoader != null) {
                pluginProvider = pluginLoader;
            }
            StringResultListener hostLoader = config.hostLoader;
            if (hostLoader != null) {
                hostProvider = hostLoader;
            }
            PluginResolver resolver = config.resolver;
            if (resolver != null) {
                resourceLoader = resolver;
            }
            PluginPolicy policy = config.policy;
            if (policy != null) {
                lifecycleCallbacks = policy;
            }
        }
    }

    public PluginIsolateRegistry() {
    }

    /**
     * hostProvider and pluginProvider have no setter; applyConfig is the only code here that
     * assigns them.
     */
    public static boolean isolated = false;
    @Nullable
    public static StringResultListener hostProvider = null;
    @Nullable
    public static StringResultListener pluginProvider = null;
    @Nullable
    public static PluginResolver resourceLoader = null;
    @Nullable
    public static PluginPolicy lifecycleCallbacks = null;
    @NonNull
    public static final PluginIsolateRegistry INSTANCE = new PluginIsolateRegistry();
}
