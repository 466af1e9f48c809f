/*
 * Holds the current connection state and notifies listeners only when that state actually changes.
 * dispatch updates the state and calls every listener while holding stateLock, so notifications
 * from different threads never interleave, and a listener that blocks holds up the next dispatch.
 * The volatile field lets currentState read without the lock. The copy-on-write list lets a
 * subscription remove its listener without the lock, even from inside a callback.
 */
package com.obtaren.qwnote.rpc;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nLiteRpcModels.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiteRpcModels.kt\ncom/obtaren/qwnote/rpc/LiteRpcConnectionStateDispatcher\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,167:1\n1855#2,2:168\n*S KotlinDebug\n*F\n+ 1 LiteRpcModels.kt\ncom/obtaren/qwnote/rpc/LiteRpcConnectionStateDispatcher\n*L\n163#1:168,2\n*E\n")
public final class LiteRpcConnectionStateDispatcher {
    @NonNull
    private final CopyOnWriteArrayList<LiteRpcConnectionStateListener> listeners = new CopyOnWriteArrayList<>();
    @NonNull
    private final Object stateLock = new Object();
    @NonNull
    private volatile LiteRpcConnectionState state = LiteRpcConnectionState.DISCONNECTED;

    @NonNull
    public final LiteRpcConnectionState currentState() {
        return this.state;
    }

    @NonNull
    public final LiteSubscription addListener(@NonNull final LiteRpcConnectionStateListener listener) {
        synchronized (this.stateLock) {
            this.listeners.add(listener);
        }
        return () -> removeListener(this, listener);
    }

    public static void removeListener(LiteRpcConnectionStateDispatcher dispatcher, LiteRpcConnectionStateListener listener) {
        dispatcher.listeners.remove(listener);
    }

    public final void dispatch(@NonNull LiteRpcConnectionState state) {
        synchronized (this.stateLock) {
            // Repeating the current state does nothing, so dispatching READY twice notifies
            // listeners once.
            if (this.state == state) {
                return;
            }
            this.state = state;
            Iterator<LiteRpcConnectionStateListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onConnectionStateChanged(state);
            }
        }
    }
}
