/*
 * Daily takeover-ignore rules: only an AUTO trigger may skip the check, and only when
 * ignoredForCurrentDay is true. Only AUTO triggers persist the ignore.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public final class ConnectionTakeoverCompletionKt {
    public static final boolean isConnectionTakeoverCheckIgnored(@NonNull DingerConnectTrigger trigger, boolean ignoredForCurrentDay) {
        trigger.getClass();
        return trigger == DingerConnectTrigger.AUTO && ignoredForCurrentDay;
    }

    public static final boolean shouldPersistConnectionTakeoverIgnore(@NonNull DingerConnectTrigger trigger) {
        trigger.getClass();
        return trigger == DingerConnectTrigger.AUTO;
    }
}
