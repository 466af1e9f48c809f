/*
 * Fans out each RPC request result to every registered listener, except results whose URL equals
 * the heartbeat path. Listeners sit in a copy-on-write list, so adding or removing one during a
 * dispatch does not disturb the loop in progress. addListener hands back a subscription whose
 * unsubscribe removes that same listener through the static removeListener helper.
 */
package com.obtaren.qwnote.rpc;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nLiteRpcRequestResult.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiteRpcRequestResult.kt\ncom/obtaren/qwnote/rpc/LiteRpcRequestResultDispatcher\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,47:1\n1855#2,2:48\n*S KotlinDebug\n*F\n+ 1 LiteRpcRequestResult.kt\ncom/obtaren/qwnote/rpc/LiteRpcRequestResultDispatcher\n*L\n40#1:48,2\n*E\n")
public final class LiteRpcRequestResultDispatcher {
    @Deprecated
    @NonNull
    public static final String HEARTBEAT_URL = "/!";
    @NonNull
    private static final Companion Companion = new Companion(null);
    @NonNull
    private final CopyOnWriteArrayList<LiteRpcRequestResultListener> listeners = new CopyOnWriteArrayList<>();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static void removeListener(LiteRpcRequestResultDispatcher dispatcher, LiteRpcRequestResultListener listener) {
        dispatcher.listeners.remove(listener);
    }

    @NonNull
    public final LiteSubscription addListener(@NonNull LiteRpcRequestResultListener listener) {
        this.listeners.add(listener);
        // Each unsubscribe removes at most one occurrence; calling it again after the listener is
        // gone does nothing.
        return () -> removeListener(this, listener);
    }

    public final void dispatch(@NonNull LiteRpcRequestResult requestResult) {
        // Heartbeat results are not forwarded to listeners.
        if (Intrinsics.areEqual(requestResult.getUrl(), HEARTBEAT_URL)) {
            return;
        }
        // The iterator walks a snapshot, so a listener added during this loop only sees later
        // results.
        Iterator<LiteRpcRequestResultListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onRequestResult(requestResult);
        }
    }
}
