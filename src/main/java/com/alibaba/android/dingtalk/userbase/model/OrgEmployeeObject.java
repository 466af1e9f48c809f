package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user as an employee of one org: the org's names for them and their departments.
 */
public class OrgEmployeeObject implements Serializable {
    public long uid;
    public long orgId;
    public String orgName;
    public String orgUserName;
    public String orgStaffId;
    public String orgNickName;
    public List<OrgDeptObject> deptList;
    public String orgEmail;
}
