package com.dingtalk.gaea.jni;

/**
 * Which of the engine's connections a call is about (GaeaLwpNative.disconnectWithType).
 */
public enum GaeaConnectionType {
    TYPE_CONN_MASTER,
    TYPE_CONN_BACKUP,
    TYPE_CONN_HTTP,
    TYPE_CONN_FILE,
    TYPE_CONN_ALL
}
