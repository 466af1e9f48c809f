/*
 * Serializable bean pairing a search key and a recommend string with a list of recommendation
 * entries of a serializable type T. The fields start null and are replaced wholesale by the
 * setters, and the list getter hands back the stored list itself.
 */
package com.alibaba.selrovel.photokit.ai.album.honor;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchRecommendModel<T extends Serializable> implements Serializable {
    private static final long serialVersionUID = -6159273280302255269L;
    private ArrayList<T> mSearchRecommends;
    private String mSearchKey;
    private String mRecommend;

    public String getRecommend() {
        return mRecommend;
    }

    public String getSearchKey() {
        return mSearchKey;
    }

    public ArrayList<T> getSearchRecommends() {
        return mSearchRecommends;
    }

    public void setRecommend(String recommend) {
        this.mRecommend = recommend;
    }

    public void setSearchKey(String searchKey) {
        this.mSearchKey = searchKey;
    }

    public void setSearchRecommends(ArrayList<T> searchRecommends) {
        this.mSearchRecommends = searchRecommends;
    }

    @Override
    public String toString() {
        // Prints all three fields and quotes the two strings; a null list prints as null.
        return "SearchRecommendModel{" + "mSearchRecommends=" + mSearchRecommends + ", mSearchKey='" + mSearchKey + '\'' + ", mRecommend='" + mRecommend + '\'' + '}';
    }
}
