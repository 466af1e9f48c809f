/*
 * Reports the outcome of starting the http proxy: the bound address, the port and a startSuccess
 * flag. These default to null, 0 and false.
 */
package com.dingtalk.gaea.jni;

/**
 * http 代理服务启动结果信息.
 */
public final class GaeaHttpProxyStartResult {

    /** 绑定IP地址. */
    public String address;

    /** 绑定端口. */
    public short port = 0;

    /** 代理服务启动是否成功. */
    public boolean startSuccess = false;

    /**
     * As in GaeaHttpProxyInfo, port is a signed short. A stored port above 32767 shows as negative
     * here, and port & 0xFFFF gives back the unsigned number.
     */
    public GaeaHttpProxyStartResult(String address, short port, boolean startSuccess) {
        this.address = address;
        this.port = port;
        this.startSuccess = startSuccess;
    }

    public GaeaHttpProxyStartResult() {
    }

    public String getAddress() {
        return address;
    }

    public short getPort() {
        return port;
    }

    public boolean isStartSuccess() {
        return startSuccess;
    }

    @Override
    public String toString() {
        return "GaeaHttpProxyStartResult{" + "address=" + address +
                ",port=" + port +
                ",startSuccess=" + startSuccess +
                "}";
    }
}
