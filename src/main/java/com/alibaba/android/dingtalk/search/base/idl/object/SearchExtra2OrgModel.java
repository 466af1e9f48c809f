/*
 * Serializable bundle of search-only details that OrgContactObject.toNodeItemObject attaches to a
 * contact node item, with each field marked by SerializationOptions.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import java.io.Serializable;

import unnamed.SerializationOptions;

public class SearchExtra2OrgModel implements Serializable {
    private static final long serialVersionUID = 5773775743141496636L;

    @SerializationOptions
    public String searchCallbackMode = "fuzzy";

    @SerializationOptions
    public double searchCredibility;

    @SerializationOptions
    public String explain;

    @SerializationOptions
    public String title;

    @SerializationOptions
    public String mobile;

    @SerializationOptions
    public int empStatus;

    @SerializationOptions
    public String extHitField;

    @SerializationOptions
    public String showDept;

    @SerializationOptions
    public String intimacyType;
}
