package com.alibaba.android.dingtalk.search.base.model;

/**
 * The hint a search bar shows (SearchInterface.getSearchHint / getSearchHintFor). No code reads a
 * member of it, so none is declared.
 */
public class SearchViewHintObject {
}
