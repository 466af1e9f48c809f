/*
 * Holds registration RPC data: accIp, dispatcherVer, supportRedirect, syncContext bytes, rv,
 * connType, an extra string map, openId, domain and a cookie. Each is a public field with a
 * getter, and toString prints all of them.
 */
package com.dingtalk.gaea.jni;

import java.util.HashMap;

/**
 * 注册 RPC 信息.
 */
public final class GaeaRegRpcModel {

    /** accIp. */
    public String accIp;

    /** dispatcherVer. */
    public long dispatcherVer = 0;

    /** supportRedirect. */
    public boolean supportRedirect = false;

    /** syncContext. */
    public byte[] syncContext;

    /** rv. */
    public int rv = 0;

    /** connType. */
    public int connType = 0;

    /**
     * A string map that stays null unless passed to the full constructor or assigned directly.
     */
    public HashMap<String, String> extra;

    /**
     * The ten arguments are matched by position, with openId, domain and cookie last. Their fields
     * are declared after the constructors, which does not affect assignment because field order
     * only matters for initializers, and these three have none. syncContext and extra are kept by
     * reference.
     */
    public GaeaRegRpcModel(String accIp, long dispatcherVer, boolean supportRedirect, byte[] syncContext, int rv,
            int connType, HashMap<String, String> extra, String openId, String domain, String cookie) {
        this.accIp = accIp;
        this.dispatcherVer = dispatcherVer;
        this.supportRedirect = supportRedirect;
        this.syncContext = syncContext;
        this.rv = rv;
        this.connType = connType;
        this.extra = extra;
        this.openId = openId;
        this.domain = domain;
        this.cookie = cookie;
    }

    /**
     * Leaves dispatcherVer, rv and connType at 0, supportRedirect false, and every object field
     * null.
     */
    public GaeaRegRpcModel() {
    }

    /**
     * An ordinary instance field. Its position below the constructors has no effect on how either
     * constructor behaves.
     */
    public String openId;

    /** 当前客户端使用的domain */
    public String domain;

    /** cookie. */
    public String cookie;

    public String getAccIp() {
        return accIp;
    }

    public int getConnType() {
        return connType;
    }

    public String getCookie() {
        return cookie;
    }

    public long getDispatcherVer() {
        return dispatcherVer;
    }

    public String getDomain() {
        return domain;
    }

    public HashMap<String, String> getExtra() {
        return extra;
    }

    public String getOpenId() {
        return openId;
    }

    public int getRv() {
        return rv;
    }

    public boolean isSupportRedirect() {
        return supportRedirect;
    }

    /**
     * Returns the stored array itself, so changes made through it alter this model's syncContext.
     */
    public byte[] getSyncContext() {
        return syncContext;
    }

    @Override
    public String toString() {
        return "GaeaRegRpcModel{" +
                "accIp=" + accIp +
                ",dispatcherVer=" + dispatcherVer +
                ",supportRedirect=" + supportRedirect +
                ",syncContext=" + syncContext +
                ",rv=" + rv +
                ",connType=" + connType +
                ",extra=" + extra +
                ",openId=" + openId +
                ",domain=" + domain +
                ",cookie=" + cookie +
                "}";
    }
}
