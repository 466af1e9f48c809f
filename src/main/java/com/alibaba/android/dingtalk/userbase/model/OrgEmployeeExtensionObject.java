package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * The current user's membership of one org.
 */
public class OrgEmployeeExtensionObject implements Serializable {
    public String orgName;
}
