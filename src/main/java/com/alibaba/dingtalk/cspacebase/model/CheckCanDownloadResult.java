package com.alibaba.dingtalk.cspacebase.model;

/**
 * Whether the file may be downloaded, and when not, the reason to show the user.
 */
public class CheckCanDownloadResult {
    public boolean canDownload;
    public String disableReason;

    public CheckCanDownloadResult(boolean canDownload, String disableReason) {
        this.canDownload = canDownload;
        this.disableReason = disableReason;
    }

    public boolean isCanDownload() {
        return canDownload;
    }

    public String getDisableReason() {
        return disableReason;
    }
}
