package com.taobao.taopai.business.qianniu.request;

/**
 * Adds an uploaded video to the seller's video space: its file id, title, description and group.
 */
public class AddVideoParams {
    public String fileId;
    public String title;
    public String description;
    public long groupId;
}
