/*
 * Label group model named by ownName that adds a position index and a search-recommendation model
 * to the base label group. Both are plain fields set through the Indexable and SearchRecommendable
 * setters; the index is 0 and the recommendation null until set.
 */
package com.alibaba.selrovel.photokit.ai.album.honor;

import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumLabelGroupModel;

import unnamed.Indexable;
import unnamed.SearchRecommendable;

public class HonorSmartAlbumLabelGroupModel extends SmartAlbumLabelGroupModel implements SearchRecommendable, Indexable {
    private static final long serialVersionUID = -2711509298815486328L;
    private int index;
    private SearchRecommendModel mSearchRecommendModel;

    public HonorSmartAlbumLabelGroupModel(String ownName) {
        // The name is passed unchanged to the base label group.
        super(ownName);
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
