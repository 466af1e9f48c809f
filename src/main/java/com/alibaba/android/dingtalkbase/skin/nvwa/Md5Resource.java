package com.alibaba.android.dingtalkbase.skin.nvwa;

/** A downloadable resource of the NvWa config: its CDN url and the md5 the download is checked by. */
public class Md5Resource {
    public String cdnUrl;
    public String md5;
}
