package com.alibaba.android.dingtalk.livebase.model;

/**
 * A live room's dynamic message, as LiveInterface.fetchDynamicMsg/fetchLiveDynamic deliver it; the module's default delivers none and no caller reads a field.
 */
public class LiveDynamicMsgObject implements java.io.Serializable {
}
