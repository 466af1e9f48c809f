/*
 * Lists the theme choices; each carries the AppCompatDelegate night-mode value (-1 follow system,
 * 1 no, 2 yes) that QNTheme.apply passes on.
 */
package com.obtaren.qwnote.ui.theme;

/**
 * 主题参数
 */
public enum QNThemeMode {
    FOLLOW_SYSTEM(-1),
    LIGHT(1),
    DARK(2);

    private final int nightMode;

    QNThemeMode(int nightMode) {
        this.nightMode = nightMode;
    }

    public final int getNightMode$qwen_note_ui_release() {
        return nightMode;
    }
}
