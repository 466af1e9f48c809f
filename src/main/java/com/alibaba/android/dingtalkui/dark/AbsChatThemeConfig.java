package com.alibaba.android.dingtalkui.dark;

import android.annotation.NonNull;

/**
 * 会话（聊天）主题配置类
 */
public abstract class AbsChatThemeConfig {
    /**
     * 设置会话主题背景
     * @param mode 会话主题背景
     */
    public void setBackgroundMode(ChatBackgroundMode mode) {}

    /**
     * 获取会话主题背景
     * @return 会话主题背景
     */
    public @NonNull
    ChatBackgroundMode getBackgroundMode() {
        // Defaults to GRAY, the same fallback ThemeHelper uses. setBackgroundMode does nothing
        // here, so a subclass must override both methods to keep a mode.
        return ChatBackgroundMode.GRAY;
    }

}
