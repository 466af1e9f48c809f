/*
 * Callback base for shortcut changes: list updates, one item's status change, and entry updates.
 * Each hook does nothing unless overridden.
 */
package com.alibaba.android.dingtalkim.base.shortcut;

import java.util.List;

import unnamed.ShortcutEntry;

public abstract class ShortcutChangeListener {

    public void onShortcutsChanged(List<Long> shortcuts, int type) {}

    public void onItemChanged(long itemId, int status) {}

    public void onItemsUpdated(List<ShortcutEntry> entries) {}

}
