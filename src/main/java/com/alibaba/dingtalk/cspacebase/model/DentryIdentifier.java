package com.alibaba.dingtalk.cspacebase.model;

import java.io.Serializable;

/**
 * Names one file (dentry) of the cloud space: the space it lives in and its file id.
 */
public class DentryIdentifier implements Serializable {
    public String spaceId;
    public String fileId;

    public DentryIdentifier(String spaceId, String fileId) {
        this.spaceId = spaceId;
        this.fileId = fileId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getFileId() {
        return fileId;
    }
}
