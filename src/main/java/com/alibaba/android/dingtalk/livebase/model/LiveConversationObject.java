package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

/**
 * Summarizes a live session as linked to a conversation, with title, room id, cover, start time,
 * anchor id and nickname, cid and cidName, jump address, live uuid and a type code. All fields are
 * public, serializable and carry no behavior.
 */
public class LiveConversationObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = -3400484823550254354L;

    @SerializationOptions
    @FieldKey("title")
    public String title;

    @SerializationOptions
    @FieldKey("roomId")
    public String roomId;

    @SerializationOptions
    @FieldKey("coverUrl")
    public String coverUrl;

    /**
     * Stored as a long, and this class fixes no unit for it.
     */
    @SerializationOptions
    @FieldKey("startTime")
    public long startTime;

    @SerializationOptions
    @FieldKey("anchorId")
    public long anchorId;

    @SerializationOptions
    @FieldKey("anchorNickname")
    public String anchorNickname;

    @SerializationOptions
    @FieldKey("cid")
    public String cid;

    @SerializationOptions
    @FieldKey("cidName")
    public String cidName;

    @SerializationOptions
    @FieldKey("jumpUrl")
    public String jumpUrl;

    @SerializationOptions
    @FieldKey("liveUuid")
    public String liveUuid;

    /**
     * A plain int; no enum or constants here give its values a meaning.
     */
    @SerializationOptions
    @FieldKey("type")
    public int type;
}
