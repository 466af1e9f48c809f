/*
 * Describes one download request in public mutable fields: source URL, local destination, business
 * name and type, a byte range given by start and end, a timeout, and three string maps for auth
 * info, business entity and extra parameters. GaeaLwpNative.downloadFile takes an instance
 * together with a listener, and CppProxy hands it to its native download call without changing it.
 * Every field can also be read through a getter, and toString prints all of them, the maps
 * included.
 */
package com.dingtalk.gaea.jni;

import java.util.HashMap;

/**
 * 代表一份待下载的服务端资源.
 * <p>
 * 包括*下载地址* 和 *目标路径*.
 * <p>
 * 业务自定义类型 *业务类型*,*业务名称*.
 * <p>
 * 鉴权信息,下载开始与结束位置,超时时间及其他自定义参数.
 */
public final class GaeaDownloadFile {

    /** 下载地址. */
    public String downloadUrl;

    /** 文件的本地保存路径. */
    public String destPath;

    /** 业务名称. */
    public String bizName;

    /** 业务类型. */
    public String bizType;

    /** 下载起始位置. */
    public long start = 0;

    /** 下载结束位置. */
    public long end = -1;

    /** 超时时间. */
    public long timeout = 0;

    /** 鉴权信息. */
    public HashMap<String, String> authInfo;

    /** 业务Entity. */
    public HashMap<String, String> bizEntity;

    /** 其他自定义参数. */
    public HashMap<String, String> extParams;

    /**
     * Assigns each argument to the field of the same name without checks. The map arguments are
     * stored as the same objects, so later changes the caller makes to them show through this
     * instance. Only the no-argument constructor keeps the defaults start 0, end -1 and timeout 0.
     */
    public GaeaDownloadFile(String downloadUrl, String destPath, String bizName, String bizType, long start, long end,
            long timeout, HashMap<String, String> authInfo, HashMap<String, String> bizEntity, HashMap<String, String> extParams) {
        this.downloadUrl = downloadUrl;
        this.destPath = destPath;
        this.bizName = bizName;
        this.bizType = bizType;
        this.start = start;
        this.end = end;
        this.timeout = timeout;
        this.authInfo = authInfo;
        this.bizEntity = bizEntity;
        this.extParams = extParams;
    }

    /**
     * Leaves start at 0, end at -1 and timeout at 0, with every string and map field null until
     * assigned.
     */
    public GaeaDownloadFile() {
    }

    public HashMap<String, String> getAuthInfo() {
        return authInfo;
    }

    public HashMap<String, String> getBizEntity() {
        return bizEntity;
    }

    public String getBizName() {
        return bizName;
    }

    public String getBizType() {
        return bizType;
    }

    public String getDestPath() {
        return destPath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getEnd() {
        return end;
    }

    public HashMap<String, String> getExtParams() {
        return extParams;
    }

    public long getStart() {
        return start;
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        // Null fields print as null. The maps use HashMap's own toString, so the order of their
        // entries in the output is not fixed.
        return "GaeaDownloadFile{" +
                "downloadUrl=" + downloadUrl +
                ",destPath=" + destPath +
                ",bizName=" + bizName +
                ",bizType=" + bizType +
                ",start=" + start +
                ",end=" + end +
                ",timeout=" + timeout +
                ",authInfo=" + authInfo +
                ",bizEntity=" + bizEntity +
                ",extParams=" + extParams +
                "}";
    }
}
