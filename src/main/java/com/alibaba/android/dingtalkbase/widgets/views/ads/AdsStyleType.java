package com.alibaba.android.dingtalkbase.widgets.views.ads;

/**
 * Display styles of an ads entry; the value is the style number the ads data carries.
 */
public enum AdsStyleType {
    STYLE_REDDOT(1),
    STYLE_NUM(2),
    STYLE_NEW(3),
    STYLE_TEXT_IN_RED(4),
    STYLE_AVATAR_REDDOT(5),
    STYLE_TEXT_AVATAR_REDDOT(6),
    STYLE_REDDOT_PIC_TEXT(7),
    STYLE_TEXT_PIC(8),
    STYLE_TEXT_NUM(9);

    private final int value;

    AdsStyleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
