package com.alibaba.android.dingtalk.livebase.model;

/**
 * Extra data of an opened live's URL (OpenLiveDetailObject.liveUrlExt); no caller reads a field.
 */
public class OpenLiveUrlExtObject implements java.io.Serializable {
}
