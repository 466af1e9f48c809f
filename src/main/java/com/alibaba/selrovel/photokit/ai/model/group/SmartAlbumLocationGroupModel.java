/*
 * 地点分组 with two ways to build it: from a name only (no cover, count 0), or from a cover picture
 * and a count, in which case the name is the cover's location. The id is derived from the cover
 * picture rather than from the name, so a name-only group has an empty id until setCoverModel is
 * called. Each cover getter falls back to 0, null or media type 1 when there is no cover.
 */
package com.alibaba.selrovel.photokit.ai.model.group;

import android.text.TextUtils;

import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;

import unnamed.ListUtils3;

/**
 * 地点分组.
 */
public class SmartAlbumLocationGroupModel extends BaseAlbumGroupModel {

    private static final long serialVersionUID = -8982460266036584518L;

    private final String mGroupName;

    private SmartAlbumPictureModel mCoverModel;

    private int mGroupCount;

    public SmartAlbumLocationGroupModel(String name) {
        mGroupName = name;
    }

    /**
     * A null cover gives the name "", so getAlbumName never returns null from this constructor.
     */
    public SmartAlbumLocationGroupModel(SmartAlbumPictureModel coverModel, int count) {
        mCoverModel = coverModel;
        mGroupCount = count;
        if (coverModel != null) {
            mGroupName = coverModel.getLocation();
        } else {
            mGroupName = "";
        }
    }

    @Override
    public SmartAlbumGroup getCategory() {
        return SmartAlbumGroup.LOCATION;
    }

    @Override
    public String getId() {
        // Keyed by the cover's location, or by the cover's id when the location is empty. For
        // example, location "" and id 12 give "12".
        if (mCoverModel == null) {
            return "";
        }
        if (TextUtils.isEmpty(mCoverModel.getLocation())) {
            return String.valueOf(mCoverModel.getId());
        } else {
            return mCoverModel.getLocation();
        }
    }

    @Override
    public String getAlbumName() {
        return mGroupName;
    }

    @Override
    public int getAlbumGroupCount() {
        // Same fallback as the label group: a positive set count wins, otherwise the inherited
        // picture list is counted.
        if (mGroupCount > 0) {
            return mGroupCount;
        }
        return ListUtils3.count(mPictureModelList);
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

    /**
     * Replacing the cover changes the id and every cover getter, but not the album name fixed at
     * construction.
     */
    public void setCoverModel(SmartAlbumPictureModel coverModel) {
        this.mCoverModel = coverModel;
    }

    public SmartAlbumPictureModel getCoverModel() {
        return mCoverModel;
    }
}
