package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A user's profile as the contact module hands it on.
 */
public class UserProfileObject implements Serializable {
    public long uid;
    public boolean isActive;
    public String avatarMediaId;
    public long tag;
    public boolean isDataComplete;
    public String nick;
    public String realName;
    public int userType;
    public String orgEmail;
}
