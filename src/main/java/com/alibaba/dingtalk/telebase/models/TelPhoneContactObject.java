/*
 * The contact data taken by TelPhoneContactInterface.addContact. Its fields are protected and have
 * no getters here, so only subclasses or code in this package can read them.
 */
package com.alibaba.dingtalk.telebase.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TelPhoneContactObject {
    protected String name;
    protected int type;
    protected byte[] avatar;
    protected String nickname;
    protected List<String> phoneNumbers;
    protected String company;
    /** 岗位 */
    protected String jobTitle;
    /** 备注*/
    protected String note;
    /** 部门 */
    protected String department;

    /**
     * Leaves every reference null and type 0.
     */
    public TelPhoneContactObject() {
    }

    public TelPhoneContactObject(String name, int type, byte[] avatar, String nickname, List<String> phoneNumbers, String company, String jobTitle, String note, String department) {
        this.name = name;
        this.type = type;
        // A null or empty avatar leaves the field null. A non-empty one is copied, so later writes
        // to the caller's array do not change this object.
        if(avatar != null && avatar.length > 0) {
            this.avatar = Arrays.copyOf(avatar, avatar.length);
        }
        this.nickname = nickname;
        // An empty list becomes null, not an empty list. A two-number list becomes a new ArrayList
        // holding both, independent of the caller's list.
        if(phoneNumbers != null && !phoneNumbers.isEmpty()) {
            this.phoneNumbers = new ArrayList<String>();
            this.phoneNumbers.addAll(phoneNumbers);
        }
        this.company = company;
        this.jobTitle = jobTitle;
        this.note = note;
        this.department = department;
    }
}
