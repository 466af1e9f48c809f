/*
 * Holds where and how an upload is sent: a bucket, host, uid, region, app key, a numeric type and
 * a timeout. Each has a plain setter and getter and is also a public field.
 */
package com.selrovel.protocol.file;

public class UploadTarget {
    public String bucket;
    public String host;
    public String uid;

    public String region;
    /**
     * type and timeout stay 0 until set, and the string fields stay null.
     */
    public int type;
    public int timeout;
    public String appKey;

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getBucket() {
        return bucket;
    }

    public void setReserved(int reserved) {
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
