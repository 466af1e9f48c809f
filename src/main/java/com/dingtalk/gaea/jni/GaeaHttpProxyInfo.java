/*
 * Holds the settings that GaeaLwpNative.startProxy takes: bind address, port, user name and
 * password, as public fields with getters.
 */
package com.dingtalk.gaea.jni;

/**
 * 用于启动 http 代理服务的配置信息.
 */
public final class GaeaHttpProxyInfo {

    /** 绑定IP地址. */
    public String address;

    /** 绑定端口. */
    public short port = 0;

    /** 用户名. */
    public String userName;

    /** 密码. */
    public String password;

    /**
     * port is a Java short, which is signed and ranges from -32768 to 32767. A port above 32767
     * has to be passed as its two's-complement value; for example, (short) 40000 is -25536.
     */
    public GaeaHttpProxyInfo(String address, short port, String userName, String password) {
        this.address = address;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }

    public GaeaHttpProxyInfo() {
    }

    public String getAddress() {
        return address;
    }

    public String getPassword() {
        return password;
    }

    public short getPort() {
        return port;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "GaeaHttpProxyInfo{" + "address=" + address +
                ",port=" + port +
                ",userName=" + userName +
                ",password=" + password +
                "}";
    }
}
