/*
 * Base type for a device connection: subclasses implement connecting, disconnecting with a reason,
 * state queries and observation, sending bytes and receiving them through a data listener.
 */
package com.obtaren.qwnote.iot;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

public abstract class IotConnection {

    /**
     * Returns null here, and the discovery hooks below report false or ignore the listener, unless
     * a subclass overrides them.
     */
    @Nullable
    public String disconnectReason() {
        return null;
    }

    public boolean isAwaitingDeviceDiscovery() {
        return false;
    }

    public void setDeviceDiscoveredListener(@Nullable Function0<Unit> listener) {
    }

    public void setDeviceDiscoveryStartedListener(@Nullable Function0<Unit> listener) {
    }

    public abstract void connect(@NonNull ConnectCallback callback);

    public abstract void disconnect(@NonNull String reason);

    @NonNull
    public abstract ConnectionState getState();

    public abstract boolean isConnected();

    public abstract void observeState(@NonNull Function1<? super ConnectionState, Unit> observer);

    public abstract void send(@NonNull byte[] data);

    public abstract void setDataListener(@NonNull Function1<? super byte[], Unit> listener);
}
