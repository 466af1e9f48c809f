package com.alibaba.android.dingtalk.userbase.extensionpoint;

/**
 * A node of the organisation picker (RealmInterface.onOrgNodeSelected, which the realm module's default
 * ignores); no caller reads a field.
 */
public class OrgNodeObject implements java.io.Serializable {
}
