/*
 * Mutable holder for the values used to create a conversation: identity, title, type, members,
 * initial message, icon, limits and setting flags. Every field is public and also has a plain
 * getter and setter. Either route stores values directly, with no validation or copying. Only
 * needSync has an explicit initializer, false; the other fields start at the Java defaults of
 * null, 0 or false.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.List;
import java.util.Map;

public class CreateConversationParams {
    public static final long serialVersionUID = -3152556172195102648L;
    public String cid;
    public String title;
    public int type;
    public long entranceId;
    public Map<String, String> extensions;
    public int memberLimit;
    /**
     * Holds a whole GroupIconObject rather than a GroupIconType code.
     */
    public GroupIconObject groupIcon;
    public int groupLevel;
    public long memberVersion;
    public List<Long> memberIds;
    public Message initialMessage;
    public int atAllType;
    public String originalTitle;
    /**
     * A single SubDomain value, whereas Conversation.canDisplayBySubDomain accepts several.
     */
    public SubDomain subDomain;
    /**
     * A single String, whereas extensions is a key-value map.
     */
    public String privateExtension;
    public int showHistoryType;
    public String icon;
    public long lastModify;
    public boolean onlyOwnerModifiable;
    public int readStatusType;
    /**
     * Stored as a raw int. If it is converted with Conversation.ConversationStatus.fromValue, an
     * unrecognized code becomes NORMAL.
     */
    public int status;
    public boolean needSync = false;
    public boolean titleSearchable;
    public boolean syncMarked;

    public Map<String, String> getExtensions() {
        return this.extensions;
    }

    /**
     * Stores the caller's map by reference, so later changes to that map show through this object.
     */
    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    /**
     * The matching getter, isOnlyOwnerModifiable, is declared at the end of the class.
     */
    public void setOnlyOwnerModifiable(boolean onlyOwnerModifiable) {
        this.onlyOwnerModifiable = onlyOwnerModifiable;
    }

    public void setTitleSearchable(boolean titleSearchable) {
        this.titleSearchable = titleSearchable;
    }

    public GroupIconObject getGroupIcon() {
        return this.groupIcon;
    }

    public void setGroupIcon(GroupIconObject groupIcon) {
        this.groupIcon = groupIcon;
    }

    public int getMemberLimit() {
        return this.memberLimit;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public int getReadStatusType() {
        return this.readStatusType;
    }

    public void setReadStatusType(int readStatusType) {
        this.readStatusType = readStatusType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getLastModify() {
        return this.lastModify;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public int getGroupLevel() {
        return this.groupLevel;
    }

    public void setGroupLevel(int groupLevel) {
        this.groupLevel = groupLevel;
    }

    public Message getInitialMessage() {
        return this.initialMessage;
    }

    public void setInitialMessage(Message initialMessage) {
        this.initialMessage = initialMessage;
    }

    public List<Long> getMemberIds() {
        return this.memberIds;
    }

    /**
     * Keeps the caller's list reference, so adding to that list afterwards changes the members
     * this object holds.
     */
    public void setMemberIds(List<Long> memberIds) {
        this.memberIds = memberIds;
    }

    public long getMemberVersion() {
        return this.memberVersion;
    }

    public void setMemberVersion(long memberVersion) {
        this.memberVersion = memberVersion;
    }

    public boolean isSyncMarked() {
        return this.syncMarked;
    }

    public void setSyncMarked(boolean syncMarked) {
        this.syncMarked = syncMarked;
    }

    public String getOriginalTitle() {
        return this.originalTitle;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public int getAtAllType() {
        return this.atAllType;
    }

    public void setAtAllType(int atAllType) {
        this.atAllType = atAllType;
    }

    public SubDomain getSubDomain() {
        return this.subDomain;
    }

    public void setSubDomain(SubDomain subDomain) {
        this.subDomain = subDomain;
    }

    public String getPrivateExtension() {
        return this.privateExtension;
    }

    public void setPrivateExtension(String privateExtension) {
        this.privateExtension = privateExtension;
    }

    public long getEntranceId() {
        return this.entranceId;
    }

    public void setEntranceId(long entranceId) {
        this.entranceId = entranceId;
    }

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowHistoryType() {
        return this.showHistoryType;
    }

    public void setShowHistoryType(int showHistoryType) {
        this.showHistoryType = showHistoryType;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isNeedSync() {
        return this.needSync;
    }

    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    public boolean isOnlyOwnerModifiable() {
        return this.onlyOwnerModifiable;
    }

    /**
     * Paired with setTitleSearchable, which is declared near the top of the class.
     */
    public boolean isTitleSearchable() {
        return this.titleSearchable;
    }
}
