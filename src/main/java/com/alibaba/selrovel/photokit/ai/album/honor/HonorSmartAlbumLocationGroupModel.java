/*
 * Location group model built from a cover picture and a group count, both handed to the base
 * location group, with an added position index and search-recommendation model. The recommendation
 * field is public, so it can be read or replaced without the accessors; the index stays 0 until
 * setIndex.
 */
package com.alibaba.selrovel.photokit.ai.album.honor;

import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumLocationGroupModel;

import unnamed.Indexable;
import unnamed.SearchRecommendable;

public class HonorSmartAlbumLocationGroupModel extends SmartAlbumLocationGroupModel implements SearchRecommendable, Indexable {
    private static final long serialVersionUID = -7275559928200625397L;
    public SearchRecommendModel mSearchRecommendModel;
    private int index;

    public HonorSmartAlbumLocationGroupModel(SmartAlbumPictureModel coverModel, int groupCount) {
        // The cover and count are kept only by the base class; this class stores no copy of them.
        super(coverModel, groupCount);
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
