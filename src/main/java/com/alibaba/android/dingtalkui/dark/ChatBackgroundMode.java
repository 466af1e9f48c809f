/*
 * Two chat background modes, each tied to a lowercase string; parseFromMode and getMode convert
 * between the enum and that string.
 */
package com.alibaba.android.dingtalkui.dark;

import android.text.TextUtils;

import android.annotation.Nullable;

/**
 * 会话气泡模式
 */
public enum  ChatBackgroundMode {
    /**
     * gray：灰色
     */
    GRAY("gray"),
    /**
     * white：白色
     */
    WHITE("white");

    ChatBackgroundMode(String mode) {
        this.mMode = mode;
    }

    /**
     * Fixed per constant by the constructor and never reassigned.
     */
    private String mMode;


    /**
     * 根据会话气泡模式字符串，返回对应的气泡模式类型
     * @param mode 会话气泡模式字符串，e.g. gray
     * @return 会话气泡模式类型
     */
    public static @Nullable
    ChatBackgroundMode parseFromMode(@Nullable String mode) {
        if (mode == null) {
            return null;
        }

        // Matching is exact and case-sensitive: "gray" gives GRAY, while "Gray" or any unknown
        // string gives null.
        if (TextUtils.equals(mode, GRAY.mMode)) {
            return GRAY;
        }
        if (TextUtils.equals(mode, WHITE.mMode)) {
            return WHITE;
        }
        return null;
    }

    /**
     * 根据会话气泡模式返回对应的模式字符串
     * @return 模式字符串
     */
    public String getMode() {
        return mMode;
    }
}
