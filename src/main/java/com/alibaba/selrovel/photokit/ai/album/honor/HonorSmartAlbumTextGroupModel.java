/*
 * Text group model that keeps its own cover picture and item count and overrides the base class's
 * cover and count getters to read them. Each cover getter falls back when no cover has been set: 0
 * duration, media type 1, and a null path and thumbnail. The count is stored as a long, set from
 * an int and reported by getAlbumGroupCount as an int.
 */
package com.alibaba.selrovel.photokit.ai.album.honor;

import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumTextGroupModel;

import unnamed.Indexable;
import unnamed.SearchRecommendable;

public class HonorSmartAlbumTextGroupModel extends SmartAlbumTextGroupModel implements SearchRecommendable, Indexable {
    private static final long serialVersionUID = 2608131207099872480L;
    private int index;
    /**
     * Written only from an int in setGroupCount, so the int cast in getAlbumGroupCount loses
     * nothing.
     */
    private long groupCount;
    private SmartAlbumPictureModel coverModel;
    public SearchRecommendModel mSearchRecommendModel;

    public HonorSmartAlbumTextGroupModel(String ownName) {
        super(ownName);
    }

    @Override
    public int getAlbumGroupCount() {
        return (int) groupCount;
    }

    @Override
    public long getCoverDuration() {
        return coverModel != null ? coverModel.getDuration() : 0;
    }

    @Override
    public int getCoverMediaType() {
        // Without a cover the type defaults to 1, the same value the existence utility routes to
        // the image table.
        return coverModel == null ? 1 : coverModel.getMediaType();
    }

    @Override
    public String getCoverPath() {
        return coverModel != null ? coverModel.getPath() : null;
    }

    @Override
    public String getCoverThumbnail() {
        return coverModel != null ? coverModel.getThumbnail() : null;
    }

    /**
     * Same value as getAlbumGroupCount, returned as the stored long.
     */
    public long getGroupCount() {
        return groupCount;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public SearchRecommendModel getSearchRecommendModel() {
        return mSearchRecommendModel;
    }

    public void setCoverModel(SmartAlbumPictureModel coverModel) {
        this.coverModel = coverModel;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setSearchRecommendModel(SearchRecommendModel searchRecommendModel) {
        this.mSearchRecommendModel = searchRecommendModel;
    }
}
