package com.alibaba.android.dingtalkbase.widgets.richedit.api.media;

/**
 * A video in the rich editor: its duration, cover (file, media id, URL and DLP status) and
 * display mode.
 */
public interface RTVideo extends RTMedia {

    int getDuration();

    void setDuration(int duration);

    boolean coverExists();

    String getCoverUrl();

    String getCoverFilePath();

    void setCoverFilePath(String filePath);

    String getCoverMediaId();

    void setCoverMediaId(String mediaId);

    int getVideoMode();

    void setVideoMode(int videoMode);

    Integer getCoverDlpStatus();

    void setCoverDlpStatus(Integer coverStatus);

    boolean isCoverDlpStatusPass();
}
