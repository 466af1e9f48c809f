/*
 * 物体分组: named by a fixed group name that serves as both id and album name. Label models are
 * gathered through addLabelModel, and getLabels collapses them into distinct label strings. The
 * cover path, thumbnail, media type and duration come from an optional cover picture model. The
 * cover pid is set separately through setCoverPid and is not read from that model. The count falls
 * back to the size of the inherited picture list when no positive count has been set.
 */
package com.alibaba.selrovel.photokit.ai.model.group;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicLabelModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ListUtils3;

/**
 * 物体分组.
 */
public class SmartAlbumLabelGroupModel extends BaseAlbumGroupModel {

    private static final long serialVersionUID = 5049266273568267782L;

    private final String mGroupName;

    private SmartAlbumPictureModel mCoverModel;

    /**
     * Holds label entries in insertion order; addLabelModel never adds null, but getLabels still
     * skips nulls.
     */
    private final List<SmartAlbumPicLabelModel> mLabelModels = new ArrayList<SmartAlbumPicLabelModel>();

    private int mLabelId;

    /**
     * 当前分组中数据个数.
     */
    private int mGroupCount;

    /**
     * Kept apart from mCoverModel, so the pid and the cover picture can refer to different
     * pictures if the two setters disagree.
     */
    private long mCoverPid;

    public SmartAlbumLabelGroupModel(String groupName) {
        mGroupName = groupName;
    }

    public void setLabelId(int labelId) {
        this.mLabelId = labelId;
    }

    public int getLabelId() {
        return mLabelId;
    }

    public List<SmartAlbumPicLabelModel> getLabelModels() {
        return mLabelModels;
    }

    public void setCoverModel(SmartAlbumPictureModel coverModel) {
        this.mCoverModel = coverModel;
    }

    public void addLabelModel(SmartAlbumPicLabelModel model) {
        if (model == null) {
            return;
        }
        mLabelModels.add(model);
    }

    public void setGroupCount(int groupCount) {
        this.mGroupCount = groupCount;
    }

    /**
     * 获取当前分组中的实际个数.
     *
     * @return
     */
    @Override
    public int getAlbumGroupCount() {
        // A count of 0 or less means it was never set, so the pictures are counted instead. For
        // example, setGroupCount(0) with 3 pictures in the list returns 3.
        if (mGroupCount > 0) {
            return mGroupCount;
        }
        return ListUtils3.count(mPictureModelList);
    }

    @Override
    public SmartAlbumGroup getCategory() {
        return SmartAlbumGroup.THING;
    }

    @Override
    public String getId() {
        return mGroupName;
    }

    /**
     * 获取分组下包含的标签.
     *
     * @return
     */
    public List<String> getLabels() {
        // Returns a new empty list rather than a shared one, so callers may modify the result.
        if (CollectionUtils.isEmpty(mLabelModels)) {
            return new ArrayList<String>();
        }
        // A HashSet removes repeated labels but does not keep order. For example, "cat", "dog",
        // "cat" gives two entries in an unspecified order.
        final Set<String> labels = new HashSet<String>();
        for (SmartAlbumPicLabelModel labelModel : mLabelModels) {
            if (labelModel == null) {
                continue;
            }
            labels.add(labelModel.getLabel());
        }
        return new ArrayList<String>(labels);
    }

    @Override
    public String getAlbumName() {
        return mGroupName;
    }

    @Override
    public long getCoverPid() {
        return mCoverPid;
    }

    @Override
    public String getCoverPath() {
        if (mCoverModel == null) {
            return null;
        }
        return mCoverModel.getPath();
    }

    @Override
    public String getCoverThumbnail() {
        if (mCoverModel == null) {
            return null;
        }
        return mCoverModel.getThumbnail();
    }

    @Override
    public int getCoverMediaType() {
        if (mCoverModel == null) {
            // With no cover picture the media type defaults to 1, matching the other group types.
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

    public void setCoverPid(long coverPid) {
        mCoverPid = coverPid;
    }
}
