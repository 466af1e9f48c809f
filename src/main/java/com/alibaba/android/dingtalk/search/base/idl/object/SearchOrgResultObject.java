/*
 * Wraps the organizations found by search, converting the model's orgModelList through
 * SearchOrgObject.fromIdlList, so orgList is null when that list is null.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.alibaba.android.dingtalk.search.base.idl.model.SearchOrgResult;

import java.util.List;

public class SearchOrgResultObject {
    public List<SearchOrgObject> orgList;

    public static SearchOrgResultObject fromIdl(SearchOrgResult IdlObj) {
        if (IdlObj == null) {
            return null;
        }

        SearchOrgResultObject obj = new SearchOrgResultObject();
        obj.orgList = SearchOrgObject.fromIdlList(IdlObj.orgModelList);
        return obj;
    }
}
