/*
 * Pairs an enable flag with a password string in a serializable object that LiveInfoObject and
 * LivePermissionObject each hold.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

/**
 * @Description 授权密码对象
 */
public final class AuthPasswordObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = 525299497747133451L;

    @SerializationOptions
    @FieldKey("enable")
    public boolean enable;

    /**
     * 授权密码
     */
    @SerializationOptions
    @FieldKey("password")
    public String password;

    @Override
    public String toString() {
        // Prints the password between single quotes, so a null password shows as 'null'.
        return "{" + "enable=" + enable + ", password='" + password + '\'' + '}';
    }
}
