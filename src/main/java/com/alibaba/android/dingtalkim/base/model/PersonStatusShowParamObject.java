/*
 * Holds the inputs for drawing a person's status: status text, dynamic icon key, local icon, links
 * and an optional click listener, built from a PersonStatusObject by toParamObject. The custom
 * icon size is kept apart and changes only through its setter, staying 0 until set.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalk.userbase.model.PersonStatusLinkObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;

import java.io.Serializable;
import java.util.List;

import android.annotation.Nullable;
import unnamed.UrlClickListener;

/**
 * 拉去图标状态展示的参数
 * 
 */
public class PersonStatusShowParamObject implements Serializable {
    /**
     * 具体的工作状态
     */
    public String mStatus;

    /**
     * 动态图标
     */
    public String mDynamicIcon;

    /**
     * 本地图标
     */
    public String mLocalIcon;

    /**
     * 动态图标是否禁用<br>
     * <p> true 表示禁用<br>
     * <p> false 表示不禁用
     */
    public boolean mDisableIcon;

    /**
     * 链接是否可以点击，true则个性显示状态区域可以点击，false则不可点击
     */
    public boolean mLinkEnable;

    /**
     * 个性显示状态是否有连接
     */
    public List<PersonStatusLinkObject> mLinkObjects;

    /**
     * 点击回调
     */
    public UrlClickListener mUrlClickListener;

    /**
     * 自定义的普通图标的大小
     */
    private float mCustomIconSizeInDp = 0f;

    @Nullable
    public static PersonStatusShowParamObject toParamObject(PersonStatusObject obj) {
        // Without a listener the result has mLinkEnable false.
        return toParamObject(obj, null);
    }

    @Nullable
    public static PersonStatusShowParamObject toParamObject(PersonStatusObject obj,
                                                            UrlClickListener listener) {
        // A null status yields null rather than an empty object.
        if (obj == null) {
            return null;
        }
        PersonStatusShowParamObject personInfo = new PersonStatusShowParamObject();
        // Links are clickable only when a listener is supplied.
        personInfo.mLinkEnable = listener != null;
        // Each ext-derived field falls back when ext is null: empty string for the dynamic icon,
        // false for disabling, null for links.
        personInfo.mDynamicIcon = (obj.ext != null ? obj.ext.emojiKey : "");
        personInfo.mLocalIcon = obj.icon;
        personInfo.mDisableIcon = (obj.ext != null && obj.ext.disableIcon);
        personInfo.mStatus = obj.status;
        // The list reference is shared with obj.ext, not copied.
        personInfo.mLinkObjects = obj.ext != null ? obj.ext.links : null;
        personInfo.mUrlClickListener = listener;
        return personInfo;
    }

    /**
     * 获取自定义的普通图标的大小
     */
    public float getCustomIconSizeInDp() {
        return mCustomIconSizeInDp;
    }

    /**
     * 设置自定义的普通图标的大小。
     */
    public void setCustomIconSizeInDp(float customIconSizeInDp) {
        this.mCustomIconSizeInDp = customIconSizeInDp;
    }
}
