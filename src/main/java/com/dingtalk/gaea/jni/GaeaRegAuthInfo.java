/*
 * Groups registration and authentication data: sid, regUid, realIp, serialized push and process
 * configuration bytes, a timestamp, a fromChina flag, unitName and a cookie. Each is a public
 * field with a getter, and toString prints all nine.
 */
package com.dingtalk.gaea.jni;

/**
 * 注册鉴权信息.
 */
public final class GaeaRegAuthInfo {

    public String sid;

    public String regUid;

    public String realIp;

    /** 推送配置 序列化数据. */
    public byte[] pushBytes;

    /** 进程配置. 序列化数据 */
    public byte[] procConfigBytes;

    /** 注册用时戳. */
    public long timestamp = 0;

    /** 是否来自国内. */
    public boolean fromChina = true;

    public String unitName;

    /** 注册用的 cookie. */
    public String cookie;

    /**
     * The two byte arrays are stored by reference. The caller should not reuse the pushBytes or
     * procConfigBytes buffers after building this object, because changes would show here.
     */
    public GaeaRegAuthInfo(String sid, String regUid, String realIp, byte[] pushBytes, byte[] procConfigBytes,
            long timestamp, boolean fromChina, String unitName, String cookie) {
        this.sid = sid;
        this.regUid = regUid;
        this.realIp = realIp;
        this.pushBytes = pushBytes;
        this.procConfigBytes = procConfigBytes;
        this.timestamp = timestamp;
        this.fromChina = fromChina;
        this.unitName = unitName;
        this.cookie = cookie;
    }

    /**
     * Unlike every other boolean default in these files, fromChina starts as true, so an instance
     * made here counts as from China until set otherwise. timestamp starts at 0 and the object
     * fields start null.
     */
    public GaeaRegAuthInfo() {
    }

    public String getCookie() {
        return cookie;
    }

    /**
     * Returns the field as set. An instance that was never given a value reports true, because of
     * the field's initial value.
     */
    public boolean isFromChina() {
        return fromChina;
    }

    public byte[] getProcConfigBytes() {
        return procConfigBytes;
    }

    public byte[] getPushBytes() {
        return pushBytes;
    }

    public String getRealIp() {
        return realIp;
    }

    public String getRegUid() {
        return regUid;
    }

    public String getSid() {
        return sid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUnitName() {
        return unitName;
    }

    @Override
    public String toString() {
        return "GaeaRegAuthInfo{" +
                "sid=" + sid +
                ",regUid=" + regUid +
                ",realIp=" + realIp +
                ",pushBytes=" + pushBytes +
                ",procConfigBytes=" + procConfigBytes +
                ",timestamp=" + timestamp +
                ",fromChina=" + fromChina +
                ",unitName=" + unitName +
                ",cookie=" + cookie +
                "}";
    }
}
