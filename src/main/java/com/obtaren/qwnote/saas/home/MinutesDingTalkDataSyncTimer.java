package com.obtaren.qwnote.saas.home;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;
import unnamed.NonNull3;
import kotlin.Unit;
/**
 * Callers keep the returned task so they can cancel it. finishListener is the completion callback.
 */
public interface MinutesDingTalkDataSyncTimer {
    @NonNull3
    MinutesDingTalkDataSyncTimerTask start(@NonNull3 Function1<? super Integer, Unit> tickListener, @NonNull3 Function0<Unit> finishListener);
}
