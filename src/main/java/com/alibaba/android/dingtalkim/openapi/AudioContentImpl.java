/*
 * Mutable audio content holding a duration and a URL; convertMessage fills it from a wukong
 * AudioContent, and getType always reports 3, the same open type that method sets on the message.
 */
package com.alibaba.android.dingtalkim.openapi;

import com.alibaba.dingtalk.im.openservice.model.MsgAudioContent;

public class AudioContentImpl implements MsgAudioContent {

    public long duration;
    public String url;

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public void setDuration(long paramLong) {
        this.duration = paramLong;
    }

    @Override
    public void setUrl(String paramString) {
        this.url = paramString;
    }
}
