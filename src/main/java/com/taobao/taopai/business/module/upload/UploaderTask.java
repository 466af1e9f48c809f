package com.taobao.taopai.business.module.upload;

import com.uploader.export.IUploaderTask;

/**
 * One file for the uploader: its path, the biz type the server files it under and its kind
 * ("video" or "image"). Built with newVideo()/newImage() and the setters, then get().
 */
public class UploaderTask implements IUploaderTask {
    public String filePath;
    public String bizType;
    public final String fileType;

    public UploaderTask(String fileType) {
        this.fileType = fileType;
    }

    public static UploaderTask newVideo() {
        return new UploaderTask("video");
    }

    public static UploaderTask newImage() {
        return new UploaderTask("image");
    }

    public UploaderTask setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public UploaderTask setBizType(String bizType) {
        this.bizType = bizType;
        return this;
    }

    public UploaderTask get() {
        return this;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }
}
