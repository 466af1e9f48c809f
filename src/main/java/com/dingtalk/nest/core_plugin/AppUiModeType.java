package com.dingtalk.nest.core_plugin;

/**
 * The app's light/dark appearance as the nest engine asks for it (its environment service's
 * getAppUiMode): following the system (AUTO), or fixed DARK or LIGHT; getValue is the code the
 * engine compares.
 */
public enum AppUiModeType {
    AUTO(0),
    DARK(1),
    LIGHT(2);

    private final int value;

    AppUiModeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
