package com.dingtalk.nest.core_plugin;

/**
 * The app's light/dark appearance as the nest engine asks for it (its environment service's
 * getAppUiMode): following the system (AUTO), or fixed DARK or LIGHT.
 */
public enum AppUiModeType {
    AUTO,
    DARK,
    LIGHT
}
