/*
 * Keeps a latched on/off state that is active only while enabled is true and condition returns
 * true. update() calls onActivate when activity starts and latches only if onActivate returns
 * true; it calls onDeactivate when a latched state stops being active. setEnabled re-evaluates at
 * once, while reset clears both flags and runs onReset without onDeactivate.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ToggleTracker {
    public boolean enabled;
    public boolean latched;
    @NonNull
    public final Function0<Boolean> condition;
    @NonNull
    public final Function0<Boolean> onActivate;
    @NonNull
    public final Function0<Unit> onDeactivate;
    @NonNull
    public final Function0<Unit> onReset;

    public ToggleTracker(
            @NonNull Function0<Boolean> condition,
            @NonNull Function0<Boolean> onActivate,
            @NonNull Function0<Unit> onDeactivate,
            @NonNull Function0<Unit> onReset
    ) {
        // getClass() on each argument throws NullPointerException for a null callback before any
        // field is set.
        condition.getClass();
        onActivate.getClass();
        onDeactivate.getClass();
        onReset.getClass();
        this.condition = condition;
        this.onActivate = onActivate;
        this.onDeactivate = onDeactivate;
        this.onReset = onReset;
    }

    public final void reset() {
        this.enabled = false;
        this.latched = false;
        this.onReset.invoke();
    }

    // Latches on when enabled and the condition holds; releases once either stops.
    public final void update() {
        boolean active = this.enabled && this.condition.invoke().booleanValue();
        if (active && !this.latched) {
            // A false result leaves latched false, so every later update that is still active
            // calls onActivate again.
            this.latched = this.onActivate.invoke().booleanValue();
        } else if (!active && this.latched) {
            this.latched = false;
            this.onDeactivate.invoke();
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        update();
    }
}
