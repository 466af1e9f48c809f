package com.alibaba.android.dingtalkbase.skin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values are compared as plain ints. TYPE_PURE_COLOR, ORIENTATION_HORIZONTAL and SKIN_TYPE_NORMAL
 * are all 0, so unset int fields resolve to them. THEME_LIGHT/MODE_LIGHT and THEME_DARK/MODE_DARK
 * share the same strings, so string comparison cannot tell a theme from a mode.
 */
public class SkinConst {

    /** 背景色类型<br>纯色 for {@link CustomSkinObject#colorType} */
    public static final int TYPE_PURE_COLOR     = 0;
    /** 背景色类型<br>渐变色 for {@link CustomSkinObject#colorType} */
    public static final int TYPE_GRADIENT       = 1;
    /** 左右渐变 for {@link CustomSkinObject#gradientOrientation}*/
    public static final int ORIENTATION_HORIZONTAL = 0;
    /** 上下渐变 for {@link CustomSkinObject#gradientOrientation}*/
    public static final int ORIENTATION_VERTICAL  = 1;
    /** 斜渐变 for {@link CustomSkinObject#gradientOrientation}*/
    public static final int ORIENTATION_DIAGONAL  = 2;
    /** 皮肤类型<br>无特殊样式设置 for {@link CustomSkinObject#skinType}*/
    public static final int SKIN_TYPE_NORMAL    = 0;
    /** 皮肤类型<br>自定义皮肤view for {@link CustomSkinObject#skinType}*/
    public static final int SKIN_TYPE_VIEW      = 1;

    /** 浅色皮肤 */
    public static final String THEME_LIGHT = "light";
    /** 深色皮肤 */
    public static final String THEME_DARK = "dark";
    /** 默认皮肤 */
    public static final String THEME_DEFAULT = "default";
    /** 蓝色皮肤 */
    public static final String THEME_BLUE = "blue";
    /** 灰色皮肤 */
    public static final String THEME_GRAY = "gray";
    /** AI皮肤 */
    public static final String THEME_AI = "ai";
    /** 绿色皮肤 */
    public static final String THEME_GREEN = "green";
    /** 粉色皮肤 */
    public static final String THEME_PINK = "pink";
    /** 紫色皮肤 */
    public static final String THEME_PURPLE = "purple";
    /** 金色皮肤 */
    public static final String THEME_GOLD = "gold";
    /** 浅色模式 */
    public static final String MODE_LIGHT = "light";
    /** 深色模式 */
    public static final String MODE_DARK = "dark";
    /** 跟随系统模式 */
    public static final String MODE_FOLLOW = "follow";

    /**
     * Same value as the trace tag and thread name literals used in CustomSkinView.
     */
    public static final String SKIN_TAG = "skin";
    /** 背景色类型 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ColorTypeDef {
    }

    /** 方向 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationDef {
    }

    /** 皮肤类型 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkinTypeDef {
    }

    /**
     * Source-retention annotations are only seen by lint and the IDE; nothing is checked at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThemeDef {
    }

    /** 模式 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeDef {
    }
}
