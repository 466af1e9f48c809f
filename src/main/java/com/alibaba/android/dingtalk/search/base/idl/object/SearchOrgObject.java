/*
 * Represents an organization matched by search, built from a SearchOrgModel, with fromIdl
 * converting one entry and fromIdlList a list.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.alibaba.android.dingtalk.search.base.idl.model.SearchOrgModel;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchOrgObject {

    public long orgId;
    public String name;
    public String corpId;
    public String industry;

    public static SearchOrgObject fromIdl(SearchOrgModel IdlObj) {
        if (IdlObj == null) {
            return null;
        }

        SearchOrgObject obj = new SearchOrgObject();

        // orgId goes through ConvertVoUtil; name, corpId and industry are copied unchanged.
        obj.orgId = ConvertVoUtil.convertLong(IdlObj.orgId);
        obj.name = IdlObj.name;
        obj.corpId = IdlObj.corpId;
        obj.industry = IdlObj.industry;

        return obj;
    }

    public static List<SearchOrgObject> fromIdlList(List<SearchOrgModel> IdlObjList) {
        // A null list gives null and an empty list gives an empty list; null elements are skipped
        // before fromIdl, so every element of the result is non-null.
        if (IdlObjList == null) {
            return null;
        }

        List<SearchOrgObject> objList = new ArrayList<>();
        for (SearchOrgModel model : IdlObjList) {
            if (model == null) { continue; }
            objList.add(SearchOrgObject.fromIdl(model));
        }

        return objList;
    }
}
