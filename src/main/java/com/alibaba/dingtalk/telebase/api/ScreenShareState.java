package com.alibaba.dingtalk.telebase.api;

/**
 * Whether this device shares its screen in a conference (TelConfInterface.getScreenShareState,
 * ScreenShareStateListener).
 */
public enum ScreenShareState {
    NotSharing,
    Sharing
}
