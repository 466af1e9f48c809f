package com.alibaba.wukong.auth;

/**
 * What the log upload service answers for an uploaded file: its media id and the url it can be
 * fetched from (the reply's MediaIdV2 / MediaIdV2Url).
 */
public class UploadResult {
    public String mediaId;
    public String mediaUrl;
}
