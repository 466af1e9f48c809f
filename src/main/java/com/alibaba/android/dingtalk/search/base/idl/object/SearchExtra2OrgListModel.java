/*
 * Serializable holder that carries a contact search tip alongside an OrgNodeItemWrapperObject.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import java.io.Serializable;

import unnamed.SerializationOptions;

public class SearchExtra2OrgListModel implements Serializable {
    @SerializationOptions
    public SearchTipsObject searchTipsObject;
}
