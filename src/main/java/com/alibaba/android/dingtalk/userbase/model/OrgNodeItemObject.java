package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.search.base.idl.object.SearchExtra2OrgModel;

import java.io.Serializable;

/**
 * One node of an org tree: an employee (with profile) or a department, with what a search hit on
 * it carried.
 */
public class OrgNodeItemObject implements Serializable {

    public enum NodeType {
        EMPLOYEE,
        DEPT
    }

    public NodeType nodeType;
    public UserProfileObject userProfileObject;
    public OrgEmployeeObject employeeObject;
    public OrgDeptObject deptObject;
    public String hitField;
    public String searchCallbackMode;
    public double searchCredibility;
    public SearchExtra2OrgModel fromSearchExtra;
}
