package com.obtaren.qwnote.rpc;

import com.alibaba.doraemon.lifecycle.APPStateListener;

import kotlin.jvm.functions.Function0;
import unnamed.NonNull3;
import kotlin.Unit;
/**
 * Reconnects on returning to the foreground only from DISCONNECTED. CONNECTING and READY are left
 * alone, and going to the background does nothing.
 */
public final class LiteRpcAppStateListener implements APPStateListener {

    @NonNull3
    private final Function0<LiteRpcConnectionState> connectionState;

    @NonNull3
    private final Function0<Unit> reconnect;

    public LiteRpcAppStateListener(@NonNull3 Function0<? extends LiteRpcConnectionState> connectionState, @NonNull3 Function0<Unit> reconnect) {
        this.connectionState = (Function0<LiteRpcConnectionState>) connectionState;
        this.reconnect = reconnect;
    }

    @Override
    public void onEnterBackground() {
    }

    @Override
    public void onEnterForeground() {
        if (this.connectionState.invoke() == LiteRpcConnectionState.DISCONNECTED) {
            this.reconnect.invoke();
        }
    }
}
