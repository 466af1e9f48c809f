/*
 * Holds the measurements and outcome of one image load, filled in field by field by callers. Two
 * records are equal when url, protocol and transformType match, and hashCode combines exactly
 * those three, so records can act as hash keys while timing and result fields change. toString
 * prints the url only as its hash, plus the host from getHost3 and the elapsed time endTime minus
 * startTime.
 */
package com.alibaba.dingtalk.magicmedia.track.model;

import android.net.Uri;
import android.text.TextUtils;

import unnamed.HashUtils4;

public class ImageStateModel {
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;
    public static final int STATE_SIX = 6;
    public static final int STATE_SEVEN = 7;
    public static final int STATE_ZERO = 0;

    public static final int FLAG_A = 0x01;
    public static final int FLAG_B = 0x02;

    public String url;
    public String activityName;
    public String tag;
    public int protocol = 0;
    public boolean success;
    public int hitFrom = -1;
    public String errorCode;
    public String errorMsg;
    public long startTime;
    public long queueTime;
    public long loadStartTime;
    public long endTime;
    public int loadType;
    public boolean downGrade;
    public long size;
    public int transformType = 0;

    /**
     * Returns the host part of url, or null when url is empty, has no host, or parsing throws;
     * every Throwable is swallowed, so toString can call this without risk of an exception
     * escaping.
     */
    public final String getHost3() {
        String host = null;
        try {
            if (!TextUtils.isEmpty(url)) {
                final Uri uri = Uri.parse(url);
                if (uri != null) {
                    host = uri.getHost();
                }
            }
        } catch (Throwable t) {
        }
        return host;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageStateModel)) {
            return false;
        }
        ImageStateModel v = (ImageStateModel) obj;

        // TextUtils.equals treats two null urls as equal; timing, size and result fields are not
        // compared, so two loads of the same image with different outcomes are equal.
        return TextUtils.equals(url, v.url) && protocol == v.protocol && transformType == v.transformType;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = HashUtils4.combine(protocol, hash);
        // A null or empty url adds nothing to the hash; the combine order protocol, url,
        // transformType fixes the resulting value.
        if (!TextUtils.isEmpty(url)) {
            hash = HashUtils4.combine(url.hashCode(), hash);
        }
        hash = HashUtils4.combine(transformType, hash);
        return hash;
    }

    @Override
    public String toString() {
        return "ImageStateModel{" +
                "url=" + (url == null ? null : url.hashCode()) +
                ", host=" + getHost3() +
                ", protocol=" + protocol +
                ", activityName='" + activityName + '\'' +
                ", tag='" + tag + '\'' +
                ", success=" + success +
                ", hitFrom=" + hitFrom +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", loadType=" + loadType +
                ", downGrade=" + downGrade +
                ", size=" + size +
                ", transformType=" + transformType +
                ", rt=" + (endTime - startTime) +
                '}';
    }
}
