package com.obtaren.qwnote.rpc;

/**
 * Utility methods for RPC operations.
 */
public final class RpcUtils {

    private RpcUtils() {
        // Utility class
    }

    // Local error codes start with '-' once surrounding whitespace is trimmed.
    public static boolean isLocalErrorCode(String errorCode) {
        // Null gives false; " -12" counts as local, "12-" does not.
        return errorCode != null && errorCode.trim().startsWith("-");
    }
}
