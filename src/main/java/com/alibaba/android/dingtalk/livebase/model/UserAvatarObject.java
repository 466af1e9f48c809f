/*
 * Holds one user's numeric uid, nickname and avatar media id; unlike LiveUserObject it defines no
 * equals or hashCode, so instances compare by identity.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public class UserAvatarObject implements Serializable {
    private static final long serialVersionUID = 7017886851017811681L;
    @SerializationOptions
    @FieldKey("mediaId")
    public String mediaId;
    @SerializationOptions
    @FieldKey("nickName")
    public String nickName;
    @SerializationOptions
    @FieldKey("uid")
    public long uid;
}
