/*
 * Page of friend search results: SearchFriendModel entries, a Long total, nextCursor and hasMore
 * for paging, a logMap string and realQuerys. decode assigns indices 1 to 6 and ignores the
 * others.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SearchFriendModelList implements IntPayloadDecoder {
    /**
     * 联系人列表
     */
    @FieldIndex(1)
    public List<SearchFriendModel> friendModels;

    /**
     * This is a Long, unlike the Integer totalCount of OrgContactModelList, so an Integer at index
     * 2 throws ClassCastException.
     */
    @FieldIndex(2)
    public Long totalCount;

    @FieldIndex(3)
    public String nextCursor;

    @FieldIndex(4)
    public Boolean hasMore;

    @FieldIndex(5)
    public String logMap;

    @FieldIndex(6)
    public List<String> realQuerys;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                friendModels = (List<SearchFriendModel>) o;
                break;
            case 2:
                totalCount = (Long) o;
                break;
            case 3:
                nextCursor = (String) o;
                break;
            case 4:
                hasMore = (Boolean) o;
                break;
            case 5:
                logMap = (String) o;
                break;
            case 6:
                // The list cast is unchecked; elements that are not Strings fail only when read.
                realQuerys = (List<String>) o;
                break;
        }
    }
}
