/*
 * Serializable description of a forward request, built by one of two constructors: one takes
 * source and target conversation ids with a message id, the other takes a target id, a SpaceDo and
 * an orientation. isParamValid requires a target conversation plus either the source pair or the
 * SpaceDo. addExt and getExt keep an optional string map that is created on the first write.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MessageForwardObject implements Serializable {
    private static final long serialVersionUID = 912101770858739283L;
    private String mBizData;
    private String mBizType;
    private String mCorpId;
    /**
     * Created lazily by addExt; it stays null until the first entry, so readers go through getExt.
     */
    private Map<String, String> mExt;
    private int mForwardType;
    private String mFromCid;
    private String mMediaId;
    private long mMenuSeed;
    private Message mMessage;
    private int mMessageCount;
    private long mMid;
    /**
     * Orientation and space org id have no setters; only the SpaceDo constructor assigns them.
     */
    private int mOrientation;
    private SpaceDo mSpaceDo;
    private long mSpaceOrgId;
    private String mToCid;

    /**
     * Message-forward constructor: message count starts at 1 and forward type at 2, while the
     * space fields stay null or 0.
     */
    public MessageForwardObject(String fromCid, String toCid, long mid, long menuSeed) {
        this.mFromCid = fromCid;
        this.mToCid = toCid;
        this.mMid = mid;
        this.mMenuSeed = menuSeed;
        this.mMessageCount = 1;
        this.mForwardType = 2;
    }

    /**
     * A duplicate key overwrites the earlier value, as HashMap.put does.
     */
    public void addExt(String key, String value) {
        Map<String, String> map = this.mExt;
        if (map == null) {
            map = new HashMap<>();
            this.mExt = map;
        }
        map.put(key, value);
    }

    public String getBizData() {
        return this.mBizData;
    }

    public String getBizType() {
        return this.mBizType;
    }

    public String getCorpId() {
        return this.mCorpId;
    }

    /**
     * Returns null both when the key is absent and when no extension was ever added.
     */
    public String getExt(String key) {
        Map<String, String> map = this.mExt;
        if (map == null) {
            return null;
        }
        return map.get(key);
    }

    public int getForwardType() {
        return this.mForwardType;
    }

    public String getFromCid() {
        return this.mFromCid;
    }

    public String getMediaId() {
        return this.mMediaId;
    }

    public long getMenuSeed() {
        return this.mMenuSeed;
    }

    public Message getMessage() {
        return this.mMessage;
    }

    public int getMessageCount() {
        return this.mMessageCount;
    }

    public long getMid() {
        return this.mMid;
    }

    public int getOrientation() {
        return this.mOrientation;
    }

    public SpaceDo getSpaceDo() {
        return this.mSpaceDo;
    }

    public long getSpaceOrgId() {
        return this.mSpaceOrgId;
    }

    public String getToCid() {
        return this.mToCid;
    }

    /**
     * Valid only with a non-empty target cid plus either a non-empty source cid with mid above 0,
     * or a non-null SpaceDo. For example, toCid "t", fromCid "f", mid 0 and no SpaceDo fails,
     * because a mid of 0 does not count.
     */
    public boolean isParamValid() {
        if (TextUtils.isEmpty(this.mToCid)) {
            return false;
        }
        if (!TextUtils.isEmpty(getFromCid()) && getMid() > 0) {
            return true;
        }
        if (this.mSpaceDo != null) {
            return true;
        }
        return false;
    }

    public void setBizData(String bizData) {
        this.mBizData = bizData;
    }

    public void setBizType(String bizType) {
        this.mBizType = bizType;
    }

    public void setCorpId(String corpId) {
        this.mCorpId = corpId;
    }

    public void setForwardType(int forwardType) {
        this.mForwardType = forwardType;
    }

    public void setFromCid(String fromCid) {
        this.mFromCid = fromCid;
    }

    public void setMediaId(String mediaId) {
        this.mMediaId = mediaId;
    }

    public void setMenuSeed(long menuSeed) {
        this.mMenuSeed = menuSeed;
    }

    public void setMessage(Message message) {
        this.mMessage = message;
    }

    public void setMessageCount(int messageCount) {
        this.mMessageCount = messageCount;
    }

    public void setMid(long mid) {
        this.mMid = mid;
    }

    public void setToCid(String toCid) {
        this.mToCid = toCid;
    }

    /**
     * SpaceDo constructor: fromCid and mid stay unset, so isParamValid depends on spaceDo being
     * non-null, and messageCount and forwardType keep their default of 0.
     */
    public MessageForwardObject(String toCid, long spaceOrgId, SpaceDo spaceDo, int orientation) {
        this.mToCid = toCid;
        this.mSpaceOrgId = spaceOrgId;
        this.mSpaceDo = spaceDo;
        this.mOrientation = orientation;
    }
}
