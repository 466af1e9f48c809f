/*
 * Reconnects when the app returns to the foreground, but only if the supplied state function
 * reports DISCONNECTED at that moment. CONNECTING and READY are left alone. The state is read
 * fresh on every foreground event, and entering the background does nothing.
 */
package com.obtaren.qwnote.rpc;

import com.alibaba.doraemon.lifecycle.APPStateListener;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
public final class LiteRpcAppStateListener implements APPStateListener {

    @NonNull
    private final Function0<LiteRpcConnectionState> connectionState;

    @NonNull
    private final Function0<Unit> reconnect;

    public LiteRpcAppStateListener(@NonNull Function0<? extends LiteRpcConnectionState> connectionState, @NonNull Function0<Unit> reconnect) {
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
