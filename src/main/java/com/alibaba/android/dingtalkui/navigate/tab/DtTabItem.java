/*
 * Plain holder for a tab's title, secondary text and icon string. Each setter returns the same
 * instance so calls chain, e.g. new DtTabItem().setTitle(t).setIcon(i).
 */
package com.alibaba.android.dingtalkui.navigate.tab;

/**
 * Tab Item
 */
public class DtTabItem {
    public String title;
    public String subText;
    public String icon;

    public String getIcon() {
        return icon;
    }

    public String getSubText() {
        return subText;
    }

    public String getTitle() {
        return title;
    }

    public DtTabItem setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public DtTabItem setSubText(String subText) {
        this.subText = subText;
        return this;
    }

    public DtTabItem setTitle(String title) {
        this.title = title;
        return this;
    }
}
