/*
 * Parks the callbacks of requests that wait for authentication, then releases every one of them
 * with a single outcome. add appends a callback pair, and succeed or fail drains the whole queue
 * before invoking anything. As a result each parked request is notified at most once, and requests
 * added during delivery wait for the next outcome.
 */
package com.obtaren.qwnote.rpc.websocket;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@SourceDebugExtension("SMAP\nLiteWebSocketLwpChannel.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiteWebSocketLwpChannel.kt\ncom/obtaren/qwnote/rpc/websocket/PendingAuthRequestQueue\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,835:1\n1855#2,2:836\n1855#2,2:838\n*S KotlinDebug\n*F\n+ 1 LiteWebSocketLwpChannel.kt\ncom/obtaren/qwnote/rpc/websocket/PendingAuthRequestQueue\n*L\n779#1:836,2\n783#1:838,2\n*E\n")
public final class PendingAuthRequestQueue {

    /**
     * Insertion order is the order in which callbacks are later invoked.
     */
    @NonNull
    private final ArrayList<PendingAuthRequest> requests = new ArrayList<>();

    // Takes a snapshot of the pending requests and clears the queue.
    private final List<PendingAuthRequest> drain() {
        ArrayList<PendingAuthRequest> snapshot = new ArrayList<>(this.requests);
        // Clearing after the copy means callbacks that call add during delivery land in the
        // emptied list rather than in the snapshot being walked.
        this.requests.clear();
        return snapshot;
    }

    /**
     * onFailure may be null; such a request is skipped by fail and simply dropped from the queue.
     */
    public final void add(@NonNull Function0<Unit> onSuccess, @Nullable Function2<? super Integer, ? super String, Unit> onFailure) {
        onSuccess.getClass();
        this.requests.add(new PendingAuthRequest(onSuccess, onFailure));
    }

    /**
     * Every drained request with a failure callback receives the same code and reason.
     */
    public final void fail(int code, @NonNull String reason) {
        reason.getClass();

        for (PendingAuthRequest request : this.drain()) {
            Function2<Integer, String, Unit> onFailure = request.getOnFailure();
            if (onFailure != null) {
                onFailure.invoke(code, reason);
            }
        }
    }

    public final void succeed() {
        for (PendingAuthRequest request : this.drain()) {
            request.getOnSuccess().invoke();
        }
    }

    /**
     * Pairs the success callback and the optional failure callback of one parked request.
     */
    public static final class PendingAuthRequest {
        @NonNull
        private final Function0<Unit> onSuccess;
        @Nullable
        private final Function2<Integer, String, Unit> onFailure;

        public PendingAuthRequest(@NonNull Function0<Unit> onSuccess,
                @Nullable Function2<? super Integer, ? super String, Unit> onFailure) {
            onSuccess.getClass();
            this.onSuccess = onSuccess;
            this.onFailure = (Function2<Integer, String, Unit>) onFailure;
        }

        @Nullable
        public final Function2<Integer, String, Unit> getOnFailure() {
            return onFailure;
        }

        @NonNull
        public final Function0<Unit> getOnSuccess() {
            return onSuccess;
        }
    }
}
