/*
 * Carries one contact search result: a list of users, a total, a hasMore flag, a cursor string and
 * a source tag taken from the nested enum. Fields are public and also reachable through getters
 * and setters. Nothing keeps total in line with the list size, and nothing requires a cursor when
 * hasMore is true.
 */
package com.alibaba.android.dingtalk.search.base.model;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.List;

/**
 * 通讯录搜索结果通用Model
 */

public class ContactSearchResultModel {

    public List<UserIdentityObject> users;
    public int total;
    public boolean hasMore;
    public String cursor;
    /**
     * Defaults to LocalContact, so a result whose producer never calls setSource reports that
     * source.
     */
    public ContactSource source = ContactSource.LocalContact;

    public enum ContactSource {
        LocalContact,
        OrgContact,
        ExternalContact,
        Alias,
        Friend,
        Recommend,
        Conversation,
    }

    public ContactSource getSource() {
        return source;
    }

    public String getCursor() {
        return cursor;
    }

    public int getTotal() {
        return total;
    }

    public List<UserIdentityObject> getUsers() {
        return users;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setSource(ContactSource source) {
        this.source = source;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }


    public void setTotal(int total) {
        this.total = total;
    }

    public void setUsers(List<UserIdentityObject> contacts){
        this.users = contacts;
    }
}
