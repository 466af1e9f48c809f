package com.taobao.taopai.business.request.share;

/**
 * A saved (published) video: its id.
 */
public class VideoSaveResult {
    public String videoId;
}
