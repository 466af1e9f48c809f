package com.obtaren.qwnote.dinger;

import unnamed.bn8;

public final class ConnectionTakeoverCompletionKt {
    /**
     * The stored ignore only counts for AUTO triggers. Every other trigger always checks.
     */
    public static final boolean isConnectionTakeoverCheckIgnored(@bn8 DingerConnectTrigger trigger, boolean ignoredForCurrentDay) {
        trigger.getClass();
        return trigger == DingerConnectTrigger.AUTO && ignoredForCurrentDay;
    }

    /**
     * Only AUTO triggers store the ignore choice.
     */
    public static final boolean shouldPersistConnectionTakeoverIgnore(@bn8 DingerConnectTrigger trigger) {
        trigger.getClass();
        return trigger == DingerConnectTrigger.AUTO;
    }
}
