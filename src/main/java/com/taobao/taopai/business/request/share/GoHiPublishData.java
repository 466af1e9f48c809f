package com.taobao.taopai.business.request.share;

/**
 * A video published to GoHi: its id and share URL.
 */
public class GoHiPublishData {
    public String videoId;
    public String shareUrl;
}
