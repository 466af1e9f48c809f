/*
 * Holds the app settings handed to the native engine: client version, device id, business and
 * worker thread counts, and a desktop flag. The fields are public and mutable. The getters return
 * them directly, and toString renders all five for logging.
 */
package com.dingtalk.nest.core;

/**
 * 用于初始化nestEngine所需的app环境变量，包括版本号和设备ID等
 **/
public final class NestAppContext {
    public NestAppContext(String clientVersion_,
                          String deviceId_,
                          int bizThreadCount_,
                          int workerThreadCount_,
                          boolean isDesktop_) {
        this.clientVersion = clientVersion_;
        this.deviceId = deviceId_;
        this.bizThreadCount = bizThreadCount_;
        this.workerThreadCount = workerThreadCount_;
        this.isDesktop = isDesktop_;
    }

    /**
     * Defaults are one business thread, two worker threads and mobile; clientVersion and deviceId
     * stay null, which toString prints as "null".
     */
    public NestAppContext() {
        this.bizThreadCount = 1;
        this.workerThreadCount = 2;
        this.isDesktop = false;
    }

    public String clientVersion;

    public String deviceId;

    public int bizThreadCount;

    public int workerThreadCount;

    /**
     *True: Desktop Client; False: mobile Client
     **/
    public boolean isDesktop;

    public int getBizThreadCount() {
        return bizThreadCount;
    }

    public int getWorkerThreadCount() {
        return workerThreadCount;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean getIsDesktop() {
        return isDesktop;
    }

    @Override
    public String toString() {
        // deviceId is printed under the shorter label did.
        return "NestAppContext{" +
                "clientVersion=" + clientVersion +
                ",did=" + deviceId +
                ",bizThreadCount=" + bizThreadCount +
                ",workerThreadCount=" + workerThreadCount +
                ",isDesktop=" + isDesktop +
                "}";
    }
}
