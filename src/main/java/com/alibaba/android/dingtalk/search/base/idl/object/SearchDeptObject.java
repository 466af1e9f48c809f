/*
 * Carries a department attached to a search-result contact and converts it in two steps: fromIdl
 * and fromIdlList read SearchDeptModel data, and toOrgDeptObject and toOrgDeptObjectList produce
 * userbase OrgDeptObject values. The department holds no organization id of its own, so the caller
 * supplies orgId when converting outward. Both list methods return null, not an empty list, for a
 * null or empty input, and they skip null elements.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.alibaba.android.dingtalk.search.base.idl.model.SearchDeptModel;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchDeptObject {
    public long deptId;
    public String deptName;
    public int memberCount;
    public String shortDept;

    public static SearchDeptObject fromIdl(SearchDeptModel idlObj) {
        if (idlObj == null) {
            return null;
        }

        SearchDeptObject obj = new SearchDeptObject();
        // deptId and memberCount are unboxed through ConvertVoUtil; the name and shortDept strings
        // are copied unchanged.
        obj.deptId = ConvertVoUtil.convertLong(idlObj.deptId);
        obj.deptName = idlObj.deptName;
        obj.memberCount = ConvertVoUtil.convertInteger(idlObj.memberCount);
        obj.shortDept = idlObj.shortDept;
        return obj;
    }

    public static List<SearchDeptObject> fromIdlList(List<SearchDeptModel> idlObjList) {
        if (idlObjList == null || idlObjList.isEmpty()) {
            return null;
        }

        List<SearchDeptObject> objList = new ArrayList<SearchDeptObject>();
        for (SearchDeptModel model : idlObjList) {
            SearchDeptObject relationObject = SearchDeptObject.fromIdl(model);
            if (relationObject != null) {
                objList.add(relationObject);
            }
        }
        return objList;
    }

    /**
     * orgId is stamped onto the produced department; OrgContactObject passes the contact's orgId.
     */
    public static OrgDeptObject toOrgDeptObject(SearchDeptObject obj, long orgId) {
        if (obj == null) {
            return null;
        }

        OrgDeptObject deptObject = new OrgDeptObject();
        deptObject.orgId = orgId;
        deptObject.deptId = obj.deptId;
        deptObject.deptName = obj.deptName;
        deptObject.memberCount = obj.memberCount;
        deptObject.shortDept = obj.shortDept;

        return deptObject;
    }

    /**
     * Example: two departments with orgId 5 give two OrgDeptObject values that both carry orgId 5,
     * while a list holding only nulls gives an empty list rather than null.
     */
    public static List<OrgDeptObject> toOrgDeptObjectList(List<SearchDeptObject> objList, long orgId) {
        if (objList == null || objList.isEmpty()) {
            return null;
        }

        List<OrgDeptObject> deptObjectList = new ArrayList<OrgDeptObject>();
        for (SearchDeptObject obj : objList) {
            OrgDeptObject deptObject = SearchDeptObject.toOrgDeptObject(obj, orgId);
            if (deptObject != null) {
                deptObjectList.add(deptObject);
            }
        }

        return deptObjectList;
    }
}
