/*
 * Runs the given Function0 later, after a delay passed as a long.
 */
package com.obtaren.qwnote.saas.payment;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
public interface QNRetryScheduler {
    void schedule(long j, @NonNull Function0<Unit> function0);
}
