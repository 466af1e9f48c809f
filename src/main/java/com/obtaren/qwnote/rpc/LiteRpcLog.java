package com.obtaren.qwnote.rpc;

import com.obtaren.qwnote.base.api.QNTrace;

import unnamed.NonNull3;
import unnamed.StaticMethodMarker;

/**
 * Each method forwards to the QNTrace method of the same name, with LiteRPC as the module.
 */
public final class LiteRpcLog {

    @NonNull3
    public static final LiteRpcLog INSTANCE = new LiteRpcLog();

    @NonNull3
    private static final String MODULE = "LiteRPC";

    private LiteRpcLog() {
    }

    @StaticMethodMarker
    public static final void d(@NonNull3 String tag, @NonNull3 String message) {
        QNTrace.d(MODULE, tag, message);
    }

    @StaticMethodMarker
    public static final void e(@NonNull3 String tag, @NonNull3 String message) {
        QNTrace.e(MODULE, tag, message);
    }

    @StaticMethodMarker
    public static final void i(@NonNull3 String tag, @NonNull3 String message) {
        QNTrace.i(MODULE, tag, message);
    }

    @StaticMethodMarker
    public static final void w(@NonNull3 String tag, @NonNull3 String message) {
        QNTrace.w(MODULE, tag, message);
    }
}
