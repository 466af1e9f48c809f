package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.search.base.idl.object.SearchExtra2OrgListModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of org nodes (a search result page) with its paging state.
 */
public class OrgNodeItemWrapperObject implements Serializable {
    public List<OrgNodeItemObject> orgNodeItemObjectList;
    public int totalCount;
    public String nextCursor;
    public boolean hasMore;
    public String logMap;
    public List<String> realQueries;
    public String showText;
    public String moreInput;
    public SearchExtra2OrgListModel searchExtra;
}
