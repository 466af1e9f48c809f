/*
 * Shared state for rich-text media: local file path, server media id, size and type, pixel and
 * display dimensions, position, upload progress and failure, send-original flag and security
 * status. Width and height are cached lazily, with 0 meaning unknown. The first read fills them
 * from the image's EXIF tags or, when a tag reads as zero, from a bounds-only bitmap decode that
 * sets both at once. File size and type likewise fall back to the file on disk when no explicit
 * value was set.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.api.media;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.richedit.util.FilenameUtils;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;

import java.io.File;

import unnamed.FileHelper;
import unnamed.Logger11;
import unnamed.RangeMessageFormatter;

public abstract class RTMediaImpl implements RTMedia {

    private static final String TAG = "RTMediaImpl";
    private static final String ZERO = "0";
    private static final long serialVersionUID = 5098840799124458004L;

    /**
     * Protected so subclasses such as RTImageImpl read the raw stored id directly, instead of the
     * wrapped value getMediaId returns.
     */
    protected String mMediaId;
    private String mFilePath;
    private long mFileSize;
    private String mFileType;
    private int mWidth;
    private int mHeight;

    private int mDisplayWidth;
    private int mDisplayHeight;
    /**
     * -1 marks that no position has been assigned yet.
     */
    private int mPosition = -1;
    private boolean mIsSaved = false;
    /**
     * -1 means no upload has started; see isUploading.
     */
    private long mUploadProgress = -1;
    private boolean mUploadFail;
    private boolean mSendOrigin;
    private Integer mDlpStatus;

    public RTMediaImpl(String filePath) {
        mFilePath = filePath;
    }

    @Override
    public boolean exists() {
        if (mFilePath == null) {
            return false;
        }
        final File in = new File(mFilePath);
        return in.exists() && !in.isDirectory();
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    @Override
    public String getFileName() {
        return FilenameUtils.getName(mFilePath);
    }

    @Override
    public String getMediaId() {
        return MediaIdManagerWrapper.transferToMediaIdFromUrl(mMediaId);
    }

    @Override
    public void setMediaId(String mediaId) {
        mMediaId = mediaId;
    }

    @Override
    public long getFileSize() {
        // An explicit size above 0 wins. Otherwise the file length is read on each call without
        // caching, and File.length gives 0 for a missing file.
        long fileSize = mFileSize;
        if (fileSize > 0) {
            return fileSize;
        }
        if (mFilePath != null) {
            return new File(mFilePath).length();
        } else {
            return 0;
        }
    }

    @Override
    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    @Override
    public String getFileType() {
        if (!TextUtils.isEmpty(mFileType)) {
            return mFileType;
        }
        return FileHelper.getImageExtension(mFilePath);
    }

    @Override
    public void setFileType(String fileType) {
        mFileType = fileType;
    }

    @Override
    public int getWidth() {
        return getWidth(getFilePath());
    }

    @Override
    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth(String localPath) {
        // A cached nonzero width, including one set through setWidth, skips all file access.
        // Setting 0 makes the next call read the file again.
        if (mWidth != 0) {
            return mWidth;
        }
        if (TextUtils.isEmpty(localPath)) {
            return 0;
        }
        try {
            ExifInterface exifinte = new ExifInterface(localPath);
            String orientation = exifinte.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            // An EXIF width of "0" falls back to decoding the bitmap bounds. A missing tag makes
            // parseInt throw, which the catch turns into a log line and a returned 0.
            if (TextUtils.equals(orientation, ZERO)) {
                mWidth = getDimension(localPath, true);
            } else {
                mWidth = Integer.parseInt(orientation);
            }
        } catch (Exception e) {
            Logger11.d(TAG, RangeMessageFormatter.format("getWidth exception:", e.getMessage(), ", filePath:", localPath));
        }
        return mWidth;
    }

    @Override
    public int getHeight() {
        return getHeight(getFilePath());
    }

    @Override
    public void setHeight(int height) {
        mHeight = height;
    }

    public int getHeight(String localPath) {
        // Same lazy lookup as getWidth(String), but without the empty-path check, so a null or
        // empty path goes to the ExifInterface constructor and any resulting exception is logged,
        // returning 0.
        if (mHeight != 0) {
            return mHeight;
        }
        try {
            ExifInterface exifinte = new ExifInterface(localPath);
            String orientation = exifinte.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            if (TextUtils.equals(orientation, ZERO)) {
                mHeight = getDimension(localPath, false);
            } else {
                mHeight = Integer.parseInt(orientation);
            }
        } catch (Exception e) {
            Logger11.d(TAG, RangeMessageFormatter.format("getHeight exception:", e.getMessage(), ", filePath:", localPath));
        }
        return mHeight;
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public boolean isSaved() {
        return mIsSaved;
    }

    @Override
    public void setIsSaved(boolean isSaved) {
        mIsSaved = isSaved;
    }

    @Override
    public int getDisplayWidth() {
        return mDisplayWidth;
    }

    @Override
    public void setDisplayWidth(int displayWidth) {
        mDisplayWidth = displayWidth;
    }

    @Override
    public int getDisplayHeight() {
        return mDisplayHeight;
    }

    @Override
    public void setDisplayHeight(int displayHeight) {
        mDisplayHeight = displayHeight;
    }

    @Override
    public long getUploadProgress() {
        return mUploadProgress;
    }

    @Override
    public void setUploadProgress(long uploadProgressPercent) {
        mUploadProgress = uploadProgressPercent;
    }

    /**
     * 是否正在上传
     */
    @Override
    public boolean isUploading() {
        // True for any progress from 0 up except exactly 100: -1 gives false, 0 and 50 give true,
        // 100 gives false.
        return mUploadProgress >= 0 && mUploadProgress != 100;
    }

    @Override
    public boolean isUploadFail() {
        return mUploadFail;
    }

    @Override
    public void setUploadFail(boolean uploadFail) {
        mUploadFail = uploadFail;
    }

    @Override
    public void remove() {
        removeFile(mFilePath);
    }

    public void removeFile(String localPath) {
        if (localPath == null) {
            return;
        }
        // The delete result is ignored, so a file that cannot be deleted is left without notice.
        new File(localPath).delete();
    }

    @Override
    public boolean sendOrigin() {
        return mSendOrigin;
    }

    @Override
    public void setSendOrigin(boolean sendOrigin) {
        mSendOrigin = sendOrigin;
    }

    @Override
    public Integer getDlpStatus() {
        return mDlpStatus;
    }

    @Override
    public void setDlpStatus(Integer dlpStatus) {
        this.mDlpStatus = dlpStatus;
    }

    @Override
    public boolean isDlpStatusPass() {
        // A null status passes; only 1 and 3 fail, and any other value passes.
        return mDlpStatus == null || !(mDlpStatus == 1 || mDlpStatus == 3);
    }

    private int getDimension(String localPath, boolean isWidth) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only decoding reads the header without allocating pixels. Both out fields are
        // zeroed first and both caches are written, so a width lookup also fills the height.
        opts.inJustDecodeBounds = true;
        opts.outWidth = 0;
        opts.outHeight = 0;
        opts.inSampleSize = 1;
        BitmapFactory.decodeFile(localPath, opts);
        mWidth = opts.outWidth;
        mHeight = opts.outHeight;
        return isWidth ? mWidth : mHeight;
    }

}
