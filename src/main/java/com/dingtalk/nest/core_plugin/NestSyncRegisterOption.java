package com.dingtalk.nest.core_plugin;

/**
 * The options of a sync stream registration (a record of the native engine's interface). The Java
 * side only hands it on, and names no member of it.
 */
public final class NestSyncRegisterOption {
}
