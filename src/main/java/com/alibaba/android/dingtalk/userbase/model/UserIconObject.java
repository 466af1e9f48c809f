package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * One avatar of a conversation icon: a media id, or a nick the avatar is drawn from.
 */
public class UserIconObject implements Serializable {
    public String mediaId;
    public String nick;
}
