/*
 * Wraps a Timeline so that period lookups fill in a missing duration from a stored a_2 value. The
 * constructor requires timeline.p() and timeline.y() to each return 1.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;
import androidx.media3.common.Timeline;
import androidx.media3.common.a_2;

@UnstableApi
@VisibleForTesting(otherwise = 3)
public final class DurationFixingTimeline extends ForwardingTimeline {
    public final a_2 windowInfo;

    public DurationFixingTimeline(Timeline timeline, a_2 windowInfo) {
        super(timeline);
        Checks.checkState(timeline.p() == 1);
        Checks.checkState(timeline.y() == 1);
        this.windowInfo = windowInfo;
    }

    @Override
    public Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
        this.timeline.getPeriod(periodIndex, period, setIds);
        // An unset period duration falls back to the duration held by windowInfo.
        long durationUs = period.d == -9223372036854775807L ? this.windowInfo.d_3 : period.d;
        // period.x receives the period's own fields together with durationUs and windowInfo. The
        // same Period object the caller passed in is returned.
        period.x(period.a, period.b, period.c, durationUs, period.e, this.windowInfo, period.f);
        return period;
    }
}
