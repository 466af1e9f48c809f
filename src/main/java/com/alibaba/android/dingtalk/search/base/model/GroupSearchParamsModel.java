/*
 * Plain holder for group search input: an owner id, conversation ids, a keyword and a type code.
 */
package com.alibaba.android.dingtalk.search.base.model;

import java.util.List;

public class GroupSearchParamsModel {
    public String  ownerId;
    public List<String> conversationIds;
    public String keyword;
    public int type;
}
