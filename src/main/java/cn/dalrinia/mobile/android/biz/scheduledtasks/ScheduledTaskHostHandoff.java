/*
 * Runs an action at most once: handOff needs the flag clear and the condition true, while
 * canHandOff makes the same check without acting or latching.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
public final class ScheduledTaskHostHandoff {
    public boolean handedOff;

    public final boolean handOff(@NonNull Function0<Boolean> function0, @NonNull Function0<Unit> function02) {
        if (this.handedOff || !function0.invoke().booleanValue()) {
            return false;
        }
        // The flag is set before the action runs, so the latch holds even if the action throws.
        this.handedOff = true;
        function02.invoke();
        return true;
    }

    public final boolean canHandOff(@NonNull Function0<Boolean> function0) {
        return !this.handedOff && function0.invoke().booleanValue();
    }
}
