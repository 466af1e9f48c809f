/*
 * Serializable form of a log record whose fields mirror LogModel, with code and level held as
 * primitive ints.
 */
package com.alibaba.android.dingtalkbase.models.dos.idl;

import java.io.Serializable;

import unnamed.SerializationOptions;

public class LogObject implements Serializable {
    private static final long serialVersionUID = -4494231490936662776L;

    @SerializationOptions
    public int code;
    @SerializationOptions
    public String uid;
    @SerializationOptions
    public String app;
    @SerializationOptions
    public String appVer;
    @SerializationOptions
    public String os;
    @SerializationOptions
    public String osVer;
    @SerializationOptions
    public String manufacturer;
    @SerializationOptions
    public String model;
    @SerializationOptions
    public int level;
    @SerializationOptions
    public String message;

    /**
     * Returns null for null input; otherwise copies every field and boxes code and level. The
     * resulting LogModel therefore never has a null code or level, which are 0 when never set on
     * the object.
     */
    public static LogModel toIDLModel(LogObject log) {
        if (log  == null) {
            return null;
        }

        LogModel logModel = new LogModel();

        logModel.code = log.code;
        logModel.uid = log.uid;
        logModel.app = log.app;
        logModel.appVer = log.appVer;
        logModel.os = log.os;
        logModel.osVer = log.osVer;
        logModel.manufacturer = log.manufacturer;
        logModel.model = log.model;
        logModel.level = log.level;
        logModel.message = log.message;

        return logModel;
    }
}
