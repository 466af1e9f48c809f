/*
 * Mutable holder for proxy server settings: a type code, host, port and credentials. The three
 * type constants take their values from the native ConfigProxyType enum, so codes stored in type
 * line up with that layer. The no-argument constructor yields NO_PROXY with port 0 and null host,
 * user and password.
 */
package com.selrovel.protocol.proxy;

import com.dingtalk.gaea.jni.ConfigProxyType;

/**
 * 代理服务器信息
 */
public class ProxyInfo {

    public static final int NO_PROXY = ConfigProxyType.PROXY_NONE.getValue();
    public static final int HTTP_TUNNEL_PROXY = ConfigProxyType.PROXY_HTTP_TUNNEL.getValue();
    public static final int SOCKS5_PROXY = ConfigProxyType.PROXY_SOCKET5.getValue();
    /**
     * Expected to hold one of the three codes above, but setType and the constructor accept any
     * int without checking.
     */
    public int type;
    public String host;
    public int port;
    public String user;
    public String password;

    public ProxyInfo() {
        this(NO_PROXY, null, 0, null, null);
    }

    /**
     * The server argument becomes the host field; nothing checks the port range or the strings.
     */
    public ProxyInfo(int type, String server, int port,
            String user, String password) {
        this.type = type;
        this.host = server;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
