package com.dingtalk.gaea.jni;

/**
 * The kind of a link event the long link's engine reports (EventInfo, GaeaLwpConnection.onEvent).
 */
public enum EventType {
    TYPE_UNKNOWN,
    TYPE_START_CONNECT,
    TYPE_CONNECT_FAIL,
    TYPE_AUTHED,
    TYPE_DISCONNECT,
    TYPE_RECONNECT,
    TYPE_NET_AVAILABLE,
    TYPE_NET_UNAVAILABLE,
    TYPE_NET_CONNECTED,
    TYPE_NETWORK_WEAK,
    TYPE_SPEED_WITH_CELLULAR,
    TYPE_REQ_LIMIT,
    TYPE_ERROR
}
