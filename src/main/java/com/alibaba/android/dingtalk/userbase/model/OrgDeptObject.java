package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A department of an org, as the contact module hands it on.
 */
public class OrgDeptObject implements Serializable {
    public long orgId;
    public long deptId;
    public String deptName;
    public int memberCount;
    public String shortDept;
}
