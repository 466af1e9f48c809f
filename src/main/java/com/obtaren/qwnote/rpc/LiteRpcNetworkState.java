/*
 * Tracks the current default network handle and whether that network is validated, and turns each
 * default-network callback into an action for the RPC connection. Every method is synchronized, so
 * callbacks arriving on different threads update both fields together. A new handle asks for a
 * reconnect, the tracked handle gaining validation asks for another, and losing the tracked handle
 * asks for a disconnect. Events for any other handle return NONE and change nothing.
 */
package com.obtaren.qwnote.rpc;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class LiteRpcNetworkState {

    @Nullable
    private Long defaultNetworkHandle;
    private boolean defaultNetworkValidated;

    public LiteRpcNetworkState(@Nullable Long defaultNetworkHandle, boolean defaultNetworkValidated) {
        this.defaultNetworkHandle = defaultNetworkHandle;
        // A network can only count as validated while a handle is known.
        this.defaultNetworkValidated = defaultNetworkValidated && defaultNetworkHandle != null;
    }

    public final synchronized @NonNull LiteRpcNetworkAction onDefaultNetworkAvailable(long networkHandle) {
        Long currentHandle = defaultNetworkHandle;
        // The null check comes first because comparing a null Long with a long would unbox null
        // and throw; otherwise values compare, e.g. tracked 42 and event 42 give NONE.
        if (currentHandle != null && currentHandle == networkHandle) {
            return LiteRpcNetworkAction.NONE;
        }
        defaultNetworkHandle = networkHandle;
        defaultNetworkValidated = false;
        return LiteRpcNetworkAction.RECONNECT;
    }

    public final synchronized @NonNull LiteRpcNetworkAction onDefaultNetworkCapabilitiesChanged(long networkHandle,
                                                                                              boolean validated) {
        Long currentHandle = defaultNetworkHandle;
        if (currentHandle == null || currentHandle != networkHandle) {
            return LiteRpcNetworkAction.NONE;
        }
        // Only a false-to-true change reconnects: true after false gives RECONNECT, true after
        // true gives NONE, and losing validation just clears the flag.
        boolean validatedChanged = validated && !defaultNetworkValidated;
        defaultNetworkValidated = validated;
        return validatedChanged ? LiteRpcNetworkAction.RECONNECT : LiteRpcNetworkAction.NONE;
    }

    public final synchronized @NonNull LiteRpcNetworkAction onDefaultNetworkLost(long networkHandle) {
        Long currentHandle = defaultNetworkHandle;
        if (currentHandle == null || currentHandle != networkHandle) {
            return LiteRpcNetworkAction.NONE;
        }
        defaultNetworkHandle = null;
        defaultNetworkValidated = false;
        return LiteRpcNetworkAction.DISCONNECT;
    }
}
