/*
 * Names the stream and video resolution for a frame-fed publish channel.
 */
package com.alibaba.android.mozisdk.mozi.client.publish;

import com.alibaba.android.mozisdk.conf.config.VideoResolution;

public class PublishChannelMeta {
    public String streamName;
    public VideoResolution resolution;
}
