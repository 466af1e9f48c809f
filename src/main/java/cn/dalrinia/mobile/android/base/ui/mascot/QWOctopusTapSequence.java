/*
 * Counts rapid taps toward a burst, keeping the last tap time, the current run length and the last
 * burst time. reset clears the run but keeps lastBurst, so the burst cooldown survives.
 */
package cn.dalrinia.mobile.android.base.ui.mascot;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nQWOctopusInteractionState.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QWOctopusInteractionState.kt\ncn/dalrinia/mobile/android/base/ui/mascot/QWOctopusTapSequence\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,217:1\n1#2:218\n*E\n")
public final class QWOctopusTapSequence {
    @Nullable
    public Double lastBurst;
    @Nullable
    public Double lastTap;
    public int tapCount;

    public final void reset() {
        this.tapCount = 0;
        this.lastTap = null;
    }

    // Five taps, each within 0.65 s of the previous one, trigger a burst, at most once every 4 s.
    public final boolean registerTap(double d) {
        Double lastTap2 = this.lastTap;
        // Times that are invalid or run backwards past the last tap or last burst restart the run.
        if (Double.isInfinite(d) || Double.isNaN(d) || d < 0.0d || (lastTap2 != null && d < lastTap2.doubleValue())) {
            reset();
            return false;
        }
        Double lastBurst3 = this.lastBurst;
        if (lastBurst3 != null && d < lastBurst3.doubleValue()) {
            reset();
            return false;
        }
        // A gap of exactly 0.65 still continues the run, because only a strictly larger gap starts
        // over at 1.
        this.tapCount = (lastTap2 == null || d > lastTap2.doubleValue() + 0.65d) ? 1 : this.tapCount + 1;
        this.lastTap = Double.valueOf(d);
        if (this.tapCount < 5) {
            return false;
        }
        // The fifth tap ends the run even inside the cooldown. Example: a burst at 2.0 and five
        // more taps ending at 5.0 give false, because 5.0 < 6.0.
        reset();
        Double lastBurst4 = this.lastBurst;
        if (lastBurst4 != null && d < lastBurst4.doubleValue() + 4.0d) {
            return false;
        }
        this.lastBurst = Double.valueOf(d);
        return true;
    }
}
