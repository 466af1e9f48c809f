/*
 * Optional payment log: emit passes text to a sink set by setSink. With no sink, emit does nothing
 * and isEnabled is false. secret masks values unless setRevealSecrets(true) was called, and both
 * settings are volatile statics shared across threads.
 */
package com.obtaren.qwnote.saas.payment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
public final class QNPaymentWireLog {
    private static final int MASK_KEEP = 6;
    private static volatile boolean revealSecrets;
    @Nullable
    private static volatile Function1<? super String, Unit> sink;
    @NonNull
    public static final QNPaymentWireLog INSTANCE = new QNPaymentWireLog();

    private QNPaymentWireLog() {}

    /**
     * The supplier runs only when a sink is set, so no message string is built while logging is
     * off.
     */
    public final void emit(@NonNull Function0<String> function0) {
        // Reading sink once into a local keeps the null check and the call on the same function,
        // even if setSink runs concurrently.
        Function1 function1 = sink;
        if (function1 == null) {
            return;
        }
        function1.invoke(function0.invoke());
    }

    public final boolean getRevealSecrets() {
        return revealSecrets;
    }

    @Nullable
    public final Function1<String, Unit> getSink() {
        return (Function1<String, Unit>) sink;
    }

    public final boolean isEnabled() {
        return sink != null;
    }

    /**
     * Values of 12 characters or fewer show only their length. Longer ones keep 6 characters at
     * each end, so "abcdefghijklmnop" becomes "abcdef...klmnop(len=16)".
     */
    @NonNull
    public final String secret(@Nullable String str) {
        if (str == null) {
            return "null";
        }
        if (revealSecrets) {
            return str;
        }
        if (str.length() <= 12) {
            return "***(len=" + str.length() + ")";
        }
        return new StringBuilder(kotlin.text.StringsKt.take(str, 6)).append("...").append(kotlin.text.StringsKt.takeLast(str, 6)).append("(len=").append(str.length()).append(')').toString();
    }

    public final void setRevealSecrets(boolean z) {
        revealSecrets = z;
    }

    public final void setSink(@Nullable Function1<? super String, Unit> function1) {
        sink = function1;
    }
}
