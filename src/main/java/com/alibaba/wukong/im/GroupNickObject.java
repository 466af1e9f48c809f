/*
 * Holds a member's in-group nickname, its pinyin, a tag, and an optional icon with a jump link,
 * for one conversation id and openId, and controls how updates combine. Instances come from the
 * model constructor or from the setters. completeIfNecessary fills in a missing nick and pinyin,
 * and copy duplicates the data fields. merge takes another object's values only when both carry
 * the same non-empty conversation id and the same openId. Flags on the incoming object steer
 * merge, and the static helpers read the icon and jump link out of a member extension map.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.idl.im.models.GroupNickModel;

import java.io.Serializable;
import java.util.Map;

import com.alibaba.android.searchengine.utils.SearchEngineUtils;
import unnamed.ToStringHelper;

public class GroupNickObject implements Serializable {

    private static final long serialVersionUID = -5530845372538705167L;
    
    /**
     * Extension-map key whose value getMemberIconFromExtension returns as is.
     */
    private static final String MEMBER_EXTENSION_KEY_MEMBER_ICON = "memberIcon";
    
    /**
     * Extension-map key whose value is expected to be JSON object text; getRecruitProfileUrl reads
     * its profileUrl string.
     */
    private static final String MEMBER_EXTENSION_KEY_RECRUIT_INFO = "recruitInfo";

    private String conversationId;

    private long openId;

    private String groupNick;

    private String groupNickPinyin;

    private int tag;
    
    private String mGroupIcon;
    
    private String mGroupIconJumpSchema;

    //是否需要修改Icon及其跳转schema
    private boolean mIgnoreModifyIconAndIconJumpSchema;
    
    /**
     * When set on the incoming object, merge copies only the icon and jump link and leaves nick,
     * pinyin and tag untouched; copy does not carry this flag.
     */
    private boolean mForceModifyIconAndIconJumpSchema;
    
    //是否为本地mock数据
    private boolean mLockMock;
    
    public static String getMemberIconFromExtension(Map<String, String> ext) {
        if (ext == null) {
            return null;
        }
        return ext.get(MEMBER_EXTENSION_KEY_MEMBER_ICON);
    }
    
    public static String getMemberJumpSchemaFromExtension(Map<String, String> ext) {
        if (ext == null) {
            return null;
        }
        // Only the recruit info entry is consulted, so a map without it gives null.
        return getRecruitProfileUrl(ext);
    }

    private static String getRecruitProfileUrl(Map<String, String> ext) {
        //recruitInfo is a JSON object, profileUrl is read from it
        String recruitInfo = ext.get(MEMBER_EXTENSION_KEY_RECRUIT_INFO);
        if (TextUtils.isEmpty(recruitInfo)) {
            return null;
        }
        // Any parse failure, such as malformed or non-object JSON, ends in null instead of an
        // exception, so callers need only a null check.
        try {
            JSONObject jsonObject = JSON.parseObject(recruitInfo);

            if (jsonObject == null) {
                return null;
            }
            // Example: {"profileUrl":"x"} gives "x", and an object without that key gives null.
            return jsonObject.getString("profileUrl");
        } catch (Throwable t) {
            return null;
        }
    }
    
    /**
     * 补全数据源
     */
    public void completeIfNecessary() {
        // An unset nick becomes the empty string, so pinyin conversion and later readers always
        // see a value. An empty pinyin is regenerated from the nick, while a non-empty one is kept
        // even if it no longer matches.
        if (this.groupNick == null) {
            this.groupNick = "";
        }

        if (TextUtils.isEmpty(this.groupNickPinyin)) {
            this.groupNickPinyin = SearchEngineUtils.convert2Pinyin(this.groupNick);
        }
    }

    public GroupNickObject(String conversationId, long openId, GroupNickModel groupNick) {
        this.conversationId = conversationId;
        this.openId = openId;
        if (groupNick != null) {
            this.groupNick = groupNick.groupNick;
            // Pinyin is derived from the model's nick only here. A later setGroupNick does not
            // refresh it, and completeIfNecessary fills the pinyin only when it is empty, so a
            // changed nick needs setGroupNickPinyin too.
            this.groupNickPinyin = SearchEngineUtils.convert2Pinyin(groupNick.groupNick);
            this.tag = groupNick.tag;
        }
    }

    public GroupNickObject() {
        super();
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getOpenId() {
        return openId;
    }

    public String getGroupNick() {
        return this.groupNick;
    }

    public String getGroupNickPinyin() {
        return this.groupNickPinyin;
    }

    public int getTag() {
        return tag;
    }
    
    public void setConversationId(String cid) {
        this.conversationId = cid;
    }

    public void setOpenId(long openId) {
        this.openId = openId;
    }

    public void setGroupNick(String groupNick) {
        this.groupNick = groupNick;
    }

    public void setGroupNickPinyin(String pinyin) {
        this.groupNickPinyin = pinyin;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * The local-mock flag is also left false on the copy.
     */
    public GroupNickObject copy() {

        GroupNickObject copy = new GroupNickObject();
        copy.setConversationId(conversationId);
        copy.setOpenId(openId);
        copy.setGroupNick(groupNick);
        copy.setGroupNickPinyin(groupNickPinyin);
        copy.setTag(tag);
        copy.setGroupIcon(mGroupIcon);
        copy.setGroupIconJumpSchema(mGroupIconJumpSchema);
        //不复制是否需要修改Icon及其schema的字段
        return copy;
    }
    
    /**
     * merge another GroupNickObject with the same conversationId and openId.
     */
    public void merge(GroupNickObject another) {
        // Both conversation ids must be non-empty and equal, and the openIds must match;
        // otherwise, including when another is null, nothing changes.
        if (another != null
                && !TextUtils.isEmpty(this.conversationId)
                && !TextUtils.isEmpty(another.getConversationId())
                && this.conversationId.equals(another.getConversationId())
                && openId == another.getOpenId()) {
            // Force takes precedence over ignore: the icon pair is copied even if ignore is also
            // set, and this object's nick, pinyin and tag stay as they are.
            if (another.mForceModifyIconAndIconJumpSchema) {
                mGroupIcon = another.mGroupIcon;
                mGroupIconJumpSchema = another.mGroupIconJumpSchema;
            } else {
                // These three are overwritten even when another holds null or empty values; no
                // field is checked first.
                this.groupNick = another.getGroupNick();
                this.groupNickPinyin = another.getGroupNickPinyin();
                this.tag = another.getTag();

                // Example: another with ignore set and a new nick updates the nick but keeps this
                // object's icon and jump link.
                if (!another.isIgnoreModifyIconAndIconJumpSchema()) {
                    mGroupIcon = another.mGroupIcon;
                    mGroupIconJumpSchema = another.mGroupIconJumpSchema;
                }
            }
        }
    }

    public String getGroupIcon() {
        return mGroupIcon;
    }

    public void setGroupIcon(String mGroupIcon) {
        this.mGroupIcon = mGroupIcon;
    }

    public String getGroupIconJumpSchema() {
        return mGroupIconJumpSchema;
    }

    public void setGroupIconJumpSchema(String mGroupIconJumpSchema) {
        this.mGroupIconJumpSchema = mGroupIconJumpSchema;
    }

    public boolean isIgnoreModifyIconAndIconJumpSchema() {
        return mIgnoreModifyIconAndIconJumpSchema;
    }

    public void setIgnoreModifyIconAndIconJumpSchema(
            boolean mIgnoreModifyIconAndIconJumpSchema) {
        this.mIgnoreModifyIconAndIconJumpSchema = mIgnoreModifyIconAndIconJumpSchema;
    }

    public boolean forceModifyIconAndIconJumpSchema() {
        return mForceModifyIconAndIconJumpSchema;
    }

    public void setForceModifyIconAndIconJumpSchema(
            boolean mForceModifyIconAndIconJumpSchema) {
        this.mForceModifyIconAndIconJumpSchema = mForceModifyIconAndIconJumpSchema;
    }

    /**
     * Only this getter and setter touch the flag; copy and merge do not transfer it.
     */
    public boolean isLocalMock() {
        return mLockMock;
    }

    public void setLocalMock(boolean mLockMock) {
        this.mLockMock = mLockMock;
    }

    @Override
    public String toString() {
        return ToStringHelper.appendAndClose(new StringBuilder()
            .append("GroupNickObject{")
            .append("conversationId='").append(conversationId).append("'")
            .append(", openId=").append(openId)
            .append(", groupNick='").append(groupNick).append("'")
            .append(", groupNickPinyin='").append(groupNickPinyin).append("'")
            .append(", tag=").append(tag)
            .append(", groupIcon='").append(mGroupIcon).append("'")
            .append(", groupIconJumpSchema='").append(mGroupIconJumpSchema).append("'")
            .append(", ignoreModifyIconAndIconJumpSchema="), mIgnoreModifyIconAndIconJumpSchema, '}');
    }
}
