package com.obtaren.qwnote.rpc;

import android.os.SystemClock;

import java.util.UUID;

/**
 * Utility class for RPC request construction.
 */
public final class RpcHelper {

    private RpcHelper() {
        // Utility class
    }

    /**
     * Generates a request ID for RPC calls.
     * <p>
     * The ID combines a random UUID with the elapsed realtime since boot.
     * </p>
     *
     * @return Generated request ID string
     */
    public static String buildRequestId() {
        // The random UUID gives uniqueness. The elapsed-realtime suffix keeps counting through
        // deep sleep and ignores wall-clock changes.
        return UUID.randomUUID().toString() + "_" + SystemClock.elapsedRealtime();
    }
}
