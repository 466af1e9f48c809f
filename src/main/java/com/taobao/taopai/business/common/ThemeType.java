/*
 * Pairs each supported business theme name with its style resource, and getTheme turns a name into
 * a style id.
 */
package com.taobao.taopai.business.common;

import android.text.TextUtils;

import com.taobao.taopai.business.BuildConfig;
import com.taobao.taopai.business.R;

/**
 * 淘拍支持的业务主题枚举
 */

public enum ThemeType {

    APP_DEFAULT("default", R.style.Theme_Taopai_Default),

    APP_BLUE_IM("im_blue", R.style.Theme_Taopai_IM),

    APP_GOHI("goHi", R.style.Theme_Taopai_GoHi),

    APP_QIANNIU("qianniu", R.style.Theme_Taopai_Taobao),

    APP_DINGDING("dingding", R.style.Theme_Taopai_Dingding),
    ;

    public final String desc;

    public final int id;

    ThemeType(String desc, int id) {
        this.desc = desc;
        this.id = id;
    }

    /**
     * Scans the constants in declaration order. No desc is null, so a null or unknown uiType falls
     * through to the build's default theme rather than to APP_DEFAULT.
     */
    public static int getTheme(String uiType) {
        for (ThemeType themeType : values()) {
            if (TextUtils.equals(uiType, themeType.desc))
                return themeType.id;
        }
        return BuildConfig.DEFAULT_THEME;
    }
}
