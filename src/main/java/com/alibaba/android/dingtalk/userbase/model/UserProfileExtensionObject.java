package com.alibaba.android.dingtalk.userbase.model;

import java.util.List;

/**
 * The current user's profile with the ids of the orgs in the user's chosen order.
 */
public class UserProfileExtensionObject extends UserProfileObject {
    public List<Long> orgSelectOrder;
}
