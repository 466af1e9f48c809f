package com.dingtalk.nest.unified_app_service;

/**
 * One plugin of a copilot plan (a record of the native engine's interface). The tree names none
 * of its fields, so none is declared.
 */
public final class PluginInstance {
}
