/*
 * Video media with a cover image, duration, video mode and a cover security status on top of the
 * shared media state. For a local path the constructor parses VideoInfo once. When that info is
 * present it supplies width, height, duration and file size, so setDuration and setFileSize only
 * take effect without it. Otherwise dimensions come from the cover image file through the
 * inherited cached lookup, and remove deletes both the video and its cover.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.api.media;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.video.VideoFileUtil;
import com.alibaba.android.dingtalkbase.video.VideoInfo;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.selrovel.protocol.media.MediaIdEncodingException;

import java.io.File;

import unnamed.FileHelper;

public class RTVideoImpl extends RTMediaImpl implements RTVideo {
    private static final long serialVersionUID = 5966458878874846554L;

    /**
     * 封面资源相关
     */
    private String mCoverFilePath;
    private String mCoverMediaId;
    private int mDuration;

    /**
     * 本地视频相关
     */
    private VideoInfo mVideoInfo;
    private int mCoverDlpStatus;

    private int mVideoMode;

    public RTVideoImpl(String filePath) {
        super(filePath);
        // Only local paths are parsed. For others mVideoInfo stays null and every getter falls
        // back to stored or cover-derived values.
        if (FileHelper.isLocalPath(filePath)) {
            mVideoInfo = VideoFileUtil.parseVideoInfo(filePath);
        }
    }

    @Override
    public int getWidth() {
        // Without local metadata, the size is taken from the cover file path.
        return mVideoInfo != null ? mVideoInfo.width : getWidth(mCoverFilePath);
    }

    @Override
    public int getHeight() {
        // The cover fallback uses the inherited cache, so one bitmap-bounds decode of the cover
        // can fill both width and height.
        return mVideoInfo != null ? mVideoInfo.height : getHeight(mCoverFilePath);
    }

    @Override
    public int getDuration() {
        return mVideoInfo != null ? (int) mVideoInfo.duration : mDuration;
    }

    @Override
    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public boolean coverExists() {
        if (mCoverFilePath == null) {
            return false;
        }
        final File in = new File(mCoverFilePath);
        return in.exists() && !in.isDirectory();
    }

    @Override
    public String getCoverUrl() {
        // With no cover media id, the local cover path is returned, possibly null. An id that
        // fails to convert yields null, not the raw id as images do.
        if (TextUtils.isEmpty(mCoverMediaId)) {
            return mCoverFilePath;
        }
        try {
            return MediaIdManagerWrapper.convertToUrl(mCoverMediaId);
        } catch (MediaIdEncodingException ignore) {
        }
        return null;
    }

    @Override
    public String getCoverFilePath() {
        return mCoverFilePath;
    }

    @Override
    public void setCoverFilePath(String filePath) {
        mCoverFilePath = filePath;
    }

    @Override
    public String getCoverMediaId() {
        return MediaIdManagerWrapper.transferToMediaIdFromUrl(mCoverMediaId);
    }

    @Override
    public void setCoverMediaId(String mediaId) {
        mCoverMediaId = mediaId;
    }

    @Override
    public long getFileSize() {
        return mVideoInfo != null ? mVideoInfo.size : super.getFileSize();
    }

    @Override
    public void remove() {
        super.remove();
        removeFile(mCoverFilePath);
    }

    @Override
    public int getVideoMode() {
        return mVideoMode;
    }

    @Override
    public void setVideoMode(int videoMode) {
        mVideoMode = videoMode;
    }

    @Override
    public Integer getCoverDlpStatus() {
        return mCoverDlpStatus;
    }

    @Override
    public void setCoverDlpStatus(Integer coverStatus) {
        mCoverDlpStatus = coverStatus;
    }

    @Override
    public boolean isCoverDlpStatusPass() {
        // Stored as int, so an unset status is 0 and passes; only 1 and 3 fail.
        return !(mCoverDlpStatus == 1 || mCoverDlpStatus == 3);
    }
}
