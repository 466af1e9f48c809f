/*
 * Starts a countdown that passes Integer ticks to one callback and completion to another,
 * returning a cancellable task.
 */
package com.obtaren.qwnote.saas.home;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
public interface MinutesDingTalkDataSyncTimer {
    @NonNull
    MinutesDingTalkDataSyncTimerTask start(@NonNull Function1<? super Integer, Unit> tickListener, @NonNull Function0<Unit> finishListener);
}
