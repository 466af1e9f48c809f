/*
 * Gates a scheduled delivery. It reports (active, visible) changes to a listener while skipping
 * repeats, accepts only strictly increasing timestamps, and runs a completion action. All of this
 * works only while enabled. disable first reports the inactive state and then shuts every path off
 * for good, since nothing here re-enables it.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nScheduledHistoryDelivery.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ScheduledHistoryDelivery.kt\ncn/dalrinia/mobile/android/biz/scheduledtasks/ScheduledHistoryDelivery\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,56:1\n1#2:57\n*E\n")
public final class ScheduledHistoryDelivery {
    @NonNull
    public final Function2<Boolean, Boolean, Unit> stateListener;
    @NonNull
    public final Function0<Unit> completionAction;
    @Nullable
    public Pair<Boolean, Boolean> lastState;
    @Nullable
    public Long lastAccepted;
    public boolean active;
    public boolean visible;
    public boolean enabled;

    public ScheduledHistoryDelivery(@NonNull Function2<? super Boolean, ? super Boolean, Unit> stateListener, @NonNull Function0<Unit> completionAction) {
        this.stateListener = (Function2<Boolean, Boolean, Unit>) stateListener;
        this.completionAction = completionAction;
        this.enabled = true;
    }

    public final boolean acceptTimestamp(long timestamp) {
        if (!this.enabled) {
            return false;
        }
        // The comparison is unsigned. After 10 has been accepted, 10 is rejected and 11 is
        // accepted, and -1 counts as the largest value, so it is accepted after any positive
        // timestamp.
        if (this.lastAccepted != null && Long.compareUnsigned(timestamp, this.lastAccepted) <= 0) {
            return false;
        }
        this.lastAccepted = timestamp;
        return true;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void disable() {
        if (!this.enabled) {
            return;
        }
        // Deactivating before clearing enabled lets the listener see the inactive state. In the
        // other order that notification would be dropped.
        setActive(false);
        this.enabled = false;
    }

    public final void complete() {
        // Once disabled, complete skips both the action and the listener call.
        if (this.enabled) {
            this.completionAction.invoke();
        }
        setActive(false);
    }

    public final void setActive(boolean active) {
        this.active = active;
        notifyStateIfChanged();
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
        notifyStateIfChanged();
    }

    public final void notifyStateIfChanged() {
        if (!this.enabled) {
            return;
        }
        Pair pair = new Pair(Boolean.valueOf(this.active), Boolean.valueOf(this.visible));
        // lastState starts null, so the first call always notifies. Later calls fire only when
        // active or visible has changed.
        if (Intrinsics.areEqual(this.lastState, pair)) {
            return;
        }
        this.lastState = pair;
        this.stateListener.invoke((Boolean) pair.getFirst(), (Boolean) pair.getSecond());
    }
}
