/*
 * Keeps the expanded keys in insertion order: toggle flips one key's membership, retainKeys drops
 * every key absent from the given set, and clear collapses all.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import java.util.LinkedHashSet;
import java.util.Set;

import android.annotation.NonNull;

public final class ChatResultProcessExpansion {
    @NonNull
    public final Set<String> expandedKeys = new LinkedHashSet<>();

    public final boolean isExpanded(@NonNull String str) {
        return this.expandedKeys.contains(str);
    }

    // Adds the key, or removes it when it was already expanded.
    public final void toggle(@NonNull String str) {
        if (!this.expandedKeys.add(str)) {
            this.expandedKeys.remove(str);
        }
    }

    public final void retainKeys(@NonNull Set<String> set) {
        this.expandedKeys.retainAll(set);
    }

    public final void clear() {
        this.expandedKeys.clear();
    }
}
