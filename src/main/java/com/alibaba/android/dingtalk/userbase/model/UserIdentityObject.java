package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * Who a user is, as pickers and recipient lists pass users around: id, nick and avatar.
 */
public class UserIdentityObject implements Serializable {
    public long uid;
    public String nick;
    public String mediaId;
}
