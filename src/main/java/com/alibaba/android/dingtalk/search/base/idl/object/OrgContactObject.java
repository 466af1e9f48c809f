/*
 * Represents an organization contact returned by contact search and converts it between shapes.
 * fromIdl builds it from an OrgContactModel, and toNodeItemObject turns it into a userbase
 * OrgNodeItemObject. That method combines toUserProfileObject for identity fields,
 * toEmployeeObject for org and department fields, and a SearchExtra2OrgModel holding search-only
 * data such as match mode and credibility. toNodeItemObjectList applies this to a whole result
 * list. Every converter returns null for null input.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.search.base.idl.model.OrgContactModel;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.util.ArrayList;
import java.util.List;

public class OrgContactObject {
    public long uid;
    public boolean isActive;
    public boolean hasSubordinate;
    /**
     * The 0 initializer only holds until fromIdl overwrites it with the converted model value.
     */
    public int empStatus = 0;

    public String realName;
    public String orgNickName;
    public String orgEmail;

    public int userType;
    /**
     * Filled from the model's ver field and later exposed as UserProfileObject.tag.
     */
    public int version;

    public String avatarMediaId;
    public boolean isDataComplete;

    public long orgId;
    public String nick;
    public String orgUserName;
    public String orgName;
    public String orgStaffId;

    public String hitField;// 这个是命中的字段，用来高亮

    public List<SearchDeptObject> depts;

    public double score;
    public long timeStamp;
    public String extension;

    /**
     * Match mode of the search hit; toNodeItemObject copies it to both the node item and its
     * search extra.
     */
    public String callBackMode;
    /**
     * Credibility of the match; it goes to searchCredibility on both the node item and its search
     * extra.
     */
    public double believable;

    public String explain;
    public String title;
    public String mobile;
    public String extHitField;
    public String showDept;
    public String intimacyType;

    public static OrgContactObject fromIdl(OrgContactModel IdlObj) {
        if (IdlObj == null) {
            return null;
        }

        OrgContactObject obj = new OrgContactObject();

        obj.uid = ConvertVoUtil.convertLong(IdlObj.uid);
        obj.hasSubordinate = ConvertVoUtil.convertBoolean(IdlObj.hasSubordinate, false);
        obj.orgId = ConvertVoUtil.convertLong(IdlObj.orgId);
        obj.orgName = IdlObj.orgName;
        obj.orgUserName = IdlObj.orgUserName;

        // Departments go through SearchDeptObject.fromIdlList, which gives null for a null or
        // empty list and drops null entries.
        obj.depts = SearchDeptObject.fromIdlList(IdlObj.depts);
        obj.orgStaffId = IdlObj.orgStaffId;
        obj.nick = IdlObj.nick;
        obj.orgNickName = IdlObj.orgNickName;
        obj.isActive = ConvertVoUtil.convertBoolean(IdlObj.isActive, false);

        // The model's ver field becomes version here.
        obj.version = ConvertVoUtil.convertInteger(IdlObj.ver);
        obj.isDataComplete = ConvertVoUtil.convertBoolean(IdlObj.isDataComplete, false);

        // The model's name field is stored as realName.
        obj.realName = IdlObj.name;
        obj.userType = ConvertVoUtil.convertInteger(IdlObj.type);

        obj.hitField = IdlObj.hitField;
        obj.avatarMediaId = IdlObj.avatarMediaId;
        obj.score = ConvertVoUtil.convertDouble(IdlObj.score);
        obj.timeStamp = ConvertVoUtil.convertLong(IdlObj.timeStamp);
        obj.extension = IdlObj.extension;
        obj.callBackMode = IdlObj.callBackMode;
        obj.orgEmail = IdlObj.orgEmail;
        // believable is the only double converted with an extra argument, 1.0; score uses the
        // one-argument form.
        obj.believable = ConvertVoUtil.convertDouble(IdlObj.believable, 1.0);
        obj.explain = IdlObj.explain;
        obj.title = IdlObj.title;
        obj.mobile = IdlObj.mobile;
        obj.empStatus = ConvertVoUtil.convertInteger(IdlObj.empStatus);

        obj.extHitField = IdlObj.extHitField;
        obj.showDept = IdlObj.showDept;
        obj.intimacyType = IdlObj.intimacyType;
        return obj;

    }

    /**
     * 忽略
     */
    public static OrgDeptObject toDeptObject(OrgContactObject obj) {
        return null;
    }

    /**
     * 转换为员工
     */
    public static OrgEmployeeObject toEmployeeObject(OrgContactObject obj) {
        if (obj == null) {
            return null;
        }

        OrgEmployeeObject employeeObject = new OrgEmployeeObject();
        employeeObject.uid = obj.uid;
        employeeObject.orgId = obj.orgId;
        employeeObject.orgName = obj.orgName;
        // Falls back to nick when orgUserName is null or empty per TextUtils.isEmpty; for example
        // orgUserName "" and nick "a" gives "a". orgNickName below follows the same rule.
        employeeObject.orgUserName = TextUtils.isEmpty(obj.orgUserName) ? obj.nick : obj.orgUserName;
        employeeObject.orgStaffId = obj.orgStaffId;
        employeeObject.orgNickName = TextUtils.isEmpty(obj.orgNickName) ? obj.nick : obj.orgNickName;
        // Departments are rebuilt with the contact's own orgId, since SearchDeptObject stores
        // none; null or empty depts leave deptList null.
        employeeObject.deptList = SearchDeptObject.toOrgDeptObjectList(obj.depts, obj.orgId);
        employeeObject.orgEmail = obj.orgEmail;

        return employeeObject;
    }

    public static OrgNodeItemObject toNodeItemObject(OrgContactObject obj) {
        if (obj == null) {
            return null;
        }

        OrgNodeItemObject nodeItem = new OrgNodeItemObject();
        // This method marks every contact as an employee node, which is why deptObject is set to
        // null below.
        nodeItem.nodeType = OrgNodeItemObject.NodeType.EMPLOYEE;

        nodeItem.userProfileObject = OrgContactObject.toUserProfileObject(obj);
        nodeItem.employeeObject = OrgContactObject.toEmployeeObject(obj);
        nodeItem.deptObject = null;
        nodeItem.hitField = obj.hitField;

        // Match mode and credibility are set both on the node item and inside fromSearchExtra.
        nodeItem.searchCallbackMode = obj.callBackMode;
        nodeItem.searchCredibility = obj.believable;
        // SearchExtra2OrgModel starts with searchCallbackMode "fuzzy", but the next line
        // overwrites it with callBackMode even when that is null.
        SearchExtra2OrgModel searchExtra = new SearchExtra2OrgModel();
        searchExtra.searchCallbackMode = obj.callBackMode;
        searchExtra.searchCredibility = obj.believable;
        searchExtra.explain = obj.explain;
        searchExtra.title = obj.title;
        searchExtra.mobile = obj.mobile;
        searchExtra.empStatus = obj.empStatus;
        searchExtra.extHitField = obj.extHitField;
        searchExtra.showDept = obj.showDept;
        searchExtra.intimacyType = obj.intimacyType;
        nodeItem.fromSearchExtra = searchExtra;

        return nodeItem;
    }

    public static List<OrgNodeItemObject> toNodeItemObjectList(List<OrgContactObject> objList) {
        // Returns null rather than an empty list for a null or empty input; null contacts are
        // dropped because toNodeItemObject returns null for them, so [a, null] gives one node
        // item.
        if (objList == null || objList.isEmpty()) {
            return null;
        }

        List<OrgNodeItemObject> nodeItemList = new ArrayList<OrgNodeItemObject>();
        for (OrgContactObject obj : objList) {
            OrgNodeItemObject nodeItem = OrgContactObject.toNodeItemObject(obj);
            if (nodeItem != null) {
                nodeItemList.add(nodeItem);
            }
        }

        return nodeItemList;
    }

    public static UserProfileObject toUserProfileObject(OrgContactObject obj) {
        if (obj == null) {
            return null;
        }

        UserProfileObject userProfileObject = new UserProfileObject();
        userProfileObject.isActive = obj.isActive;
        userProfileObject.uid = obj.uid;
        userProfileObject.avatarMediaId = obj.avatarMediaId;
        // The contact's version is what fills tag.
        userProfileObject.tag = obj.version;
        userProfileObject.isDataComplete = obj.isDataComplete;
        userProfileObject.nick = obj.nick;
        userProfileObject.realName = obj.realName;
        userProfileObject.userType = obj.userType;
        userProfileObject.orgEmail = obj.orgEmail;

        return userProfileObject;
    }
}
