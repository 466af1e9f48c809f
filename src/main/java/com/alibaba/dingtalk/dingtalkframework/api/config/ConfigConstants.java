package com.alibaba.dingtalk.dingtalkframework.api.config;

/**
 * The config chain's constants: the action an item without one is taken to have.
 */
public final class ConfigConstants {

    /** An item replaces what the sources after it hold (GUESS: the name of the third action). */
    public static final ConfigAction DEFAULT_ACTION = ConfigAction.REPLACE;

    private ConfigConstants() {
    }
}
