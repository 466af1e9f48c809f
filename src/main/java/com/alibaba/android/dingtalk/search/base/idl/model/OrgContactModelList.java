/*
 * One page of organization contact results: the OrgContactModel list, a total count, and paging
 * via nextCursor and hasMore. It also holds logMap, rewritten queries, display text and an
 * optional SearchTipsModel. decode assigns indices 1 to 9 and ignores any other.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class OrgContactModelList implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<OrgContactModel> orgContactModelList;
    /**
     * totalCount is an Integer here but a Long in SearchFriendModelList, so the two lists need
     * differently typed values at index 2.
     */
    @FieldIndex(2)
    public Integer totalCount;
    @FieldIndex(3)
    public String nextCursor;
    @FieldIndex(4)
    public Boolean hasMore;
    @FieldIndex(5)
    public String logMap;
    @FieldIndex(6)
    public List<String> realQuerys;
    @FieldIndex(7)
    public String showText;
    @FieldIndex(8)
    public String moreInput;
    @FieldIndex(9)
    public SearchTipsModel searchTipsModel;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                orgContactModelList = (List<OrgContactModel>) o;
                break;
            case 2:
                totalCount = (Integer) o;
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
                realQuerys = (List<String>) o;
                break;
            case 7:
                showText = (String) o;
                break;
            case 8:
                moreInput = (String) o;
                break;
            case 9:
                // Receives a SearchTipsModel object that has already been decoded on its own.
                searchTipsModel = (SearchTipsModel) o;
                break;
        }
    }
}
