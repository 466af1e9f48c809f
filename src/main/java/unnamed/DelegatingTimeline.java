/*
 * Abstract Timeline that forwards window and period queries to a wrapped timeline, so a subclass
 * overrides only the calls it wants to change. equals, hashCode and getPeriodByUid are final and
 * keep Timeline's own behaviour. Timeline's getPeriodByUid resolves the uid through
 * getIndexOfPeriod and getPeriod, so it follows whatever this class or a subclass returns for
 * those two.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import androidx.media3.common.Timeline;

@Keep
public abstract class DelegatingTimeline extends Timeline {

    public final Timeline timeline;

    public DelegatingTimeline(final Timeline timeline) {
        super(0);
        this.timeline = timeline;
    }

    /**
     * Equality uses Timeline's own comparison of windows and periods, not the identity of the
     * wrapped timeline.
     */
    @Override
    public final boolean equals(@Nullable final Object o) {
        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @Override
    public int p() {
        return timeline.p();
    }

    @Override
    public int l(final int windowIndex, final int repeatMode, final boolean shuffleModeEnabled) {
        return timeline.l(windowIndex, repeatMode, shuffleModeEnabled);
    }

    @Override
    public int u(final int windowIndex, final int repeatMode, final boolean shuffleModeEnabled) {
        return timeline.u(windowIndex, repeatMode, shuffleModeEnabled);
    }

    @Override
    public int h(final boolean shuffleModeEnabled) {
        return timeline.h(shuffleModeEnabled);
    }

    @Override
    public int j(final boolean shuffleModeEnabled) {
        return timeline.j(shuffleModeEnabled);
    }

    @Override
    public int y() {
        return timeline.y();
    }

    @Override
    public int getIndexOfPeriod(final Object uid) {
        return timeline.getIndexOfPeriod(uid);
    }

    @Override
    public Period getPeriod(final int periodIndex, final Period period, final boolean setIds) {
        return timeline.getPeriod(periodIndex, period, setIds);
    }

    /**
     * Final so that subclasses change period lookup through getIndexOfPeriod and getPeriod
     * instead.
     */
    @Override
    public final Period getPeriodByUid(final Object uid, final Period period) {
        return super.getPeriodByUid(uid, period);
    }

    @Override
    public Window getWindow(final int windowIndex, final Window window, final long defaultPositionProjectionUs) {
        return timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }

    @Override
    public Object getUidOfPeriod(final int periodIndex) {
        return timeline.getUidOfPeriod(periodIndex);
    }
}
