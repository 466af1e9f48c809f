/*
 * A serializable record of one photo or video: content path, optional thumbnail path, size, date,
 * duration, and raw dimensions with an orientation. Next to this media data it holds changeable
 * selection state (a flag, a place in the selection order and a selection time) and passes most
 * selection changes to one ItemStateListener. Equality and hashing use only the content path, so
 * two items with the same content count as one in maps and sets. The content size and the local
 * file path are resolved lazily from a content URI or a plain path and then cached in fields.
 */
package com.alibaba.laiwang.photokit.picker.media;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;

import java.io.File;
import java.io.Serializable;

import unnamed.ItemMoveCallback;
import unnamed.ThumbnailCache;

/**
 * 抽象的传递的图片的类
 */
public class ImageItem implements Serializable, ItemMoveCallback.Selectable {
    /**
     * Key into ThumbnailCache for video thumbnails; getThumbnailPath turns it into a cached path
     * when no thumbnail path was given.
     */
    private String mAsyncLoadThumbnailPath;

    private boolean mCheckImageFormat;

    private JSONObject mDebugInfo;

    private ImageFormat mImageFormat;

    /**
     * Only one listener is held, and setting another replaces it; setSelected, updateChecked,
     * reset and decIndex call it.
     */
    private ItemStateListener mItemStateChangedListener;

    /**
     * 从MediaStore中获取的本地路径
     */
    private String mLocalUrl;

    private String mMimeType;

    private boolean mSelected;

    /**
     * Place in the selection order; getSelectedIndex hides it and returns -1 while the item is not
     * selected.
     */
    private int mSelectedIndex;

    /**
     * Set by setSelected and cleared by reset; SelectedItemViewModel.compareSelectedTime orders
     * items by it.
     */
    private long mSelectedTime;

    /**
     * 照片的类型 {@link #IMAGE} {@link #VIDEO}
     */
    private int mType;

    /**
     * Values for mType; nothing checks them, so any other value makes isImage and isVideo both
     * false.
     */
    public static final int IMAGE = 0;
    public static final int VIDEO = 1;

    /**
     * 大图的绝对路径
     */
    private String mContentPath;
    /**
     * 缩略图的绝对路径
     */
    private String mThumbnailPath;
    /**
     * 大图的大小
     */
    private long mContentSize;
    /**
     * 大图的拍摄时间/小图的制作时间
     */
    private long mDate;
    /**
     * 视频的时长
     */
    private long mDuration;
    /**
     * 大图的宽,如果设置了 orientation,则不能直接使用
     */
    private final int mWidth;
    /**
     * 大图的高,如果设置了 orientation,则不能直接使用
     */
    private final int mHeight;

    /**
     * 图片的 orientation 可以参见 {@link ExifInterface}
     */
    private final int mOrientation;

    /**
     * Chains to the full constructor with duration, width, height and orientation all set to 0.
     */
    public ImageItem(int type, String contentPath, String thumbnailPath, long contentSize, long date) {
        this(type, contentPath, thumbnailPath, contentSize, date, 0);
    }

    public ImageItem(int type, String contentPath, String thumbnailPath, long contentSize, long date, long duration) {
        this(type, contentPath, thumbnailPath, contentSize, date, duration, 0,0,0);
    }

    public ImageItem(int type, String contentPath, String thumbnailPath, long contentSize, long date, long duration, int width, int height, int orientation) {
        this.mType = type;
        this.mContentPath = contentPath;
        this.mThumbnailPath = thumbnailPath;
        this.mContentSize = contentSize;
        this.mDate = date;
        this.mDuration = duration;
        this.mWidth = width;
        this.mHeight = height;
        this.mOrientation = orientation;
    }

    /**
     * Moves a selected item one place earlier in the order; once the index goes below 0 (for
     * example 0 becomes -1), the item drops out of the selection and the listener hears false.
     */
    public void decIndex() {
        if (mSelected) {
            mSelectedIndex--;
            if (mSelectedIndex < 0) {
                mSelected = false;
                if (null != mItemStateChangedListener) {
                    mItemStateChangedListener.onItemStateChanged(this, false);
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (!(o instanceof ImageItem))
            return false;
        ImageItem that = (ImageItem) o;
        // TextUtils.equals treats two null paths as equal, which matches hashCode returning 0 for
        // a null path.
        return TextUtils.equals(this.mContentPath, that.mContentPath);
    }

    public String getAsyncThumbnailPath() {
        return mAsyncLoadThumbnailPath;
    }

    public String getContentPath() {
        return mContentPath;
    }

    /**
     * A stored size of 0 triggers a lookup: resolve the local path, then read the file length,
     * which is kept only if the file exists. A missing file leaves the size at 0, so the lookup
     * runs again on every call.
     */
    public long getContentSize() {
        if (mContentSize == 0) {
            if (TextUtils.isEmpty(mLocalUrl)) {
                // Content URIs are resolved through MediaStore; any other value is used directly
                // as a file path, the same rule getLocalUrl applies.
                mLocalUrl = MediaStoreUtils.isContentUri(mContentPath) ? MediaStoreUtils.getLocalUrlFromUri(Uri.parse(mContentPath)) : mContentPath;
            }
            // When the path cannot be resolved and the switch is on, a count event is reported
            // under the content path, or "blank" if it is empty, before returning 0; any error
            // while reporting is ignored.
            if (TextUtils.isEmpty(mLocalUrl) && GaeaSwitchUtils.isItemContentSizeOptEnabled()) {
                Statistics stat = DoraemonTools.getStatistics();
                if (null != stat) {
                    String reportPath = TextUtils.isEmpty(mContentPath) ? "blank" : mContentPath;
                    try {
                        stat.commitCountEvent("photokit", "contentSizeError", reportPath, 1.0);
                    } catch (Exception e) {
                        //do nothing
                    }
                }
                return 0;
            }
            // With the switch off, an unresolved path still yields 0, just without a report.
            if (TextUtils.isEmpty(mLocalUrl)) {
                return 0;
            }
            File file = new File(mLocalUrl);
            if (file.exists()) {
                mContentSize = file.length();
            }
        }
        return mContentSize;
    }

    public long getDate() {
        return mDate;
    }

    public JSONObject getDebugInfo() {
        return mDebugInfo;
    }

    public long getDuration() {
        return mDuration;
    }

    public int getHeight() {
        return mHeight;
    }

    public ImageFormat getImageFormat() {
        return mImageFormat;
    }

    /**
     * Resolves once and caches the result; an empty result is not cached, so the next call tries
     * again. setLocalUrl can set the value ahead of time.
     */
    public String getLocalUrl() {
        if (TextUtils.isEmpty(mLocalUrl)) {
            mLocalUrl = MediaStoreUtils.isContentUri(mContentPath) ? MediaStoreUtils.getLocalUrlFromUri(Uri.parse(mContentPath)) : mContentPath;
        }

        return mLocalUrl;
    }

    public String getMimeType() {
        return mMimeType;
    }

    /**
     * Orientation 90 or 270 swaps the axes: a 4000×3000 item with orientation 90 reports a rotated
     * height of 4000 and a rotated width of 3000.
     */
    public int getRotatedHeight() {
        return (mOrientation == 90 || mOrientation == 270 ? mWidth : mHeight);
    }

    public int getRotatedWidth() {
        return (mOrientation == 90 || mOrientation == 270 ? mHeight : mWidth);
    }

    public int getSelectedIndex() {
        return mSelected ? mSelectedIndex : -1;
    }

    public long getSelectedTime() {
        return mSelectedTime;
    }

    /**
     * Falls back by type: an image with no thumbnail shows its full content path, and a video
     * shows its async key only when getThumbnailPath found nothing in the cache.
     */
    public String getShowThumbnailUrl() {
        String showPath = getThumbnailPath();

        if (TextUtils.isEmpty(showPath) && getType() == IMAGE) {
            showPath = getContentPath();
        }

        // 视频的缩略图用 asyncThumbnailPath 加载
        if (TextUtils.isEmpty(showPath) && getType() == VIDEO) {
            showPath = getAsyncThumbnailPath();
        }

        return showPath;
    }

    /**
     * 获取列表适配器显示用的缩略图
     */
    public String getShowThumbnailUrlForAdapter() {
        // For videos this skips the cache lookup in getThumbnailPath and uses the given thumbnail
        // path or else the raw async key; images take the same route as getShowThumbnailUrl.
        String showThumbnailUrl;
        if (getType() == VIDEO) {

            // 视频优先使用传入的 thumbnailPath
            if (!TextUtils.isEmpty(mThumbnailPath)) {
                showThumbnailUrl = mThumbnailPath;
            } else {
                showThumbnailUrl = getAsyncThumbnailPath();
            }

        } else {
            showThumbnailUrl = getShowThumbnailUrl();
        }
        return showThumbnailUrl;
    }

    public String getThumbnailPath() {
        if (!TextUtils.isEmpty(mThumbnailPath)) {
            return mThumbnailPath;
        } else if (mType == VIDEO) {
            // The result depends on what the cache holds for the async key at the moment of the
            // call.
            return ThumbnailCache.getInstance().getCachedThumb(mAsyncLoadThumbnailPath);
        }
        return null;
    }

    public int getType() {
        return mType;
    }

    public int getWidth() {
        return mWidth;
    }

    @Override
    public int hashCode() {
        // Hashes only the content path, in line with equals, so the path set by setContentPath or
        // setImage should not change while the item sits in a hashed collection.
        return mContentPath == null ? 0 : mContentPath.hashCode();
    }

    public boolean isCheckImageFormat() {
        return mCheckImageFormat;
    }

    public boolean isImage() {
        return mType == IMAGE;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public boolean isVideo() {
        return mType == VIDEO;
    }

    /**
     * 重置所有的状态
     */
    public void reset() {
        // Clears the flag, sets the index to -1 and the time to 0, and notifies false even if the
        // item was not selected.
        mSelected = false;
        mSelectedIndex = -1;
        mSelectedTime = 0;
        if (null != mItemStateChangedListener) {
            mItemStateChangedListener.onItemStateChanged(this, false);
        }
    }

    public void setAsyncThumbnailPath(String asyncThumbnailPath) {
        this.mAsyncLoadThumbnailPath = asyncThumbnailPath;
    }

    public void setCheckImageFormat(boolean checkImageFormat) {
        this.mCheckImageFormat = checkImageFormat;
    }

    public void setContentPath(String contentUrl) {
        this.mContentPath = contentUrl;
    }

    public void setDebugInfo(JSONObject debugInfo) {
        this.mDebugInfo = debugInfo;
    }

    /**
     * Points both content and thumbnail at the same file; since equality uses the content path,
     * this also changes equals and hashCode.
     */
    public void setImage(String fileName) {
        this.mContentPath = fileName;
        this.mThumbnailPath = fileName;
    }

    public void setImageFormat(ImageFormat imageFormat) {
        this.mImageFormat = imageFormat;
    }

    public void setLocalUrl(String mLocalUrl) {
        this.mLocalUrl = mLocalUrl;
    }

    public void setMimeType(String mimeType) {
        this.mMimeType = mimeType;
    }

    public void setOnItemStateChangedListener(ItemStateListener listener) {
        this.mItemStateChangedListener = listener;
    }

    /**
     * Sets the flag and time but not the index; the index comes afterwards through updateSelected,
     * which ignores unselected items, so this call must come first.
     */
    public void setSelected(boolean selected, long selectedTime) {
        this.mSelected = selected;
        this.mSelectedTime = selectedTime;
        if (null != mItemStateChangedListener) {
            mItemStateChangedListener.onItemStateChanged(this, selected);
        }
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.mThumbnailPath = thumbnailPath;
    }

    /**
     * Changes only the flag, keeping index and time, and notifies the listener.
     */
    public void updateChecked(boolean checked) {
        this.mSelected = checked;
        if (null != mItemStateChangedListener) {
            mItemStateChangedListener.onItemStateChanged(this, checked);
        }
    }
    @Override
    public void updateSelected(int selectedIndex) {
        // Index updates are dropped for unselected items, so getSelectedIndex keeps returning -1
        // for them.
        if (!isSelected()) {
            return;
        }
        this.mSelectedIndex = selectedIndex;
    }


    public interface ItemStateListener {
        void onItemStateChanged(ImageItem item, boolean isChecked);
    }
}
