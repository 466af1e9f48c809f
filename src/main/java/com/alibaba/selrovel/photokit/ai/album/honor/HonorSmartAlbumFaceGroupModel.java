/*
 * Face group model that adds a position index, a face-group tag and an attached
 * search-recommendation model to the base face group. getFaceGroupId is overridden to return the
 * tag set through setFaceGroupTag, so the id is null until that setter runs.
 */
package com.alibaba.selrovel.photokit.ai.album.honor;

import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumFaceGroupModel;

import unnamed.Indexable;
import unnamed.SearchRecommendable;

public class HonorSmartAlbumFaceGroupModel extends SmartAlbumFaceGroupModel implements SearchRecommendable, Indexable {
    private static final long serialVersionUID = 5809180472254457578L;
    private int index;
    private String faceGroupTag;
    /**
     * Public field, so it can be written directly as well as through setSearchRecommendModel.
     */
    public SearchRecommendModel mSearchRecommendModel;

    public HonorSmartAlbumFaceGroupModel() {
        super();
    }

    @Override
    public String getFaceGroupId() {
        return faceGroupTag;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public SearchRecommendModel getSearchRecommendModel() {
        return mSearchRecommendModel;
    }

    /**
     * The only way to set the value that getFaceGroupId returns.
     */
    public void setFaceGroupTag(String faceGroupTag) {
        this.faceGroupTag = faceGroupTag;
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
