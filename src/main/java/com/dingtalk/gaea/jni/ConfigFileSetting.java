/*
 * File transfer settings held in GaeaConfig.fileSetting: a size threshold and an idle timeout,
 * plus nested upload and download settings objects.
 */
package com.dingtalk.gaea.jni;

public final class ConfigFileSetting {

    /**
     * A long rather than an int, so values above 2147483647 fit.
     */
    public long hugeFileSize = 0L;

    public int maxIdleTimeout = 0;

    /**
     * Both nested settings stay null after the no-argument constructor, and the full constructor
     * stores the given references unchanged; toString prints them through their own toString.
     */
    public ConfigFileUpload uploadSetting;

    public ConfigFileDownload downloadSetting;

    public ConfigFileSetting() {
    }

    public ConfigFileSetting(long hugeFileSize, int maxIdleTimeout, ConfigFileUpload uploadSetting, ConfigFileDownload downloadSetting) {
        this.hugeFileSize = hugeFileSize;
        this.maxIdleTimeout = maxIdleTimeout;
        this.uploadSetting = uploadSetting;
        this.downloadSetting = downloadSetting;
    }

    public ConfigFileDownload getDownloadSetting() {
        return downloadSetting;
    }

    public long getHugeFileSize() {
        return hugeFileSize;
    }

    public int getMaxIdleTimeout() {
        return maxIdleTimeout;
    }

    public ConfigFileUpload getUploadSetting() {
        return uploadSetting;
    }

    @Override
    public String toString() {
        return "ConfigFileSetting{" +
                "hugeFileSize=" + hugeFileSize +
                ",maxIdleTimeout=" + maxIdleTimeout +
                ",uploadSetting=" + uploadSetting +
                ",downloadSetting=" + downloadSetting +
                '}';
    }
}
