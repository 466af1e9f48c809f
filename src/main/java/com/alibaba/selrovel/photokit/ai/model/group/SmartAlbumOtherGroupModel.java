/*
 * 其他分组 for pictures outside the other categories: a count fixed at construction, an optional album
 * name that also serves as the id, and an optional cover picture that supplies the cover fields.
 * Each cover getter falls back to 0, null or media type 1 when there is no cover.
 */
package com.alibaba.selrovel.photokit.ai.model.group;

import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;

/**
 * 其他分组.
 */
public class SmartAlbumOtherGroupModel extends BaseAlbumGroupModel {

    private static final long serialVersionUID = 8807442231967229429L;
    private String mAlbumName;

    /**
     * Final and taken only from the constructor; unlike the label and location groups, it is never
     * recomputed from the picture list.
     */
    private final int mGroupCount;

    private SmartAlbumPictureModel mCoverModel;

    public SmartAlbumOtherGroupModel(int groupCount) {
        mGroupCount = groupCount;
    }

    @Override
    public SmartAlbumGroup getCategory() {
        return SmartAlbumGroup.OTHER;
    }

    @Override
    public String getId() {
        return getAlbumName();
    }

    @Override
    public String getAlbumName() {
        // A missing name becomes "", so both getAlbumName and getId return a non-null value.
        if (mAlbumName == null) {
            return "";
        }
        return mAlbumName;
    }

    public void setAlbumName(String albumName) {
        this.mAlbumName = albumName;
    }

    @Override
    public int getAlbumGroupCount() {
        return mGroupCount;
    }

    @Override
    public long getCoverPid() {
        return mCoverModel != null ? mCoverModel.getPid() : 0;
    }

    @Override
    public String getCoverPath() {
        return mCoverModel != null ? mCoverModel.getPath() : null;
    }

    @Override
    public String getCoverThumbnail() {
        return mCoverModel != null ? mCoverModel.getThumbnail() : null;
    }

    @Override
    public int getCoverMediaType() {
        // Same default media type of 1 as the other groups when no cover picture is set.
        if (mCoverModel == null) {
            return 1;
        }
        return mCoverModel.getMediaType();
    }

    @Override
    public long getCoverDuration() {
        if (mCoverModel != null) {
            return mCoverModel.getDuration();
        }
        return 0L;
    }

    public SmartAlbumPictureModel getCoverModel() {
        return mCoverModel;
    }

    public void setCoverModel(SmartAlbumPictureModel coverModel) {
        this.mCoverModel = coverModel;
    }
}
