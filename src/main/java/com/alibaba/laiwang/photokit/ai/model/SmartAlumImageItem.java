/*
 * Picker item for smart-album media that keeps the media type and media-store id alongside the
 * base item fields. getUri resolves through SmartAlbumUtil with the same pair the picture model
 * uses, so both return the same Uri for one item. The two centre flags and the face-merge model
 * are plain state that callers set and read.
 */
package com.alibaba.laiwang.photokit.ai.model;

import android.net.Uri;

import com.alibaba.selrovel.photokit.ai.util.SmartAlbumUtil;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.selrovel.photokit.utils.FileUtil;

import unnamed.MediaAlbumItem;

public class SmartAlumImageItem extends ImageItem implements MediaAlbumItem {

    private int mMediaType;
    private long mPid;
    private boolean mIsClosenessCentre;
    private boolean mIsDegreeCentre;

    private SmartAlbumFaceMergeModel mSmartAlbumFaceMergeModel;

    /**
     * Used for videos, passing the duration to the base class; the other constructor omits it.
     */
    public SmartAlumImageItem(int type, int mediaType, long pid, String path, String originPath, long size, long dateTaken, long duration) {
        super(type, path, originPath, size, dateTaken, duration);
        this.mMediaType = mediaType;
        this.mPid = pid;
    }

    public SmartAlumImageItem(int type, int mediaType, long pid, String path, String originPath, long size, long dateTaken) {
        super(type, path, originPath, size, dateTaken);
        this.mMediaType = mediaType;
        this.mPid = pid;
    }

    @Override
    public int getMediaType() {
        return mMediaType;
    }

    @Override
    public long getPid() {
        return mPid;
    }

    @Override
    public boolean isClosenessCentre() {
        return mIsClosenessCentre;
    }

    @Override
    public boolean isDegreeCentre() {
        return mIsDegreeCentre;
    }

    @Override
    public void setClosenessCentre(boolean target) {
        this.mIsClosenessCentre = target;
    }

    @Override
    public void setDegreeCentre(boolean target) {
        this.mIsDegreeCentre = target;
    }

    @Override
    public SmartAlbumFaceMergeModel getSmartAlbumFaceMergeModel() {
        return mSmartAlbumFaceMergeModel;
    }

    public void setSmartAlbumFaceMergeModel(SmartAlbumFaceMergeModel smartAlbumFaceMergeModel) {
        this.mSmartAlbumFaceMergeModel = smartAlbumFaceMergeModel;
    }
    /**
     * Built from media type and pid only, so it does not depend on the path or local url.
     */
    @Override
    public Uri getUri() {
        return SmartAlbumUtil.getMediaUri(mMediaType, mPid);
    }

    @Override
    public boolean isExist() {
        // Checks the local url rather than the constructor path; toImageItem sets both to the same
        // path.
        return FileUtil.isFileExist(getLocalUrl());
    }

}
