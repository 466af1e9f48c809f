package com.dingtalk.gaea.jni;

/**
 * The proxy kind the long link's engine connects through: none, an http tunnel or socks5.
 */
public enum ConfigProxyType {
    PROXY_NONE(0),
    PROXY_HTTP_TUNNEL(1),
    PROXY_SOCKET5(2);

    private final int value;

    ConfigProxyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
