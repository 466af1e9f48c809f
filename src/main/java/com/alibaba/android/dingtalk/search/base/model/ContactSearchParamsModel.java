/*
 * Holds the inputs of a contact search as public mutable fields with matching getters and setters:
 * a keyword, an offset, a count, a type code and two include flags. Nothing is validated here; the
 * caller fills the fields in and passes the object on.
 */
package com.alibaba.android.dingtalk.search.base.model;

/**
 * 通讯录搜索通用Model
 */

public class ContactSearchParamsModel {

    public String keyword;
    public long offset;
    public int count;
    public int type;
    /**
     * Both include flags start true, so a new instance asks for contacts and for groups until a
     * setter turns one off.
     */
    public boolean includeContacts = true;

    public boolean includeGroups = true;



    public String getKeyword() {
        return keyword;
    }

    public int getCount() {
        return count;
    }

    public long getOffset() {
        return offset;
    }

    public int getType() {
        return type;
    }

    public boolean isIncludeContacts() {
        return this.includeContacts;
    }

    public boolean isIncludeGroups() {
        return this.includeGroups;
    }

    public void setIncludeContacts(boolean includeContacts) {
        this.includeContacts = includeContacts;
    }

    public void setIncludeGroups(boolean includeGroups) {
        this.includeGroups = includeGroups;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setType(int type) {
        this.type = type;
    }
}
