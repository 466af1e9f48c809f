/*
 * Carries Dinger header state as plain public fields: a status string taken from the three STATUS_
 * constants, a title, conversation and Dinger ids, and nested recording and sync details. copy
 * returns a snapshot that shares no nested objects.
 */
package com.alibaba.dingtalk.dingerinterface;

public class DingerHeaderObject {
    public static final String STATUS_HIDE = "hide";
    public static final String STATUS_SHOW = "show";
    public static final String STATUS_KEEP = "keep";
    /**
     * Starts hidden with an empty title; both nested objects exist from construction, so their
     * fields can be set without null checks.
     */
    public String status = STATUS_HIDE;
    public String title = "";
    public String conversationId;
    public String dingerId;
    public RecordInfo recordInfo = new RecordInfo();
    public SyncInfo syncInfo = new SyncInfo();

    /**
     * Creates fresh RecordInfo and SyncInfo objects and copies every field, so later edits to
     * either object's nested fields leave the other unchanged.
     */
    public DingerHeaderObject copy() {
        DingerHeaderObject objCopy = new DingerHeaderObject();
        objCopy.status = status;
        objCopy.title = title;
        objCopy.conversationId = conversationId;
        objCopy.recordInfo = new RecordInfo();
        objCopy.recordInfo.startTime = recordInfo.startTime;
        objCopy.recordInfo.filePath = recordInfo.filePath;
        objCopy.syncInfo = new SyncInfo();
        objCopy.syncInfo.cid = syncInfo.cid;
        objCopy.syncInfo.syncStatus = syncInfo.syncStatus;
        objCopy.syncInfo.errorMessage = syncInfo.errorMessage;
        objCopy.syncInfo.progress = syncInfo.progress;
        objCopy.dingerId = dingerId;
        return  objCopy;
    }

    public static class RecordInfo {
        public String startTime;
        public String filePath;
    }

    public static class SyncInfo {
        public String cid;
        public String syncStatus;
        public String errorMessage;
        public int progress;
    }
}
