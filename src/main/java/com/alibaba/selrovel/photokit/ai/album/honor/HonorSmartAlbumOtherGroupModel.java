/*
 * Group model for other group types, keyed by the int groupType passed to the base class, that
 * adds a position index and a search-recommendation model through the Indexable and
 * SearchRecommendable accessors.
 */
package com.alibaba.selrovel.photokit.ai.album.honor;

import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumOtherGroupModel;

import unnamed.Indexable;
import unnamed.SearchRecommendable;

public class HonorSmartAlbumOtherGroupModel extends SmartAlbumOtherGroupModel implements SearchRecommendable, Indexable {
    private static final long serialVersionUID = -3201098882182977365L;
    public SearchRecommendModel mSearchRecommendModel;
    private int index;

    /**
     * groupType is forwarded unchanged; no range check happens here.
     */
    public HonorSmartAlbumOtherGroupModel(int groupType) {
        super(groupType);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public SearchRecommendModel getSearchRecommendModel() {
        return mSearchRecommendModel;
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
