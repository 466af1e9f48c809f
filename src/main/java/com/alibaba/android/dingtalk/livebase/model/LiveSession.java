/*
 * Describes one live session, mixing fields tagged for serialization with untagged ones and an
 * optional LivePlayObject. A SessionKey derived from three fields is cached in a private field,
 * and getUniqueId gives a second, string identity built from two others. toString hides three text
 * fields and nests the play object's own dump.
 */
package com.alibaba.android.dingtalk.livebase.model;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.KeyBuilder;
import unnamed.SerializationOptions;
import unnamed.SessionKey;

public class LiveSession implements Serializable {
    /**
     * floatingWindowType is a plain int stored as given; these constants are not read by this
     * class.
     */
    public static final int WINDOW_TYPE_FOLLOW = 2;
    public static final int WINDOW_TYPE_FORECAST = 1;
    public static final int WINDOW_TYPE_GROUP = 0;
    public static final int WINDOW_TYPE_ORG = 3;
    private static final long serialVersionUID = 6886517380239264523L;

    /**
     * cid, convId and convTitle carry no FieldKey or SerializationOptions, and neither do
     * isFromJoinedMultiGroups, livePlayObject, source, status and sticker.
     */
    public String cid;
    public String convId;
    public String convTitle;
    @SerializationOptions
    @FieldKey("coverThumbUrl")
    public String coverThumbUrl;
    @SerializationOptions
    @FieldKey("coverUrl")
    public String coverUrl;
    @SerializationOptions
    @FieldKey("extension")
    public String extension;
    @SerializationOptions
    @FieldKey("floatVersion")
    public String floatVersion;
    @SerializationOptions
    @FieldKey("floatingWindowType")
    public int floatingWindowType;
    @SerializationOptions
    @FieldKey("fromSource")
    public int fromSource;
    public boolean isFromJoinedMultiGroups;
    @SerializationOptions
    @FieldKey("jumpUrl")
    public String jumpUrl;
    /**
     * Cache for getKey; it stays null until getKey or resetKey runs, and toString prints this
     * field directly, so it can show null.
     */
    private SessionKey key;
    public LivePlayObject livePlayObject;
    @SerializationOptions
    @FieldKey("nickName")
    public String nickName;
    @SerializationOptions
    @FieldKey("roomId")
    public String roomId;
    public String source;
    @SerializationOptions
    @FieldKey("startTime")
    public long startTime;
    public int status;
    public int sticker;
    @SerializationOptions
    @FieldKey("timestamp")
    public long timestamp;
    @SerializationOptions
    @FieldKey("title")
    public String title;
    @SerializationOptions
    @FieldKey("uuid")
    public String uuid;

    /**
     * Builds the key from uuid, convId and floatingWindowType on the first call, then returns that
     * same instance even if those fields change later.
     */
    public SessionKey getKey() {
        if (this.key == null) {
            this.key = new SessionKey(this.uuid, this.convId, this.floatingWindowType);
        }
        return this.key;
    }

    /**
     * Joins cid and uuid with a bar; cid is a String, so + is string concatenation and a null part
     * becomes the text null. For example, cid c1 and uuid u9 give c1|u9, and a null cid gives
     * null|u9.
     */
    public String getUniqueId() {
        return this.cid + '|' + this.uuid;
    }

    /**
     * Always replaces the cached key from the current uuid, convId and floatingWindowType; call it
     * after changing any of them, or getKey keeps returning the stale key.
     */
    public void resetKey() {
        this.key = new SessionKey(this.uuid, this.convId, this.floatingWindowType);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{livePlayObject=");
        // Nested dump through LivePlayObject.toString, which hides its own title; a null play
        // object prints as null.
        sb.append(this.livePlayObject);
        sb.append(", convId=");
        sb.append(this.convId);
        sb.append(", cid=");
        sb.append(this.cid);
        sb.append(", convTitle=");
        // convTitle, title and nickName are hidden the same way: a non-empty value prints as *, an
        // empty one as empty and a null one as null.
        boolean isEmpty = TextUtils.isEmpty(this.convTitle);
        String str = this.convTitle;
        if (!isEmpty) {
            str = "*";
        }
        sb.append(str);
        sb.append(", uuid=");
        sb.append(this.uuid);
        sb.append(", floatingWindowType=");
        sb.append(this.floatingWindowType);
        sb.append(", title=");
        boolean isEmpty2 = TextUtils.isEmpty(this.title);
        String str2 = this.title;
        if (!isEmpty2) {
            str2 = "*";
        }
        sb.append(str2);
        sb.append(", nickName=");
        boolean isEmpty3 = TextUtils.isEmpty(this.nickName);
        String str3 = this.nickName;
        if (!isEmpty3) {
            str3 = "*";
        }
        sb.append(str3);
        sb.append(", jumpUrl=");
        sb.append(this.jumpUrl);
        sb.append(", fromSource=");
        sb.append(this.fromSource);
        sb.append(", coverUrl=");
        sb.append(this.coverUrl);
        sb.append(", startTime=");
        sb.append(this.startTime);
        sb.append(", extension=");
        sb.append(this.extension);
        sb.append(", floatVersion=");
        sb.append(this.floatVersion);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", sticker=");
        sb.append(this.sticker);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", key=");
        sb.append(this.key);
        sb.append(", roomId=");
        // roomId and the closing brace go to KeyBuilder.build together with the builder, and its
        // return is the result.
        return KeyBuilder.build(sb, this.roomId, "}");
    }
}
