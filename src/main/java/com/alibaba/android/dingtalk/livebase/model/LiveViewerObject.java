/*
 * Holds one viewer's avatar, nick, numeric id and two duration counters, all tagged for
 * serialization; it defines no methods.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public class LiveViewerObject implements Serializable {
    private static final long serialVersionUID = -4973633840279093005L;
    /**
     * 头像url
     */
    @SerializationOptions
    @FieldKey("avatarMedia")
    public String avatarMedia;
    /**
     * 昵称
     */
    @SerializationOptions
    @FieldKey("nick")
    public String nick;
    /**
     * 用户ID
     */
    @SerializationOptions
    @FieldKey("openId")
    public long openId;
    /**
     * 总停留时长
     */
    @SerializationOptions
    @FieldKey("playDuration")
    public long playDuration;
    /**
     * 总观看时长
     */
    @SerializationOptions
    @FieldKey("playRecordDuration")
    public long playRecordDuration;
    /**
     * A long here, unlike the int status fields of the other models in this package, and no
     * constants define its values.
     */
    @SerializationOptions
    @FieldKey("status")
    public long status;
}
