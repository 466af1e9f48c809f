/*
 * Serializable record of one recently opened task, carrying identity fields, display data for the
 * icon and title, a url, free-form metadata and an unread count. Identity is the category plus
 * uuid, with activityId joining it only when uuid is empty. equals and hashCode follow the same
 * rule, so instances behave consistently as map keys or set members.
 */
package com.alibaba.android.dingtalkbase.multitask;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

import android.annotation.NonNull;

/**
 * 最近打开任务数据对象
 */
public class MultiTaskDataProtocol implements Serializable {
    /**
     * 最近打开任务唯一标识 *
     */
    public String uuid;

    /**
     * Activity标识 *
     */
    @NonNull
    public String activityId;

    /**
     * 最近打开任务的Category *
     */
    @NonNull
    public String categoryId;

    /**
     * 标题 *
     */
    public String title;

    /**
     * 头像字体 *
     */
    public String iconFont;

    /**
     * 头像ID *
     */
    public String mediaId;

    /**
     * 头像资源ID *
     */
    public int iconResId;

    public String snapshot;

    /**
     * 链接 *
     */
    public String url;

    public Map<String, String> metaData;

    /**
     * 未读消息数量 *
     */
    public int unreadMessageCount;

    /**
     * Transient, so Java serialization skips it and a deserialized copy holds 0.
     */
    public transient int taskId;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MultiTaskDataProtocol)) {
            return false;
        }
        MultiTaskDataProtocol protocol = (MultiTaskDataProtocol) o;
        if (!TextUtils.equals(categoryId, protocol.categoryId)) {
            return false;
        }
        if (!TextUtils.equals(uuid, protocol.uuid)) {
            return false;
        }
        // Example: two tasks in category im with null uuid and activityIds a and b are unequal,
        // while two with uuid x are equal whatever their activityIds.
        return TextUtils.isEmpty(uuid) ? TextUtils.equals(activityId, protocol.activityId) : true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, TextUtils.isEmpty(uuid) ? activityId : null, categoryId);
    }

    @NonNull
    @Override
    public String toString() {
        return "MultiTaskDataProtocol{"
            + "uuid='" + uuid + '\''
            + ", activityId='" + activityId + '\''
            + ", categoryId='" + categoryId + '\''
            + ", title='" + title + '\''
            + ", iconFont='" + iconFont + '\''
            + ", mediaId='" + mediaId + '\''
            + ", url='" + url + '\''
            + ", metaData=" + metaData
            + ", unreadMessageCount=" + unreadMessageCount
            + '}';
    }
}
