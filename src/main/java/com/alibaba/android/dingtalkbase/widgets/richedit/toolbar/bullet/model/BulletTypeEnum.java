package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model;

/**
 * The kinds of list bullet the rich-edit toolbar offers.
 */
public enum BulletTypeEnum {
    NONE, LIST, UNORDERED, ORDERED, NUMBER, EMOTION
}
