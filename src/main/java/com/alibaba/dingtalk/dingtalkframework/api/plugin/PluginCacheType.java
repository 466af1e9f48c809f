package com.alibaba.dingtalk.dingtalkframework.api.plugin;

/**
 * Whether the registry keeps a plugin's instance once created (CACHE) or creates it on each lookup
 * (NO_CACHE, the default of a plugin declaration).
 */
public enum PluginCacheType {
    CACHE,
    NO_CACHE
}
