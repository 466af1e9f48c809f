/*
 * Broadcasts a minutes-list refresh request to every registered listener through one process-wide
 * instance. Listeners are kept in a static copy-on-write set, so registering and broadcasting can
 * happen on different threads. A listener removed while a broadcast runs does not disturb that
 * broadcast.
 */
package com.obtaren.qwnote.paas.home.sync;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nMinutesUpdateSyncHandler.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesUpdateSyncHandler.kt\ncom/obtaren/qwnote/paas/home/sync/MinutesListRefreshDispatcher\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,118:1\n1855#2,2:119\n*S KotlinDebug\n*F\n+ 1 MinutesUpdateSyncHandler.kt\ncom/obtaren/qwnote/paas/home/sync/MinutesListRefreshDispatcher\n*L\n92#1:119,2\n*E\n")
public final class MinutesListRefreshDispatcher {

    @NonNull
    public static final MinutesListRefreshDispatcher INSTANCE = new MinutesListRefreshDispatcher();
    @NonNull
    private static final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    private MinutesListRefreshDispatcher() {
    }

    public void addListener(
            @NonNull Listener listener) {
        MinutesListRefreshDispatcher.listeners.add(listener);
    }

    public void removeListener(
            @NonNull Listener listener) {
        MinutesListRefreshDispatcher.listeners.remove(listener);
    }

    public void notifyLocalRefreshRequested() {
        // Delegates to notifyRefreshRequested, so a local request reaches exactly the same
        // listeners as any other request.
        this.notifyRefreshRequested();
    }

    public final void notifyRefreshRequested() {
        // Iterates a snapshot of the set, so listeners added or removed during the loop do not
        // affect this pass. Calls run on the caller's thread in insertion order, and if one
        // listener throws, the remaining listeners are skipped.
        for (Listener listener : MinutesListRefreshDispatcher.listeners) {
            listener.onMinutesListRefreshRequested();
        }
    }

    public interface Listener {

        void onMinutesListRefreshRequested();
    }
}
