package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * An org's display data.
 */
public class OrgInfoObject implements Serializable {
    public String logoMediaId;
}
