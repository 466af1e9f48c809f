/*
 * Provides two helpers for push handling. One scans a batch of status events for a minutes-list
 * refresh request; the other runs an action on the Android main thread.
 */
package com.obtaren.qwnote.paas.home.sync;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
@SourceDebugExtension("SMAP\nMinutesUpdateSyncHandler.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesUpdateSyncHandler.kt\ncom/obtaren/qwnote/paas/home/sync/MinutesUpdateSyncHandlerKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,118:1\n1747#2,3:119\n*S KotlinDebug\n*F\n+ 1 MinutesUpdateSyncHandler.kt\ncom/obtaren/qwnote/paas/home/sync/MinutesUpdateSyncHandlerKt\n*L\n107#1:119,3\n*E\n")
public final class MinutesUpdateSyncHandlerKt {

    @NonNull
    private static final String NAME_SPACE_REFRESH_MINUTES_LIST = "RefreshMinutesList";

    /**
     * Returns true at the first event whose name space equals the value of
     * NAME_SPACE_REFRESH_MINUTES_LIST. A null list, an empty list, null entries and events with a
     * null name space all count as no match. For example, [null, {nameSpace="RefreshMinutesList"}]
     * returns true on the second entry.
     */
    public static final boolean containsMinutesListRefresh(
            @Nullable List<? extends SeparateStatusEvent> events) {
        if (events != null) {
            for (SeparateStatusEvent item : events) {
                if (Intrinsics.areEqual(item != null ? item.nameSpace : null, "RefreshMinutesList")) {
                    return true;
                }
            }
        }
        return false;
    }

    // Runs the action directly on the main thread, otherwise posts it to the main looper.
    static final void dispatchOnMainThread(Function0<Unit> action) {
        // On the main thread the action finishes before this method returns. Otherwise it is only
        // queued, so callers must not assume it has already run.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            action.invoke();
            return;
        }
        // A new Handler bound to the main looper is created on each call. The post returns without
        // waiting, and the action runs after messages already queued on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> action.invoke());
    }
}
