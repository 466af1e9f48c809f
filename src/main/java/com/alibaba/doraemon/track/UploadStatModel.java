package com.alibaba.doraemon.track;

/**
 * One upload as UploadTrack reports it: the file's URL, suffix and size, the business that sent it,
 * when it started and ended, and whether it succeeded (with the error when not).
 */
public class UploadStatModel {
    public String url;
    public String suffix;
    public String bizType;
    public long size;
    public long startTimeStamp;
    public long endTimeStamp;
    public boolean success;
    public String errorCode;
    public String errorMsg;
}
