/*
 * Converts positions between window time and period time using the per-group values of an a_2
 * timeline, and inserts a new ad group into such a timeline. The conversions come in inverse
 * pairs: getAdPeriodPositionUs undoes getAdWindowPositionUs, and getContentPeriodPositionUs undoes
 * getContentWindowPositionUs. getPeriodPositionUs and getWindowPositionUs pick a pair member from
 * mediaPeriodId. insertAdGroup uses the content conversion to find the insertion point and
 * shiftAdsAfter to move the groups that follow.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.a_2;
import androidx.media3.exoplayer.source.o;

import com.google.errorprone.annotations.CheckReturnValue;
import java.util.Objects;

@UnstableApi
public final class TimelinePositionUtil {

    @CheckReturnValue
    public static a_2 insertAdGroup(
            a_2 timeline,
            long windowPositionUs,
            long contentDurationUs,
            long... adDurationsUs) {
        // Passing -1 lets the conversion consider every group up to b_3.
        long contentPositionUs = getContentPeriodPositionUs(windowPositionUs, -1, timeline);
        int insertionIndex = timeline.e;
        // The new group goes before the first group, starting at index e, whose a is
        // Long.MIN_VALUE or lies after the content position; if there is none, it goes at b_3.
        while (insertionIndex < timeline.b_3) {
            if (timeline.h(insertionIndex).a == Long.MIN_VALUE
                    || timeline.h(insertionIndex).a > contentPositionUs) {
                break;
            }
            insertionIndex++;
        }
        a_2 newTimeline =
                timeline
                        .L(insertionIndex, contentPositionUs)
                        .H(
                                insertionIndex,
                                true)
                        .s(insertionIndex, adDurationsUs.length)
                        .t(insertionIndex, adDurationsUs)
                        .F(insertionIndex, contentDurationUs);
        // Only a leading run of zero durations is passed to S. The loop stops at the first nonzero
        // duration, so any later zero is left alone.
        for (int i = 0; i < adDurationsUs.length && adDurationsUs[i] == 0; i++) {
            newTimeline = newTimeline.S(insertionIndex, i);
        }
        // Later groups move by contentDurationUs minus the total of the ad durations.
        return shiftAdsAfter(
                newTimeline,
                insertionIndex,
                MediaUtil.sum(adDurationsUs),
                /* adIndexOffset= */ contentDurationUs);
    }

    public static a_2 shiftAdsAfter(
            a_2 timeline, int minAdGroupIndex, long adDurationUs, long adIndexOffset) {
        // Example: adDurationUs 10,000,000 and adIndexOffset 2,000,000 give a delta of -8,000,000,
        // so a later group at 30,000,000 is passed 22,000,000. Groups at or before
        // minAdGroupIndex, and groups whose a is Long.MIN_VALUE, are not moved.
        long offsetDeltaUs = -adDurationUs + adIndexOffset;
        for (int adGroupIndex = minAdGroupIndex + 1; adGroupIndex < timeline.b_3; adGroupIndex++) {
            long adGroupTimeUs = timeline.h(adGroupIndex).a;
            if (adGroupTimeUs != Long.MIN_VALUE) {
                timeline = timeline.v(adGroupIndex, adGroupTimeUs + offsetDeltaUs);
            }
        }
        return timeline;
    }

    public static int getAdCount(a_2 timeline, int adGroupIndex) {
        int adCount = timeline.h(adGroupIndex).b;
        // A count of -1 is treated as zero, so the summing loops skip that group's g entries.
        return adCount == -1 ? 0 : adCount;
    }

    public static long getPeriodPositionUs(
            long windowPositionUs, o.b mediaPeriodId, a_2 timeline) {
        // When d() is true, the ad conversion uses b and c as the group and index; otherwise the
        // content conversion uses e as the group bound.
        if (mediaPeriodId.d()) {
            return getAdPeriodPositionUs(
                    windowPositionUs, mediaPeriodId.b, mediaPeriodId.c, timeline);
        }
        return getContentPeriodPositionUs(windowPositionUs, mediaPeriodId.e, timeline);
    }

    public static long getAdPeriodPositionUs(
            long windowPositionUs, int adGroupIndex, int adIndexInGroup, a_2 timeline) {
        a_2.b adGroup = timeline.h(adGroupIndex);
        // Every term that getAdWindowPositionUs adds is subtracted here, and every term it
        // subtracts is added. Example: group 1 has a = 10s, the earlier group has g = [3s] and j =
        // 1s, and adIndexInGroup is 1 with a first g entry of 4s; window 17s then maps to 17 - 10
        // - 3 + 1 - 4 = 1s.
        long adPeriodPositionUs = windowPositionUs - adGroup.a;
        for (int i = timeline.e; i < adGroupIndex; i++) {
            a_2.b previousAdGroup = timeline.h(i);
            for (int j = 0; j < getAdCount(timeline, i); j++) {
                adPeriodPositionUs -= previousAdGroup.g[j];
            }
            adPeriodPositionUs += previousAdGroup.j;
        }
        // An ad index at or beyond the group's count skips the in-group subtraction, leaving only
        // the group and earlier-group terms.
        if (adIndexInGroup < getAdCount(timeline, adGroupIndex)) {
            for (int j = 0; j < adIndexInGroup; j++) {
                adPeriodPositionUs -= adGroup.g[j];
            }
        }
        return adPeriodPositionUs;
    }

    public static long getContentPeriodPositionUs(
            long windowPositionUs, int adGroupIndex, a_2 timeline) {
        // Example with one group at a = 10s, g = [5s] and j = 0: window 20s gives 15s. Window 12s
        // falls inside the group's span, so the loop returns max(10s, 7s) = 10s.
        long contentWindowDurationUs = 0L;
        if (adGroupIndex == -1) {
            adGroupIndex = timeline.b_3;
        }
        for (int i = timeline.e; i < adGroupIndex; i++) {
            a_2.b adGroup = timeline.h(i);
            // Groups are visited in order, and the scan stops at the first group whose a is
            // Long.MIN_VALUE or lies beyond the position minus the durations summed so far.
            if (adGroup.a == Long.MIN_VALUE || adGroup.a > windowPositionUs - contentWindowDurationUs) {
                break;
            }
            for (int adIndex = 0; adIndex < getAdCount(timeline, i); adIndex++) {
                contentWindowDurationUs += adGroup.g[adIndex];
            }
            contentWindowDurationUs -= adGroup.j;
            long adDurationUs = windowPositionUs - contentWindowDurationUs;
            if (adGroup.a + adGroup.j > adDurationUs) {
                return Math.max(adGroup.a, adDurationUs);
            }
        }
        return windowPositionUs - contentWindowDurationUs;
    }

    public static long getWindowPositionUs(
            long periodPositionUs, o.b mediaPeriodId, a_2 timeline) {
        if (mediaPeriodId.d()) {
            return getAdWindowPositionUs(
                    periodPositionUs, mediaPeriodId.b, mediaPeriodId.c, timeline);
        }
        return getContentWindowPositionUs(periodPositionUs, mediaPeriodId.e, timeline);
    }

    public static long getPlayerPositionUs(Player player, Object periodId) {
        Timeline currentPeriodTimeline = player.M1();
        if (currentPeriodTimeline.z()) {
            // The same negative sentinel is returned when z() is true and when the current
            // period's g.a does not match periodId.
            return -9223372036854775807L;
        }
        Timeline.Period currentPeriod =
                currentPeriodTimeline.n(player.w0(), new Timeline.Period(), false);
        if (!Objects.equals(currentPeriod.g.a, periodId)) {
            return -9223372036854775807L;
        } else {
            if (player.v()) {
                int adGroupIndex = player.b0();
                int adIndexInAdGroup = player.C0();
                return getAdWindowPositionUs(
                        MediaUtil.msToUs(player.getCurrentPosition()), adGroupIndex, adIndexInAdGroup, currentPeriod.g);
            } else {
                // The content path subtracts the period's e from the converted player position
                // before mapping, and -1 includes every group up to b_3.
                return getContentWindowPositionUs(
                        MediaUtil.msToUs(player.getCurrentPosition()) - currentPeriod.e,
                        /* adGroupIndex= */ -1,
                        currentPeriod.g);
            }
        }
    }

    public static long getAdWindowPositionUs(
            long periodTimeUs, int adGroupIndex, int adIndexInGroup, a_2 timeline) {
        a_2.b adGroup = timeline.h(adGroupIndex);
        long adWindowPositionUs = periodTimeUs + adGroup.a;
        for (int i = timeline.e; i < adGroupIndex; i++) {
            a_2.b previousAdGroup = timeline.h(i);
            for (int j = 0; j < getAdCount(timeline, i); j++) {
                adWindowPositionUs += previousAdGroup.g[j];
            }
            adWindowPositionUs -= previousAdGroup.j;
        }
        if (adIndexInGroup < getAdCount(timeline, adGroupIndex)) {
            for (int j = 0; j < adIndexInGroup; j++) {
                adWindowPositionUs += adGroup.g[j];
            }
        }
        return adWindowPositionUs;
    }

    public static long getContentWindowPositionUs(
            long periodPositionUs, int adGroupIndex, a_2 timeline) {
        if (adGroupIndex == -1) {
            adGroupIndex = timeline.b_3;
        }
        // Example with one group at a = 10s, g = [5s] and j = 0: period 15s gives 20s, which
        // getContentPeriodPositionUs maps back to 15s.
        long positionUs = 0L;
        for (int i = timeline.e; i < adGroupIndex; i++) {
            a_2.b adGroup = timeline.h(i);
            if (adGroup.a == Long.MIN_VALUE || adGroup.a > periodPositionUs) {
                break;
            }
            long contentDurationUs = adGroup.a + positionUs;
            for (int adIndex = 0; adIndex < getAdCount(timeline, i); adIndex++) {
                positionUs += adGroup.g[adIndex];
            }
            positionUs -= adGroup.j;
            // When a + j exceeds the period position, the result is at least contentDurationUs,
            // which is the group's a plus what earlier groups added.
            if (adGroup.a + adGroup.j > periodPositionUs) {
                return Math.max(contentDurationUs, periodPositionUs + positionUs);
            }
        }
        return periodPositionUs + positionUs;
    }
}
