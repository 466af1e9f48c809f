/*
 * Joins several media3 timelines into one. The constructor records each child with its starting
 * global window and period index, and maps each child uid to its position. Lookups from a global
 * window or period index search those prefix-sum arrays for the owning child. withMediaSource
 * builds a copy with the same uids in which every child is wrapped in a forwarding timeline that
 * rewrites its periods.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.a_2;
import androidx.media3.exoplayer.source.ShuffleOrder;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class ConcatenatedTimeline2 extends ConcatenatedTimeline {
    public final Timeline[] timelines;
    /**
     * Holds each child's first global period index (a running total), not its own period count.
     */
    public final int[] periodCount;
    public final int[] windowOffsets;
    public final Object[] uids;
    public final HashMap<Object, Integer> uidToIndex;
    public final int windowCount;
    /**
     * Total period count over all children, returned by p().
     */
    public final int periodOffsets;

    public ConcatenatedTimeline2(Collection<? extends MediaSourceHolder> collection, ShuffleOrder shuffleOrder) {
        this(getTimelines(collection), getUids(collection), shuffleOrder);
    }

    public static Timeline[] getTimelines(Collection<? extends MediaSourceHolder> collection) {
        Timeline[] timelineArr = new Timeline[collection.size()];
        int i = 0;
        for (MediaSourceHolder source : collection) {
            timelineArr[i] = source.getTimeline();
            i++;
        }
        return timelineArr;
    }

    public static Object[] getUids(Collection<? extends MediaSourceHolder> collection) {
        Object[] objArr = new Object[collection.size()];
        int i = 0;
        for (MediaSourceHolder mediaSourceHolder : collection) {
            objArr[i] = mediaSourceHolder.getUid();
            i++;
        }
        return objArr;
    }

    public ConcatenatedTimeline2(Timeline[] timelineArr, Object[] objArr, ShuffleOrder shuffleOrder) {
        super(false, shuffleOrder);
        int i = 0;
        int length = timelineArr.length;
        this.timelines = timelineArr;
        this.periodCount = new int[length];
        this.windowOffsets = new int[length];
        this.uids = objArr;
        this.uidToIndex = new HashMap<>();
        // i2 and i3 are running totals of periods and windows; each child's offset is taken before
        // its own count is added. For example, children with 2 and 3 windows give windowOffsets
        // [0, 2] and windowCount 5.
        int i2 = 0;
        int i3 = 0;
        for (Timeline timeline2 : timelineArr) {
            this.timelines[i] = timeline2;
            this.windowOffsets[i] = i3;
            this.periodCount[i] = i2;
            i3 += timeline2.y();
            i2 += this.timelines[i].p();
            // For a duplicate uid, the later child overwrites the earlier entry, so lookup by that
            // uid returns the last index.
            this.uidToIndex.put(objArr[i], Integer.valueOf(i));
            i++;
        }
        this.windowCount = i3;
        this.periodOffsets = i2;
    }

    @Override
    public int getWindowOffset(int i) {
        return this.windowOffsets[i];
    }

    @Override
    public int getPeriodOffset(int i) {
        return this.periodCount[i];
    }

    @Override
    public int getChildIndexByUid(Object obj) {
        // A uid that belongs to no child gives -1.
        Integer num = this.uidToIndex.get(obj);
        if (num == null) {
            return -1;
        }
        return num.intValue();
    }

    @Override
    public Timeline getChildTimeline(int i) {
        return this.timelines[i];
    }

    public ConcatenatedTimeline2 withMediaSource(ShuffleOrder shuffleOrder) {
        Timeline[] timelineArr = new Timeline[this.timelines.length];
        int i = 0;
        while (true) {
            Timeline[] timelineArr2 = this.timelines;
            if (i >= timelineArr2.length) {
                return new ConcatenatedTimeline2(timelineArr, this.uids, shuffleOrder);
            }
            // Each wrapper fetches period i from its child. If j() is true for the window that
            // owns that period, the period is reset through x(...) with the passed period's first
            // five fields, a_2.l and true. Otherwise only its f flag is set to true.
            timelineArr[i] = new ForwardingTimeline(timelineArr2[i]) {
                public final Timeline.Window window = new Timeline.Window();

                @Override
                public Timeline.Period n(int i, Timeline.Period period, boolean z) {
                    Timeline.Period n = this.timeline.n(i, period, z);
                    if (w(n.c, this.window).j()) {
                        n.x(period.a, period.b, period.c, period.d, period.e, a_2.l, true);
                        return n;
                    }
                    n.f = true;
                    return n;
                }
            };
            i++;
        }
    }

    @Override
    public int getChildIndexForPeriod(int i) {
        // The search key is i + 1 with a non-inclusive floor, so an index equal to a child's start
        // offset resolves to that child. Empty children share an offset and are skipped this way.
        return Assertions.binarySearchFloor(this.periodCount, i + 1, false, false);
    }

    @Override
    public Object getChildUid(int i) {
        return this.uids[i];
    }

    @Override
    public int getChildIndexForWindow(int i) {
        // Example: windowOffsets [0, 2] map window 1 to child 0 and window 2 to child 1.
        return Assertions.binarySearchFloor(this.windowOffsets, i + 1, false, false);
    }

    /**
     * Arrays.asList wraps the array without copying, so set() on the list writes into timelines.
     */
    public List<Timeline> asList() {
        return Arrays.asList(this.timelines);
    }

    @Override
    public int p() {
        return this.periodOffsets;
    }

    @Override
    public int y() {
        return this.windowCount;
    }
}
