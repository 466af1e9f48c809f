/*
 * Holds one page of organization-contact search results with paging state, logging text, rewritten
 * queries and an optional search tip. fromIdl builds it from an OrgContactModelList, converting
 * each contact through OrgContactObject.fromIdl and the tip through SearchTipsObject.fromIdl.
 * toNodeItemWrapperObject then hands the same data to a userbase OrgNodeItemWrapperObject, turning
 * contacts into node items and wrapping the tip in a SearchExtra2OrgListModel.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.alibaba.android.dingtalk.search.base.idl.model.OrgContactModel;
import com.alibaba.android.dingtalk.search.base.idl.model.OrgContactModelList;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.util.ArrayList;
import java.util.List;

public class OrgContactObjectList {
    public List<OrgContactObject> orgContacts;
    public int totalCount;
    public String nextCursor;
    public boolean hasMore;
    public String logMap;
    public List<String> realQueries;
    public String showText;
    public String moreInput;
    public SearchTipsObject searchTips;

    public static OrgContactObjectList fromIdl(OrgContactModelList IdlObj) {
        if (IdlObj == null) {
            return null;
        }

        OrgContactObjectList obj = new OrgContactObjectList();
        List<OrgContactModel> orgContactModelList = IdlObj.orgContactModelList;
        // orgContacts stays null when the model list is null or empty; null contacts are dropped,
        // so three models with one null give two entries.
        if (orgContactModelList != null && !orgContactModelList.isEmpty()) {
            List<OrgContactObject> objList = new ArrayList<OrgContactObject>();
            for (OrgContactModel model : IdlObj.orgContactModelList) {
                OrgContactObject relationObject = OrgContactObject.fromIdl(model);
                if (relationObject != null) {
                    objList.add(relationObject);
                }
            }
            obj.orgContacts = objList;
        }

        // totalCount is taken from the model, not counted from orgContacts, so it can differ from
        // the list size after null entries are dropped.
        obj.totalCount = ConvertVoUtil.convertInteger(IdlObj.totalCount);
        obj.nextCursor = IdlObj.nextCursor;
        obj.hasMore = ConvertVoUtil.convertBoolean(IdlObj.hasMore, false);
        obj.logMap = IdlObj.logMap;
        // The model field is spelled realQuerys; it is copied into a new list, so later changes to
        // the model's list do not reach this object.
        obj.realQueries = IdlObj.realQuerys != null ? new ArrayList<String>(IdlObj.realQuerys) : null;
        obj.showText = IdlObj.showText;
        obj.moreInput = IdlObj.moreInput;
        obj.searchTips = SearchTipsObject.fromIdl(IdlObj.searchTipsModel);
        return obj;
    }

    public static OrgNodeItemWrapperObject toNodeItemWrapperObject(OrgContactObjectList obj) {
        if (obj == null) {
            return null;
        }

        OrgNodeItemWrapperObject nodeItemWrapper = new OrgNodeItemWrapperObject();
        // Contacts pass through OrgContactObject.toNodeItemObjectList, which yields null for a
        // null or empty orgContacts.
        nodeItemWrapper.orgNodeItemObjectList = OrgContactObject.toNodeItemObjectList(obj.orgContacts);
        nodeItemWrapper.totalCount = obj.totalCount;
        nodeItemWrapper.nextCursor = obj.nextCursor;
        nodeItemWrapper.hasMore = obj.hasMore;
        nodeItemWrapper.logMap = obj.logMap;

        // Copied again, so the wrapper and this object do not share one query list.
        nodeItemWrapper.realQueries = obj.realQueries != null ? new ArrayList<String>(obj.realQueries) : null;
        nodeItemWrapper.showText = obj.showText;
        nodeItemWrapper.moreInput = obj.moreInput;

        // The search tip travels only inside the search extra; the wrapper gets a new extra even
        // when searchTips is null.
        SearchExtra2OrgListModel searchExtra = new SearchExtra2OrgListModel();
        searchExtra.searchTipsObject = obj.searchTips;
        nodeItemWrapper.searchExtra = searchExtra;

        return nodeItemWrapper;
    }
}
