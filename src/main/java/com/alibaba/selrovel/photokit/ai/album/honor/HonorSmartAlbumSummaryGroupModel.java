/*
 * Summary group model that carries the count, summary type and search-recommendation model for one
 * smart-album summary entry, all set through the SmartAlbumSummaryItem and SearchRecommendable
 * setters. getAlbumGroupCount reports the value from setCount rather than anything computed by the
 * base class, so it stays 0 until setCount is called.
 */
package com.alibaba.selrovel.photokit.ai.album.honor;

import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumSummaryGroupModel;

import unnamed.SmartAlbumSummaryItem;
import unnamed.SearchRecommendable;

public class HonorSmartAlbumSummaryGroupModel extends SmartAlbumSummaryGroupModel implements SearchRecommendable, SmartAlbumSummaryItem {
    private static final long serialVersionUID = -1057808440363253099L;
    public SearchRecommendModel mSearchRecommendModel;
    private int mCount;
    /**
     * Which SmartAlbumGroup this summary represents; null until setSummaryType runs.
     */
    private SmartAlbumGroup mSummaryType;

    public HonorSmartAlbumSummaryGroupModel() {
    }

    @Override
    public int getAlbumGroupCount() {
        return mCount;
    }

    @Override
    public SearchRecommendModel getSearchRecommendModel() {
        return mSearchRecommendModel;
    }

    @Override
    public SmartAlbumGroup getSummaryType() {
        return mSummaryType;
    }

    @Override
    public void setCount(int count) {
        this.mCount = count;
    }

    @Override
    public void setSearchRecommendModel(SearchRecommendModel searchRecommendModel) {
        this.mSearchRecommendModel = searchRecommendModel;
    }

    @Override
    public void setSummaryType(SmartAlbumGroup smartAlbumGroup) {
        this.mSummaryType = smartAlbumGroup;
    }
}
