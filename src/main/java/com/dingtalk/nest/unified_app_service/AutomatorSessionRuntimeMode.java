package com.dingtalk.nest.unified_app_service;

/**
 * Where an automator session runs (an enum of the native nest engine's interface). The tree names only SANDBOXEDWORKERRENDER, the default its
 * records start with, so that is the one constant here.
 */
public enum AutomatorSessionRuntimeMode {
    SANDBOXEDWORKERRENDER
}
