/*
 * Combines three readiness flags into one boolean and reports it to a callback only when the
 * combined value changes. Each setter stores its flag and re-evaluates at once, so the setters can
 * be called in any order.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

@ExperimentalApi
public final class ConditionGate {
    @NonNull
    public final Function1<Boolean, Unit> callback;
    public boolean enabledFlag;
    /**
     * Starts false, so the first callback fires only once all three flags are true.
     */
    public boolean lastResult;
    public boolean sourceReady;
    public boolean viewReady;

    public ConditionGate(@NonNull Function1<? super Boolean, Unit> function1) {
        this.callback = (Function1<Boolean, Unit>) function1;
    }

    // Notifies the callback only when the combined state changes.
    public final void update() {
        boolean z = this.sourceReady && this.viewReady && this.enabledFlag;
        if (z == this.lastResult) {
            return;
        }
        // Stored before the callback runs, so a callback that calls a setter compares against the
        // new value.
        this.lastResult = z;
        this.callback.invoke(Boolean.valueOf(z));
    }

    public final void setSourceReady(boolean z) {
        this.sourceReady = z;
        update();
    }

    public final void setViewReady(boolean z) {
        this.viewReady = z;
        update();
    }

    public final void setEnabledFlag(boolean z) {
        this.enabledFlag = z;
        update();
    }
}
