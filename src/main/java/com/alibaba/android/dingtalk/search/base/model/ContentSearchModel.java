/*
 * Plain holder for a found item's title, content and sender, plus an exact-match flag.
 */
package com.alibaba.android.dingtalk.search.base.model;

public class ContentSearchModel {
    public String title;
    public String content;
    public String sender;
    public boolean exactMatch;
}
