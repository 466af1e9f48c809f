/*
 * Carries a live's visibility settings: a public type code, the list of visible organization ids
 * and an optional AuthPasswordObject.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public class LivePermissionObject implements Serializable {

    /**
     * 附加的鉴权密码
     */
    @SerializationOptions
    @FieldKey("authPassword")
    public AuthPasswordObject authPassword;

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = -8094758837667153680L;

    /**
     * 直播公开类型
     */
    @SerializationOptions
    @FieldKey("publicType")
    public int publicType;

    /**
     * 可见组织列表
     */
    @SerializationOptions
    @FieldKey("orgIdList")
    public List<Long> orgIdList;

    @Override
    public String toString() {
        // Prints authPassword last even though it is declared first, through
        // AuthPasswordObject.toString, which includes the password text.
        return "{" + "publicType=" + publicType + ", orgIdList=" + orgIdList + ", authPassword=" + authPassword + '}';
    }
}
