/*
 * Mutable holder for one task card: its display title, three icon sources (media id, icon font,
 * resource id), identifying ids, unread count and the protocol entry it was copied from.
 * DTasksDataSourceImpl.convertToTask fills it from a MultiTaskDataProtocol. MultiDTasksEntryWidget
 * reads it to draw a card, and DTasksDataSourceImpl.openTask reads its ids.
 */
package com.alibaba.android.dingtalkbase.multitask.widget;

import com.alibaba.android.dingtalkbase.multitask.MultiTaskDataProtocol;

public class DTask {

    /**
     * Sent together with categoryId and activityId to removeTaskById when the card's close button
     * is used.
     */
    public String uuid;
    /**
     * 卡片名
     */
    public String title;
    /**
     * 卡片图标MediaID
     */
    public String mediaId;
    public String iconFont;
    /**
     * 卡片ID
     */
    public String activityId;

    public String categoryId;

    /**
     * The widget shows this as a badge number only when it is greater than zero.
     */
    public int unreadMessageCount;

    public int iconResId;

    /**
     * Source entry kept so the widget can bind the icon and build tracking parameters from it.
     */
    public MultiTaskDataProtocol protocol;

    /**
     * The cover argument is stored as mediaId; uuid, categoryId, counts and protocol keep their
     * defaults (null or 0).
     */
    public DTask(String activityId, String title, String cover, String iconFont) {
        this.activityId = activityId;
        this.title = title;
        this.mediaId = cover;
        this.iconFont = iconFont;
    }

    public DTask() {
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    public DTask setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DTask setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMediaId() {
        return mediaId;
    }

    public DTask setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public String getIconFont() {
        return iconFont;
    }

    public DTask setIconFont(String iconFont) {
        this.iconFont = iconFont;
        return this;
    }

    public String getActivityId() {
        return activityId;
    }

    public DTask setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public DTask setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public DTask setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
        return this;
    }

    public DTask setProtocol(MultiTaskDataProtocol protocol) {
        this.protocol = protocol;
        return this;
    }

    public MultiTaskDataProtocol getProtocol() {
        return protocol;
    }

    public DTask setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public int getIconResId() {
        return iconResId;
    }
}
