/*
 * Tells whether ThemeHelper's current chat background mode is WHITE.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.android.dingtalkui.dark.ChatBackgroundMode;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;

public class ChatThemeUtils {

    public static boolean isWhiteChatTheme() {
        return ChatBackgroundMode.WHITE == ThemeHelper.getChatBackgroundMode();
    }
}
