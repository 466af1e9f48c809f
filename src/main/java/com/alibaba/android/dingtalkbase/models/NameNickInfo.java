/*
 * Serializable value holding a display nick, a label icon and the schema opened when that label is
 * tapped. The static helpers store it in, and read it from, a NameWrapper's extras under
 * NAME_EXT_KEY_NICK_INFO. Reading returns null when the entry is missing or holds another type.
 * The setters return this so updates can be chained.
 */
package com.alibaba.android.dingtalkbase.models;

import java.io.Serializable;

import android.annotation.NonNull;

public class NameNickInfo implements Serializable {

    public final static String NAME_EXT_KEY_NICK_INFO = "NameNickInfo";

    private String mNick; //显示的昵称
    private String mIcon; //昵称的label标签。
    private String mIconJumpSchema; //点击后，label的跳转schema

    public NameNickInfo(String nick, String icon, String iconJumpSchema) {
        mNick = nick;
        mIcon = icon;
        mIconJumpSchema = iconJumpSchema;
    }

    public static NameNickInfo getNameNickInfo(@NonNull NameWrapper nameWrapper){
        Object object = nameWrapper.getExtra(NAME_EXT_KEY_NICK_INFO);
        // The instanceof check also yields null when getExtra returns null.
        return object instanceof NameNickInfo ? (NameNickInfo) object : null;
    }

    public static void putNameNickInfo(@NonNull NameWrapper nameWrapper, @NonNull NameNickInfo nameNickInfo){
        // Replaces any earlier entry under the same key.
        nameWrapper.putExtra(NAME_EXT_KEY_NICK_INFO,nameNickInfo);
    }

    public String getIcon() {
        return mIcon;
    }

    public String getIconJumpSchema() {
        return mIconJumpSchema;
    }

    public String getNick() {
        return mNick;
    }

    public NameNickInfo setIcon(String icon) {
        mIcon = icon;
        return this;
    }

    public NameNickInfo setIconJumpSchema(String iconJumpSchema) {
        mIconJumpSchema = iconJumpSchema;
        return this;
    }

    public NameNickInfo setNick(String nick) {
        mNick = nick;
        return this;
    }

    @Override
    public String toString() {
        return "NameNickInfo{" +
                "mNick='" + mNick + '\'' +
                ", mIcon='" + mIcon + '\'' +
                ", mIconJumpSchema='" + mIconJumpSchema + '\'' +
                '}';
    }
}
