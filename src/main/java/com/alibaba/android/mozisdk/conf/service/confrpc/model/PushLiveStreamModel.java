package com.alibaba.android.mozisdk.conf.service.confrpc.model;

/**
 * The pushLiveStream request: the conference, the RTMP address to push to and the local stream
 * that is pushed.
 */
public class PushLiveStreamModel {
    public String conferenceId;
    public String rtmpUrl;
    public String streamId;
}
