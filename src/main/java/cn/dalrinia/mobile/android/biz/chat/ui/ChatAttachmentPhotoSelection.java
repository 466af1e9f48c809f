/*
 * Tracks chosen items in the order they were picked, capped at a fixed limit, and reports through
 * Toggle whether a tap selected, deselected or was refused.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/** 照片选择器的状态模型与数量限制. */
public final class ChatAttachmentPhotoSelection<T> {
    /**
     * Insertion-ordered set, so getSelectedItems lists items in pick order and an item can't be
     * selected twice.
     */
    public final @NonNull LinkedHashSet<T> selected = new LinkedHashSet<>();
    public final int limit;

    public ChatAttachmentPhotoSelection(int limit) {
        // A negative limit becomes 0, so every attempt to add is refused.
        this.limit = limit < 0 ? 0 : limit;
    }

    public int getSize() {
        return selected.size();
    }

    public @NonNull List<T> getSelectedItems() {
        return kotlin.collections.CollectionsKt.toList(selected);
    }

    public boolean isSelected(T item) {
        return selected.contains(item);
    }

    /**
     * Removal is tried first, so deselecting still works at the limit. With limit 2 and two items
     * chosen, a third item gets LIMIT_REACHED.
     */
    public @NonNull Toggle toggle(T item) {
        if (selected.remove(item)) {
            return Toggle.DESELECTED;
        }
        if (selected.size() >= limit) {
            return Toggle.LIMIT_REACHED;
        }
        selected.add(item);
        return Toggle.SELECTED;
    }

    public enum Toggle {
        SELECTED,
        DESELECTED,
        LIMIT_REACHED;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static @NonNull EnumEntries<Toggle> getEntries() {
            return $ENTRIES;
        }
    }
}
