package com.alibaba.dingtalk.cspacebase.model;

/**
 * Asks whether a space file may be downloaded (saved) by the current user.
 */
public class CheckCanDownloadParam {
    public String spaceId;
    public String fileId;

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
