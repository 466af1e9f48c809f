/*
 * Holds the data AdsView reads to draw one badge. Every field is public and also has a getter and
 * setter, and visible and enabled both start as true.
 */
package com.alibaba.android.dingtalkbase.widgets.views.ads;

import java.util.Map;

/**
 * 广告位对象数据
 *
 */
public class ViewObject {

    /**
     * AdsView shows counts above 99 as "99+" in the number style.
     */
    public int count;
    /**
     * False keeps the view itself VISIBLE but hides the badge children, and AdsView then reports
     * GONE from getVisibility.
     */
    public boolean visible = true;
    /**
     * Compared against AdsStyleType values; a value that matches none is drawn as a plain red dot.
     */
    public int styleType;
    /**
     * Only positive values are used, as a local image set on the picture view.
     */
    public int iconResId;
    public String imageMediaId;
    public String title;
    public String text;
    public String actUrl;
    public String desc;
    public Map<String, String> extras;
    /**
     * False hides the whole AdsView, whatever the other fields hold.
     */
    public boolean enabled= true;


    public String getText() {
        return text;
    }

    public String getDesc() {
        return desc;
    }

    public String getActUrl() {
        return actUrl;
    }

    public int getIconResId() {
        return iconResId;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getImageMediaId() {
        return imageMediaId;
    }

    public String getTitle() {
        return title;
    }

    public int getStyleType() {
        return styleType;
    }

    public int getCount() {
        return count;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setImageMediaId(String imageMediaId) {
        this.imageMediaId = imageMediaId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
