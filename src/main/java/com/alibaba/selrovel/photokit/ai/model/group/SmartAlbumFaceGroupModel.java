/*
 * 人脸聚类分组: every value comes from a SmartAlbumFaceModel set after construction, plus a picture
 * count set on its own. getId picks the first usable key: the face group name, then a zero-padded
 * count prefix plus the face group id, then an MD5 of the cover path. The cover media type is
 * always 1 and the duration is always 0.
 */
package com.alibaba.selrovel.photokit.ai.model.group;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.doraemon.utils.MD5Util;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceModel;

import unnamed.StringConcatenator;

/**
 * 人脸聚类分组.
 */
public class SmartAlbumFaceGroupModel extends BaseAlbumGroupModel {

    private static final long serialVersionUID = -1656769677212652721L;

    /**
     * 人脸模型.
     */
    private SmartAlbumFaceModel mSmartAlbumFaceModel;

    /**
     * 分组中包含图片的个数, 当前分组中实际数据.
     */
    private int mGroupCount;

    /**
     * Until this is called, getId returns "", getCoverPid returns 0, and the cover path and
     * thumbnail are null.
     */
    public void setSmartAlbumFaceModel(SmartAlbumFaceModel smartAlbumFaceModel) {
        this.mSmartAlbumFaceModel = smartAlbumFaceModel;
    }

    public int getGroupCount() {
        return mGroupCount;
    }

    public void setGroupCount(int groupCount) {
        this.mGroupCount = groupCount;
    }

    public SmartAlbumFaceModel getSmartAlbumFaceModel() {
        return mSmartAlbumFaceModel;
    }

    /**
     * Builds a format such as "%06d" for length 6, so n = 42 gives "000042". A value wider than
     * length is not cut.
     */
    private String fillString(int n, int length) {
        return String.format(StringConcatenator.concat("%0", length, "d"), n);
    }

    @Override
    public String getId() {
        // Without a face model there is no key to derive, so the id is empty.
        if (mSmartAlbumFaceModel == null) {
            return "";
        }
        if (!TextUtils.isEmpty(mSmartAlbumFaceModel.getFaceGroupName())) {
            return mSmartAlbumFaceModel.getFaceGroupName();
        } else if (mGroupCount > 0) {
            // 如果有聚类人物, 按照人像分组中的分组数倒序排列.
            final String fill = fillString(100000 - mGroupCount, 6);
            return fill + mSmartAlbumFaceModel.getFaceGroupId();
        } else {
            final String faceCoverPath = mSmartAlbumFaceModel.getFaceCoverPath();
            if (!TextUtils.isEmpty(faceCoverPath)) {
                // Last fallback when there is no name and no positive count: the id is the MD5 of
                // the cover path, or "" when the path is empty too.
                return MD5Util.md5(faceCoverPath);
            }
            return "";
        }
    }

    public String getFaceGroupId() {
        if (mSmartAlbumFaceModel != null) {
            return String.valueOf(mSmartAlbumFaceModel.getFaceGroupId());
        }
        return "";
    }

    @Override
    public String getAlbumName() {
        return mSmartAlbumFaceModel.getFaceGroupName();
    }

    @Override
    public SmartAlbumGroup getCategory() {
        return SmartAlbumGroup.FIGURE;
    }

    @Override
    public int getAlbumGroupCount() {
        return mGroupCount;
    }

    @Override
    public long getCoverPid() {
        if(mSmartAlbumFaceModel == null) {
            return 0L;
        }
        return ConvertVoUtil.toLong(mSmartAlbumFaceModel.getFaceCoverPid());
    }

    @Override
    public String getCoverPath() {
        if (mSmartAlbumFaceModel == null) {
            return null;
        }
        return mSmartAlbumFaceModel.getFaceCoverPath();
    }

    @Override
    public String getCoverThumbnail() {
        if (mSmartAlbumFaceModel == null) {
            return null;
        }
        // The thumbnail is the same file as the cover path; face groups have no separate
        // thumbnail.
        return mSmartAlbumFaceModel.getFaceCoverPath();
    }

    @Override
    public int getCoverMediaType() {
        return 1;
    }

    @Override
    public long getCoverDuration() {
        return 0;
    }
}
