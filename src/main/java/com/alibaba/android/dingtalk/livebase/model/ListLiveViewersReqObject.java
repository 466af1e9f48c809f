package com.alibaba.android.dingtalk.livebase.model;

/**
 * The request of LiveInterface.queryLiveViewers (answered by ListLiveViewersRspObject); the live module is not part of this app and no caller builds one.
 */
public class ListLiveViewersReqObject implements java.io.Serializable {
}
