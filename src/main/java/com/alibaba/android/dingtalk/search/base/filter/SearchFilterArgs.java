/*
 * Plain generic holder that pairs a query string with two lists of type T, items and extraItems.
 */
package com.alibaba.android.dingtalk.search.base.filter;

import java.util.List;

public class SearchFilterArgs<T> {
    public String query;

    public List<T> items;

    public List<T> extraItems;
}
