package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

/**
 * @Description 直播事件上报返回参数
 */
public class LiveEventUploadRspObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = -1742873756561434401L;

    /**
     * 上报间隔
     */
    @SerializationOptions
    @FieldKey("interval")
    public int interval;

    /**
     * 是否上报
     */
    @SerializationOptions
    @FieldKey("upload")
    public boolean upload;

    /**
     * rtmp 抓图间隔
     */
    @SerializationOptions
    @FieldKey("rtmpCaptureInterval")
    public int rtmpCaptureInterval;
}
