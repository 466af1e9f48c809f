package com.alibaba.android.dingtalkim.base.shortcut;

/**
 * The labels of the shortcut a ShortcutEntry stands for (its shortcutItem; cleared by
 * clearShortcut), under the names ShortcutEntry.resolveLabel reads: a and b the short label for the
 * highlighted and the normal entry, c and d the full label for the same two.
 */
public class ShortcutItemName {
    public String a;
    public String b;
    public String c;
    public String d;
}
