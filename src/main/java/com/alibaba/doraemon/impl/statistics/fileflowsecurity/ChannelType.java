package com.alibaba.doraemon.impl.statistics.fileflowsecurity;

/** The channel a file went through, as the file-flow security statistics record it. */
public enum ChannelType {
    WukongUpload("wukong_upload"),
    WukongDownload("wukong_download");

    private final String mValue;

    ChannelType(String value) {
        mValue = value;
    }

    /** The channel's name in the statistics record. */
    public String getValue() {
        return mValue;
    }
}
