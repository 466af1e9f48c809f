package com.alibaba.android.dingtalk.livebase.model;

/**
 * The request of LiveInterface.queryLiveRecords (answered by ListLiveRecordsRspObject); the live module is not part of this app and no caller builds one.
 */
public class ListLiveRecordsReqObject implements java.io.Serializable {
}
