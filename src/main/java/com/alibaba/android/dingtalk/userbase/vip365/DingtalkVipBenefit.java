package com.alibaba.android.dingtalk.userbase.vip365;

/**
 * The membership benefits the app asks about: the image album (the photo picker's original-quality
 * album) and the theme skins, each under the unique name the skin list records.
 */
public enum DingtalkVipBenefit {
    IMAGE_ALBUM("image_album"),
    THEME_SKIN("theme_skin");

    private final String uniqueName;

    DingtalkVipBenefit(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getUniqueName() {
        return uniqueName;
    }
}
