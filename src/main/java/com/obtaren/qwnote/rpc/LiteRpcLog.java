/*
 * Forwards debug, error, info and warning messages to QNTrace under the fixed module name LiteRPC,
 * passing the caller's tag and message through unchanged. The methods are static, and the private
 * constructor leaves INSTANCE as the only instance.
 */
package com.obtaren.qwnote.rpc;

import com.obtaren.qwnote.base.api.QNTrace;

import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;

public final class LiteRpcLog {

    @NonNull
    public static final LiteRpcLog INSTANCE = new LiteRpcLog();

    @NonNull
    private static final String MODULE = "LiteRPC";

    private LiteRpcLog() {
    }

    @JvmStatic
    public static final void d(@NonNull String tag, @NonNull String message) {
        QNTrace.d(MODULE, tag, message);
    }

    @JvmStatic
    public static final void e(@NonNull String tag, @NonNull String message) {
        QNTrace.e(MODULE, tag, message);
    }

    @JvmStatic
    public static final void i(@NonNull String tag, @NonNull String message) {
        QNTrace.i(MODULE, tag, message);
    }

    @JvmStatic
    public static final void w(@NonNull String tag, @NonNull String message) {
        QNTrace.w(MODULE, tag, message);
    }
}
