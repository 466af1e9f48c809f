/*
 * A serializable record of a negotiated session: its id, AES key, lifetime in minutes and version,
 * plus a sliding expiry deadline.
 */
package com.selrovel.lws.protocol;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * 连接授权相关信息
 */
public class LwsSession implements Serializable {

    /**
     * session id
     */
    private byte[] id;
    /**
     * 加解密密钥
     */
    private byte[] aesKey;
    /**
     * 过期时间，单位分钟
     */
    private int expire;
    /**
     * 版本号
     */
    private int version;

    /**
     * Stays 0 until touchExpire first runs, and isExpire reports false while it is 0.
     */
    private long expireTime = 0;

    public LwsSession(byte[] id, byte[] aesKey, int expire, int version) {
        this.id = id;
        this.aesKey = aesKey;
        this.expire = expire;
        this.version = version;
    }

    public byte[] getAesKey() {
        return aesKey;
    }

    public int getExpire() {
        return expire;
    }

    public byte[] getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public boolean isExpire() {
        long now = System.currentTimeMillis();
        return expireTime > 0 && now > expireTime;
    }

    public void touchExpire() {
        long now = System.currentTimeMillis();
        // Each call restarts the window. For example, an expire of 30 puts the deadline 1800000 ms
        // from now.
        expireTime = now + TimeUnit.MINUTES.toMillis(expire);
    }
}
