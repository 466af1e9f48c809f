/*
 * Set of open page ids; every method synchronizes on the instance, so the size check and the add
 * in tryReserve happen atomically.
 */
package com.obtaren.qwnote.webview;

import java.util.LinkedHashSet;

import android.annotation.NonNull;

public final class LiteWebViewPageTracker {
    @NonNull
    private final LinkedHashSet<String> activePageIds;

    public LiteWebViewPageTracker() {
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
        this.activePageIds = linkedHashSet;
    }

    public final synchronized boolean tryReserve(@NonNull String pageId,
                                                 int maxPages) {
        pageId.getClass();
        // An id that is already held succeeds without taking another slot. Example: with maxPages
        // 15 and 15 ids held, a new id fails but a held id succeeds.
        if (this.activePageIds.contains(pageId)) {
            return true;
        }
        if (this.activePageIds.size() >= maxPages) {
            return false;
        }
        this.activePageIds.add(pageId);
        return true;
    }

    public final synchronized void release(@NonNull String pageId) {
        pageId.getClass();
        // Releasing an id that is not held changes nothing.
        this.activePageIds.remove(pageId);
    }

    public final synchronized int size() {
        return this.activePageIds.size();
    }

    public final synchronized void registerRestored(@NonNull String pageId) {
        pageId.getClass();
        // Bypasses the limit, so size can exceed maxPages; new reservations then fail until enough
        // ids are released.
        this.activePageIds.add(pageId);
    }
}
