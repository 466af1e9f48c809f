/*
 * Shared constants: a bottom-sheet mode field name and a 0.83 height ratio.
 */
package com.alibaba.android.dingtalkui.utils;

public class UIConstant {
    public static final String BOTTOM_SHEET_MODE_FIELD = "mIsBottomSheetMode";
    public static final float BOTTOM_SHEET_HEIGHT_RATIO = 0.83f;
}
