/*
 * Holds the data of one header action button: type, icon font, drawable, click listener, content
 * description and badge settings. A model comes from the Builder, whose values are copied at
 * build(), or from the no-argument constructor, whose fields are then set one by one.
 * ActionButtonListManager finds, replaces and removes models by comparing getType() with
 * TextUtils.equals.
 */
package com.alibaba.android.dingtalkbase.widgets.header.model;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Data of one header action button, created through {@link Builder}.
 */
public class ActionButtonModel {

    public static class Builder {

        /**
         * Built models default to an empty type, while the no-argument constructor leaves type
         * null. TextUtils.equals treats the two as different, so a default built model is found by
         * "" but not by null.
         */
        public String type = "";
        public String iconFont;
        public Drawable icon;
        public View.OnClickListener onClickListener;
        public String contentDescription;
        public int badgeCount = 0;
        public boolean showSimpleBadge = false;

        /**
         * Each call makes a new model from the builder's current values. The builder can be
         * changed and reused afterwards without affecting models already built.
         */
        public ActionButtonModel build() {
            return new ActionButtonModel(this);
        }

        public Builder setBadgeCount(int badgeCount) {
            this.badgeCount = badgeCount;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setIconFont(String iconFont) {
            this.iconFont = iconFont;
            return this;
        }

        public Builder setShowSimpleBadge(boolean showSimpleBadge) {
            this.showSimpleBadge = showSimpleBadge;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }
    }

    public String type;
    public String iconFont;
    public Drawable icon;
    public View.OnClickListener onClickListener;
    public String contentDescription;
    public int badgeCount = 0;
    public boolean showSimpleBadge = false;

    /**
     * Copies the builder's values field by field and keeps no reference to the builder.
     */
    public ActionButtonModel(Builder builder) {
        this.type = builder.type;
        this.iconFont = builder.iconFont;
        this.icon = builder.icon;
        this.onClickListener = builder.onClickListener;
        this.contentDescription = builder.contentDescription;
        this.badgeCount = builder.badgeCount;
        this.showSimpleBadge = builder.showSimpleBadge;
    }

    public ActionButtonModel() {
    }

    public static Builder builder(){
        return new Builder();
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getIconFont() {
        return iconFont;
    }

    public String getType() {
        return type;
    }

    public boolean isShowSimpleBadge() {
        return showSimpleBadge;
    }


    /**
     * Setters change the model in place. For a model already in ActionButtonListManager's list
     * this triggers no setValue, so observers are not notified until that list is published again.
     */
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public void setShowSimpleBadge(boolean showSimpleBadge) {
        this.showSimpleBadge = showSimpleBadge;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves out the drawable and the click listener.
     */
    @Override
    public String toString() {
        return "ActionButtonModel{" +
                "type=" + type +
                ", iconFont='" + iconFont + '\'' +
                ", contentDescription='" + contentDescription + '\'' +
                ", badgeCount=" + badgeCount +
                ", showSimpleBadge=" + showSimpleBadge +
                '}';
    }
}
