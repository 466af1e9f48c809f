package com.alibaba.android.dingtalkbase.widgets.views.wheelview;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

/**
 * 滚轮变量：常量、默认值。
 */
public class WheelConsts {
    /**
     * Key for saving wheel item text view object.
     */
    public static final int TAG_KEY = 10000;

    public static final boolean DEFAULT_SHOW_LABEL = false;

    /**
     * Default number of visible data items `{@value}`.
     */
    public static final int DEFAULT_VISIBLE_COUNT = 3;

    /**
     * Default alpha factor `{@value}`.
     */
    public static final float DEFAULT_ALPHA_FACTOR = 0.7F;

    /**
     * Scroll duration `{@value}`.
     */
    public static final int SCROLL_DURATION = 50;

    /**
     * Also the adapter's default for circular.
     */
    public static final boolean DEFAULT_CYCLIC = false;

    /**
     * Also the adapter's default for limitSelection.
     */
    public static final boolean DEFAULT_SHOW_DIVIDER = false;

    public static final boolean DEFAULT_SHOW_CURTAIN = false;

    public static final int DEFAULT_OFFSET_X = 0;

    public static final int DEFAULT_OFFSET_Y = 0;

    public static final boolean DEFAULT_SHOW_WRAP = false;

    public static final boolean DEFAULT_SHOW_BORDER = false;

    /**
     * Default text gravity (center).
     */
    public static final int DEFAULT_GRAVITY = 17;

    /**
     * Default height of a data item.
     */
    public static final int DEFAULT_ITEM_HEIGHT;

    static {
        // Computed once when the class loads, so it keeps that first pixel value.
        DEFAULT_ITEM_HEIGHT = AndTools.dp2px(null, 45.0F);
    }

    /**
     * A color resource id, not a color value.
     */
    public static final int DEFAULT_TEXT_COLOR = R.color.ui_common_fg_z1_color;

    /**
     * Pixel values computed once at class load, like DEFAULT_ITEM_HEIGHT.
     */
    public static final int DEFAULT_PADDING = AndTools.dp2px(null, 8.0F);

    public static final int DEFAULT_SELECTED_COLOR = R.color.ui_common_level1_base_color;

    public static final int DEFAULT_MARGIN = AndTools.dp2px(null, 10.0F);

    /**
     * Default divider color.
     */
    public static final int DEFAULT_DIVIDER_COLOR = R.color.ui_common_line_light_color;

    /**
     * Default divider height.
     */
    public static final int DEFAULT_DIVIDER_HEIGHT = AndTools.dp2px(null, 1.0F);

    /**
     * Same resource as DEFAULT_TEXT_COLOR.
     */
    public static final int DEFAULT_SELECTED_TEXT_COLOR = DEFAULT_TEXT_COLOR;
}
