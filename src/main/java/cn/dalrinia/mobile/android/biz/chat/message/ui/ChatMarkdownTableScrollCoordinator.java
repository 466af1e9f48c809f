/*
 * Shares scroll offsets among markdown table views bound to the same string key, so every view for
 * a key shows one offset. viewKeys holds each view's bound key with weak keys. viewsByKey holds
 * the one registered view per key that may publish offsets, and scrollOffsets keeps the last
 * published value per key. A view is expected to call bind, then register, then updateScroll;
 * register and updateScroll do nothing for a view not bound to that key. retainKeys, remove and
 * clear prune this state.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.Nullable;

public final class ChatMarkdownTableScrollCoordinator {

    /**
     * Values are never negative, because updateScroll clamps them. Entries outlive their views
     * until retainKeys or clear removes them.
     */
    @NonNull
    public final Map<String, Integer> scrollOffsets = new LinkedHashMap<>();

    @NonNull
    public final WeakHashMap<ChatMarkdownTableView, String> viewKeys = new WeakHashMap<>();

    @NonNull
    public final Map<String, WeakReference<ChatMarkdownTableView>> viewsByKey = new LinkedHashMap<>();

    /**
     * Drops any earlier binding and registration first. A null key leaves the view unbound at
     * offset 0. Otherwise the view gets the stored offset for the key, or 0 if none was published.
     */
    public final void bind(@NonNull ChatMarkdownTableView view, @Nullable String key) {
        this.viewKeys.remove(view);
        unregisterView(view);
        if (key == null) {
            view.setScrollOffsetForKey(null, 0);
            return;
        }
        this.viewKeys.put(view, key);
        Integer scrollOffset = this.scrollOffsets.get(key);
        view.setScrollOffsetForKey(key, scrollOffset != null ? scrollOffset.intValue() : 0);
    }

    /**
     * Makes this view the key's publisher, replacing any earlier one, and pushes the stored offset
     * to every other view bound to the same key.
     */
    public final void register(@NonNull ChatMarkdownTableView view, @NonNull String key) {
        if (Intrinsics.areEqual(this.viewKeys.get(view), key)) {
            this.viewsByKey.put(key, new WeakReference<>(view));
            Integer storedOffset = this.scrollOffsets.get(key);
            int scrollOffset = storedOffset != null ? storedOffset.intValue() : 0;
            for (Map.Entry<ChatMarkdownTableView, String> entry : this.viewKeys.entrySet()) {
                ChatMarkdownTableView otherView = entry.getKey();
                String otherKey = entry.getValue();
                if (otherView != view && Intrinsics.areEqual(otherKey, key)) {
                    otherView.restoreScrollIfKeyMatches(key, scrollOffset);
                }
            }
        }
    }

    /**
     * Ignored unless the view is bound to the key; a value of -8 is stored and pushed as 0.
     */
    public final void updateScroll(@NonNull ChatMarkdownTableView view, @NonNull String key, int scrollOffset) {
        if (!Intrinsics.areEqual(this.viewKeys.get(view), key)) {
            return;
        }
        WeakReference<ChatMarkdownTableView> weakReference = this.viewsByKey.get(key);
        ChatMarkdownTableView registeredView = weakReference != null ? weakReference.get() : null;
        // Only the view registered for this key may publish its scroll offset.
        if (registeredView == view) {
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
            this.scrollOffsets.put(key, scrollOffset);
            for (Map.Entry<ChatMarkdownTableView, String> entry : this.viewKeys.entrySet()) {
                ChatMarkdownTableView otherView = entry.getKey();
                String otherKey = entry.getValue();
                if (otherView != view && Intrinsics.areEqual(otherKey, key)) {
                    otherView.setScrollOffsetForKey(key, scrollOffset);
                }
            }
        }
    }

    /**
     * Removes every key whose registered reference is this view. Keys are collected first so
     * viewsByKey is not changed while it is being iterated.
     */
    public final void unregisterView(ChatMarkdownTableView view) {
        Map<String, WeakReference<ChatMarkdownTableView>> matched = new LinkedHashMap<>();
        for (Map.Entry<String, WeakReference<ChatMarkdownTableView>> entry : this.viewsByKey.entrySet()) {
            if (entry.getValue().get() == view) {
                matched.put(entry.getKey(), entry.getValue());
            }
        }
        for (String key : (Iterable<String>) kotlin.collections.CollectionsKt.toList(matched.keySet())) {
            this.viewsByKey.remove(key);
        }
    }

    /**
     * Drops offsets, bindings and registrations for any key not in keysToKeep; stale views are
     * removed after the scan for the same reason as in unregisterView.
     */
    public final void retainKeys(@NonNull Set<String> keysToKeep) {
        this.scrollOffsets.keySet().retainAll(keysToKeep);
        Map<ChatMarkdownTableView, String> staleViews = new LinkedHashMap<>();
        for (Map.Entry<ChatMarkdownTableView, String> entry : this.viewKeys.entrySet()) {
            if (!keysToKeep.contains(entry.getValue())) {
                staleViews.put(entry.getKey(), entry.getValue());
            }
        }
        for (ChatMarkdownTableView view : (Iterable<ChatMarkdownTableView>) kotlin.collections.CollectionsKt.toList(staleViews.keySet())) {
            this.viewKeys.remove(view);
        }
        this.viewsByKey.keySet().retainAll(keysToKeep);
    }

    /**
     * Unbinds the view and withdraws any registrations it holds, leaving the stored offsets in
     * place.
     */
    public final void remove(@NonNull ChatMarkdownTableView view) {
        this.viewKeys.remove(view);
        unregisterView(view);
    }

    public final void clear() {
        this.viewKeys.clear();
        this.scrollOffsets.clear();
        this.viewsByKey.clear();
    }
}
