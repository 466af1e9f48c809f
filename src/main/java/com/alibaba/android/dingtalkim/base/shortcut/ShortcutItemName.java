package com.alibaba.android.dingtalkim.base.shortcut;

/**
 * The labels of the shortcut a ShortcutEntry stands for (its shortcutItem; cleared by
 * clearShortcut), as ShortcutEntry.resolveLabel reads them: the short label for the highlighted and
 * the normal entry, and the full label for the same two.
 */
public class ShortcutItemName {
    public String highlightShortLabel;
    public String shortLabel;
    public String highlightFullLabel;
    public String fullLabel;
}
