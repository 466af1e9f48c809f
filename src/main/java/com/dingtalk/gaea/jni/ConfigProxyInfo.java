/*
 * Describes a network proxy for GaeaConfig.proxyInfo: its type, host address, port, and user name
 * and password strings.
 */
package com.dingtalk.gaea.jni;

public final class ConfigProxyInfo {

    /**
     * PROXY_NONE unless a non-null type reaches the full constructor, which ignores a null type
     * and keeps this default.
     */
    public ConfigProxyType type = ConfigProxyType.PROXY_NONE;

    public String address;

    /**
     * 0 by default; nothing here checks the range, so any int is stored as given.
     */
    public int port = 0;

    public String userName;

    public String password;

    public ConfigProxyInfo() {
    }

    public ConfigProxyInfo(ConfigProxyType type, String address, int port, String userName, String password) {
        if (type != null) {
            this.type = type;
        }
        this.address = address;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }

    public String getAddress() {
        return address;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public ConfigProxyType getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "ConfigProxyInfo{" +
                "type=" + type +
                ",address=" + address +
                ",port=" + port +
                ",userName=" + userName +
                ",password=" + password +
                '}';
    }
}
