/*
 * Holds one page of friend search results with its paging and logging data, built from a
 * SearchFriendModelList.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.alibaba.android.dingtalk.search.base.idl.model.SearchFriendModelList;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.util.ArrayList;
import java.util.List;

public final class SearchFriendObjectList {
    public List<SearchFriendObject> friends;
    /**
     * totalCount is a long here, while OrgContactObjectList uses an int.
     */
    public long totalCount;
    public String nextCursor;
    public boolean hasMore;
    public String logMap;
    public List<String> realQueries;

    public static SearchFriendObjectList fromIdl(SearchFriendModelList IdlObj) {
        if (IdlObj == null) {
            return null;
        }

        SearchFriendObjectList obj = new SearchFriendObjectList();
        // friends is null only when friendModels is null; an empty model list gives an empty list.
        obj.friends = SearchFriendObject.fromIdlList(IdlObj.friendModels);
        obj.totalCount = ConvertVoUtil.convertLong(IdlObj.totalCount);
        obj.nextCursor = IdlObj.nextCursor;
        obj.hasMore = ConvertVoUtil.convertBoolean(IdlObj.hasMore, false);
        obj.logMap = IdlObj.logMap;
        // realQuerys is copied into a new list, or left null when absent.
        obj.realQueries = IdlObj.realQuerys != null ? new ArrayList<String>(IdlObj.realQuerys) : null;

        return obj;
    }
}
