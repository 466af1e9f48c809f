package com.alibaba.android.dingtalkbase.widgets.richedit.api.media;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import java.io.Serializable;

/**
 * 媒体资源，包括图片、视频和音频
 */
public interface RTMedia extends Serializable {

    /**
     * Bounds of the upload progress percentage. 100 means done, and negative means not started.
     */
    long PERCENT_0 = 0L;
    long PERCENT_100 = 100L;

    boolean exists();

    String getFilePath();

    void setFilePath(String path);

    String getFileName();

    String getMediaId();

    void setMediaId(String id);

    long getFileSize();

    void setFileSize(long size);

    String getFileType();

    void setFileType(String type);

    /**
     * 获取宽度
     */
    int getWidth();

    /**
     * 设置宽度
     */
    void setWidth(int width);

    /**
     * 获取高度
     */
    int getHeight();

    /**
     * 设置高度
     */
    void setHeight(int height);

    /**
     * 位置
     */
    int getPosition();

    /**
     * 设置位置
     */
    void setPosition(int position);

    /**
     * 是否保存在本地
     */
    boolean isSaved();

    /**
     * 设置是否本地存储
     */
    void setIsSaved(boolean isSaved);

    /**
     * 上传进度
     */
    long getUploadProgress();

    /**
     * 设置上传进度
     */
    void setUploadProgress(long uploadProgressPercent);

    /**
     * 是否在上传中
     */
    boolean isUploading();

    /**
     * 上传是否失败
     */
    boolean isUploadFail();

    /**
     * 设置接口上传失败
     */
    void setUploadFail(boolean uploadFail);

    /**
     * 删除本地资源
     */
    void remove();

    /**
     * 获取显示的宽度
     *
     * @return 显示宽度
     */
    default int getDisplayWidth() {
        // The default implementations ignore display sizes, so only implementations with storage,
        // such as RTMediaImpl, keep them.
        return 0;
    }

    /**
     * 设置显示的宽度
     *
     * @param width 显示宽度
     */
    default void setDisplayWidth(int width) {
    }

    /**
     * 获取显示的高度
     *
     * @return 显示高度
     */
    default int getDisplayHeight() {
        return 0;
    }

    /**
     * 设置是否原图
     * <p>(是否发送原图)</p>
     *
     * @param sendOrigin 是否原图
     */
    void setSendOrigin(boolean sendOrigin);

    /**
     * 获取是否原图
     * <p>(是否发送原图)</p>
     *
     * @return 是否原图
     */
    boolean sendOrigin();

    /**
     * 设置显示的高度
     *
     * @param height 显示高度
     */
    default void setDisplayHeight(int height) {
    }

    /**
     * 获取安全等级，可能为 null
     */
    Integer getDlpStatus();

    /**
     * 设置安全等级
     *
     * @param status 安全等级
     */
    void setDlpStatus(Integer status);

    /**
     * 判断此文件是否是安全的
     * @return true 安全，false 不安全
     */
    boolean isDlpStatusPass();

    /**
     * 界面展示时是否要显示 Loading
     * @return true 显示，false 不显示
     */
    default boolean shouldShowLoading() {
        // A loading indicator is shown only while the rich-text video send switch is off.
        return !BaseGrayUtil.isRichTextVideoSendEnabled();
    }

}
