/*
 * Holds the play description of one live stream as public, mutable fields, each tagged with
 * SerializationOptions and a FieldKey whose key string equals the field's own name. Stream
 * addresses come in two parallel five-tier families, plain liveUrl and liveUrlArtp, plus one
 * liveUrlRtsHigh, and no method here picks among them. Four helpers turn int flag fields into
 * booleans by exact comparison. toString builds a one-line dump that hides a non-empty title, and
 * LiveSession prints it when dumping its livePlayObject.
 */
package com.alibaba.android.dingtalk.livebase.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

import unnamed.FieldKey;
import unnamed.IdFormatter;
import unnamed.SerializationOptions;

public class LivePlayObject implements Serializable {
    /**
     * classSource is a String, so these two constants are text; nothing in this class checks that
     * the field holds one of them.
     */
    public static final String CLASS_SOURCE_GROUP_LIVE = "1";
    public static final String CLASS_SOURCE_SMALL_CLASS = "0";
    /**
     * None of the int constants below is read by this class's methods, and the int fields accept
     * any value as delivered.
     */
    public static final int LIVE_MIC_ARTC = 0;
    public static final int LIVE_MIC_MCS = 1;
    public static final int LIVE_ROTATION_LANDSCAPE = 1;
    public static final int LIVE_ROTATION_PORTRAIT = 0;
    public static final int LIVE_TYPE_LINK = 1;
    public static final int LIVE_TYPE_NORMAL = 0;
    /**
     * Fixed stream identity for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4203163564162908462L;
    @SerializationOptions
    @FieldKey("anchor")
    public long anchor;
    /**
     * May be null; toString prints it through the map's own toString, so an absent map shows as
     * null.
     */
    @SerializationOptions
    @FieldKey("bizSceneExtension")
    public Map<String, String> bizSceneExtension;
    @SerializationOptions
    @FieldKey("classSource")
    public String classSource;
    @SerializationOptions
    @FieldKey("confId")
    public String confId;
    @SerializationOptions
    @FieldKey("coverThumbUrl")
    public String coverThumbUrl;
    @SerializationOptions
    @FieldKey("coverUrl")
    public String coverUrl;
    @SerializationOptions
    @FieldKey("did")
    public String did;
    /**
     * enableLinkMic, isLiveAbord and isMultiLinkmic are int flags; the helper methods count only
     * the exact value 1 as true.
     */
    @SerializationOptions
    @FieldKey("enableLinkMic")
    public int enableLinkMic;
    @SerializationOptions
    @FieldKey("floatVersion")
    public String floatVersion;
    /**
     * The field shares its name with the method isLiveAbord(); Java keeps field and method names
     * apart, so both compile.
     */
    @SerializationOptions
    @FieldKey("isLiveAbord")
    public int isLiveAbord;
    @SerializationOptions
    @FieldKey("isMultiLinkmic")
    public int isMultiLinkmic;
    @SerializationOptions
    @FieldKey("key")
    public String key;
    @SerializationOptions
    @FieldKey("linkMicType")
    public int linkMicType;
    @SerializationOptions
    @FieldKey("liveFromType")
    public int liveFromType;
    @SerializationOptions
    @FieldKey("liveRotation")
    public int liveRotation;
    /**
     * The five Artp tiers mirror the five plain liveUrl tiers from UltraLow to High.
     */
    @SerializationOptions
    @FieldKey("liveUrlArtpHigh")
    public String liveUrlArtpHigh;
    @SerializationOptions
    @FieldKey("liveUrlArtpLow")
    public String liveUrlArtpLow;
    @SerializationOptions
    @FieldKey("liveUrlArtpNormal")
    public String liveUrlArtpNormal;
    @SerializationOptions
    @FieldKey("liveUrlArtpUltraLow")
    public String liveUrlArtpUltraLow;
    @SerializationOptions
    @FieldKey("liveUrlArtpVeryLow")
    public String liveUrlArtpVeryLow;
    @SerializationOptions
    @FieldKey("liveUrlHigh")
    public String liveUrlHigh;
    @SerializationOptions
    @FieldKey("liveUrlLow")
    public String liveUrlLow;
    @SerializationOptions
    @FieldKey("liveUrlNormal")
    public String liveUrlNormal;
    @SerializationOptions
    @FieldKey("liveUrlRtsHigh")
    public String liveUrlRtsHigh;
    @SerializationOptions
    @FieldKey("liveUrlUltraLow")
    public String liveUrlUltraLow;
    @SerializationOptions
    @FieldKey("liveUrlVeryLow")
    public String liveUrlVeryLow;
    @SerializationOptions
    @FieldKey("roomId")
    public String roomId;
    @SerializationOptions
    @FieldKey("startTime")
    public long startTime;
    @SerializationOptions
    @FieldKey("status")
    public int status;
    @SerializationOptions
    @FieldKey("timestamp")
    public long timestamp;
    @SerializationOptions
    @FieldKey("title")
    public String title;
    @SerializationOptions
    @FieldKey("type")
    public int type;
    @SerializationOptions
    @FieldKey("unifyLiveType")
    public int unifyLiveType;
    @SerializationOptions
    @FieldKey("uuid")
    public String uuid;

    /**
     * Only exactly 1 gives true; 0, 2 or a negative value all give false, so any new nonzero value
     * would read as disabled.
     */
    public boolean isEnabledLinkMic() {
        if (this.enableLinkMic == 1) {
            return true;
        }
        return false;
    }

    /**
     * Same exact-1 test, reading the int field through this so it is not confused with the method
     * of the same name.
     */
    public boolean isLiveAbord() {
        if (this.isLiveAbord == 1) {
            return true;
        }
        return false;
    }

    /**
     * Reads isMultiLinkmic, with a lower-case m, by the same exact-1 rule.
     */
    public boolean isMultiLinkMic() {
        if (this.isMultiLinkmic == 1) {
            return true;
        }
        return false;
    }

    /**
     * True only when liveFromType is exactly 6; every other value, including 0 and 1, gives false.
     */
    public boolean isUniformLive() {
        if (this.liveFromType == 6) {
            return true;
        }
        return false;
    }

    /**
     * Prints name=value pairs in a fixed order that differs from declaration order; coverThumbUrl
     * and roomId are not printed, and null strings show as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{uuid=");
        sb.append(this.uuid);
        sb.append(", anchor=");
        sb.append(this.anchor);
        sb.append(", key=");
        sb.append(this.key);
        sb.append(", title=");
        // Any non-empty title prints as *, while an empty title prints as empty and a null one as
        // null; for example a title of Q3 review yields title=*.
        sb.append(TextUtils.isEmpty(this.title) ? this.title : "*");
        sb.append(", liveUrlUltraLow=");
        sb.append(this.liveUrlUltraLow);
        sb.append(", liveUrlVeryLow=");
        sb.append(this.liveUrlVeryLow);
        sb.append(", liveUrlLow=");
        sb.append(this.liveUrlLow);
        sb.append(", liveUrlNormal=");
        sb.append(this.liveUrlNormal);
        sb.append(", liveUrlHigh=");
        sb.append(this.liveUrlHigh);
        sb.append(", coverUrl=");
        sb.append(this.coverUrl);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", liveRotation=");
        sb.append(this.liveRotation);
        sb.append(", did=");
        sb.append(this.did);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", enableLinkMic=");
        sb.append(this.enableLinkMic);
        sb.append(", isLiveAbord=");
        sb.append(this.isLiveAbord);
        sb.append(", liveUrlArtpUltraLow=");
        sb.append(this.liveUrlArtpUltraLow);
        sb.append(", liveUrlArtpVeryLow=");
        sb.append(this.liveUrlArtpVeryLow);
        sb.append(", liveUrlArtpLow=");
        sb.append(this.liveUrlArtpLow);
        sb.append(", liveUrlArtpNormal=");
        sb.append(this.liveUrlArtpNormal);
        sb.append(", liveUrlArtpHigh=");
        sb.append(this.liveUrlArtpHigh);
        sb.append(", linkMicType=");
        sb.append(this.linkMicType);
        sb.append(", confId=");
        sb.append(this.confId);
        sb.append(", classSource=");
        sb.append(this.classSource);
        sb.append(", bizSceneExtension=");
        sb.append(this.bizSceneExtension);
        sb.append(", liveUrlRtsHigh=");
        sb.append(this.liveUrlRtsHigh);
        sb.append(", startTime=");
        sb.append(this.startTime);
        sb.append(", unifyLiveType=");
        sb.append(this.unifyLiveType);
        sb.append(", liveFromType=");
        sb.append(this.liveFromType);
        sb.append(", isMultiLinkmic=");
        sb.append(this.isMultiLinkmic);
        sb.append(", floatVersion=");
        sb.append(this.floatVersion);
        sb.append(", timestamp=");
        // The builder, the timestamp and the closing brace are passed together to
        // IdFormatter.format, and that call's return value is the whole result.
        return IdFormatter.format(sb, this.timestamp, "}");
    }
}
