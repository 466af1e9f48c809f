/*
 * Abstract access point for plugin registration, lookup by type or name, enablement checks and
 * listener management; getInstance delegates to the app runtime's plugin manager.
 */
package com.alibaba.dingtalk.dingtalkframework.api.plugin;

import unnamed.AppRuntime;
import unnamed.ServiceFilter;

public abstract class PluginManager {
    public static PluginManager getInstance() {
        // Returns null while the runtime singleton is unset, so callers must check before use.
        if (AppRuntime.instance == null) {
            return null;
        }
        return AppRuntime.instance.getPluginManager();
    }

    public abstract void addPluginListener(ServiceFilter serviceFilter);

    public abstract void unregisterPlugin(String str);

    public abstract void enablePlugin(String str);

    public abstract <T> T getPluginByType(Class<T> cls);

    public abstract <T> T getPluginByName(String str, Class<T> cls, boolean create);

    public abstract boolean hasPluginInstance(Object obj);

    public abstract boolean isPluginEnabled(String str);

    public abstract void removePluginListener(ServiceFilter serviceFilter);
}
