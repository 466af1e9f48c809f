package com.obtaren.qwnote.iot;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;
import unnamed.NonNull3;
import unnamed.Nullable2;
import kotlin.Unit;

public abstract class IotConnection {

    /**
     * The discovery and reason hooks below default to no-ops, so implementations override only
     * what they support.
     */
    @Nullable2
    public String disconnectReason() {
        // Null means no disconnect reason was recorded.
        return null;
    }

    public boolean isAwaitingDeviceDiscovery() {
        return false;
    }

    public void setDeviceDiscoveredListener(@Nullable2 Function0<Unit> listener) {
    }

    public void setDeviceDiscoveryStartedListener(@Nullable2 Function0<Unit> listener) {
    }

    /**
     * Connection results arrive through the callback, not through a return value.
     */
    public abstract void connect(@NonNull3 ConnectCallback callback);

    public abstract void disconnect(@NonNull3 String reason);

    @NonNull3
    public abstract ConnectionState getState();

    public abstract boolean isConnected();

    public abstract void observeState(@NonNull3 Function1<? super ConnectionState, Unit> observer);

    public abstract void send(@NonNull3 byte[] data);

    public abstract void setDataListener(@NonNull3 Function1<? super byte[], Unit> listener);
}
