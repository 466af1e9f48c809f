package com.dingtalk.nest.mmkv;

/**
 * The app's running mode as the native store takes it (MMKVStorage.setRunningMode), in the order
 * of Doraemon's MODE_DEBUG / MODE_GRAY / MODE_RELEASE.
 */
public enum RunningMode {
    MODE_DEBUG,
    MODE_GRAY,
    MODE_RELEASE
}
