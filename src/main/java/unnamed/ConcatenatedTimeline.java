/*
 * Presents a sequence of child Timelines as one Timeline whose window and period indices run
 * across all children, each child shifted by offsets that subclasses report through the abstract
 * lookups. The navigation overrides h, j, l and u map a global index to a child, let that child
 * answer with a local index, and step to neighbouring children in index order or through
 * shuffleOrder, passing over any child whose z() is true. Period and window uids are stored as
 * Pair(childUid, uid inside the child), which i and o split apart again.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.Keep;
import androidx.media3.common.Timeline;

import java.util.Objects;

@Keep
public abstract class ConcatenatedTimeline extends Timeline {
    /**
     * Read once from shuffleOrder.getLength() in the constructor, so the shuffle order must hold
     * one entry per child; a count of 0 makes h and j return -1.
     */
    public final int childCount;
    /**
     * Copied from the constructor's isAtomic argument. When true, h, j, l and u force
     * enableShuffling to false, and l and u also turn repeat mode 1 into 2 (repeat-one into
     * repeat-all in Media3's numbering).
     */
    public final boolean shuffleModeEnabled;
    public final androidx.media3.exoplayer.source.w shuffleOrder;

    public abstract int getChildIndexByUid(Object childUid);

    public abstract int getChildIndexForPeriod(int periodIndex);

    public abstract int getChildIndexForWindow(int windowIndex);

    public abstract Object getChildUid(int childIndex);

    public abstract Timeline getChildTimeline(int childIndex);

    public abstract int getPeriodOffset(int childIndex);

    public abstract int getWindowOffset(int childIndex);

    public ConcatenatedTimeline(boolean isAtomic, androidx.media3.exoplayer.source.w shuffleOrder) {
        super(0);
        this.shuffleModeEnabled = isAtomic;
        this.shuffleOrder = shuffleOrder;
        this.childCount = shuffleOrder.getLength();
    }

    /**
     * The walk starts at child 0, or at shuffleOrder.e() when shuffling, and moves on until a
     * child's z() is false; the result is that child's window offset plus its own h. Example:
     * child 0 is passed over, child 1 starts at window 3 and its h gives 0, so the result is 3.
     */
    @Override
    public int h(boolean enableShuffling) {
        if (this.childCount == 0) {
            return -1;
        }
        if (this.shuffleModeEnabled) {
            enableShuffling = false;
        }
        int firstWindowIndex = enableShuffling ? this.shuffleOrder.e() : 0;
        while (getChildTimeline(firstWindowIndex).z()) {
            firstWindowIndex = nextChildIndex(firstWindowIndex, enableShuffling);
            if (firstWindowIndex == -1) {
                return -1;
            }
        }
        return getWindowOffset(firstWindowIndex) + getChildTimeline(firstWindowIndex).h(enableShuffling);
    }

    /**
     * Mirrors h from the other end, starting at childCount - 1 or shuffleOrder.c() and walking
     * back with previousChildIndex.
     */
    @Override
    public int j(boolean enableShuffling) {
        if (this.childCount == 0) {
            return -1;
        }
        if (this.shuffleModeEnabled) {
            enableShuffling = false;
        }
        int lastWindowIndex = enableShuffling ? this.shuffleOrder.c() : this.childCount - 1;
        while (getChildTimeline(lastWindowIndex).z()) {
            lastWindowIndex = previousChildIndex(lastWindowIndex, enableShuffling);
            if (lastWindowIndex == -1) {
                return -1;
            }
        }
        return getWindowOffset(lastWindowIndex) + getChildTimeline(lastWindowIndex).j(enableShuffling);
    }

    @Override
    public int l(int windowIndex, int repeatMode, boolean enableShuffling) {
        int repeatMode2 = repeatMode;
        if (this.shuffleModeEnabled) {
            enableShuffling = false;
            if (repeatMode2 == 1) {
                repeatMode2 = 2;
            }
        }
        int childIndex = getChildIndexForWindow(windowIndex);
        int firstWindowInChild = getWindowOffset(childIndex);
        Timeline currentChild = getChildTimeline(childIndex);
        // Repeat mode 2 is sent to the child as 0 so the child never wraps within itself; wrapping
        // over the whole timeline happens below, only after every later child has been tried.
        // Example: window 5 in a child starting at 4 asks about local window 1, and a child answer
        // of 2 gives 6.
        int newIndexWithinChild = currentChild.l(windowIndex - firstWindowInChild, repeatMode2 != 2 ? repeatMode2 : 0, enableShuffling);
        if (newIndexWithinChild != -1) {
            return firstWindowInChild + newIndexWithinChild;
        }
        int nextChildIndex = nextChildIndex(childIndex, enableShuffling);
        while (nextChildIndex != -1 && getChildTimeline(nextChildIndex).z()) {
            nextChildIndex = nextChildIndex(nextChildIndex, enableShuffling);
        }
        if (nextChildIndex != -1) {
            return getWindowOffset(nextChildIndex) + getChildTimeline(nextChildIndex).h(enableShuffling);
        }
        // No later child remains: repeat mode 2 wraps to this timeline's h, and any other mode
        // ends with -1.
        if (repeatMode2 == 2) {
            return h(enableShuffling);
        }
        return -1;
    }

    /**
     * Same scheme as l in reverse: the child answers first, then earlier children are tried
     * through their j, and repeat mode 2 finally wraps to this timeline's j.
     */
    @Override
    public int u(int windowIndex, int repeatMode, boolean enableShuffling) {
        int repeatMode2 = repeatMode;
        if (this.shuffleModeEnabled) {
            enableShuffling = false;
            if (repeatMode2 == 1) {
                repeatMode2 = 2;
            }
        }
        int childIndex = getChildIndexForWindow(windowIndex);
        int firstWindowInChild = getWindowOffset(childIndex);
        Timeline currentChild = getChildTimeline(childIndex);
        int newIndexWithinChild = currentChild.u(windowIndex - firstWindowInChild, repeatMode2 != 2 ? repeatMode2 : 0, enableShuffling);
        if (newIndexWithinChild != -1) {
            return firstWindowInChild + newIndexWithinChild;
        }
        int prevIndex = previousChildIndex(childIndex, enableShuffling);
        while (prevIndex != -1 && getChildTimeline(prevIndex).z()) {
            prevIndex = previousChildIndex(prevIndex, enableShuffling);
        }
        if (prevIndex != -1) {
            return getWindowOffset(prevIndex) + getChildTimeline(prevIndex).j(enableShuffling);
        }
        if (repeatMode2 == 2) {
            return j(enableShuffling);
        }
        return -1;
    }

    @Override
    public final Timeline.Window x(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
        int childIndex = getChildIndexForWindow(windowIndex);
        int firstWindowInChild = getWindowOffset(childIndex);
        int firstPeriodInChild = getPeriodOffset(childIndex);
        Timeline currentChild = getChildTimeline(childIndex);
        long j = defaultPositionProjectionUs;
        // The child fills window using the local index; the fields below are rewritten afterwards
        // because the child knows only its own uids and period indices.
        currentChild.x(windowIndex - firstWindowInChild, window, j);
        Object uid = getChildUid(childIndex);
        Object obj = window.a;
        // If the child left window.a equal to Timeline.Window.q, the window uid becomes the bare
        // child uid; otherwise it becomes Pair(childUid, window.a).
        if (!Timeline.Window.q.equals(obj)) {
            uid = pairOf(uid, obj);
        }
        window.a = uid;
        // n and o are shifted by the child's period offset; for example, an offset of 10 turns a
        // child value of 2 into 12.
        window.n += firstPeriodInChild;
        window.o += firstPeriodInChild;
        return window;
    }

    @Override
    public final Timeline.Period n(int periodIndex, Timeline.Period period, boolean setIds) {
        int childIndex = getChildIndexForPeriod(periodIndex);
        int firstWindowInChild = getWindowOffset(childIndex);
        int firstPeriodInChild = getPeriodOffset(childIndex);
        getChildTimeline(childIndex).n(periodIndex - firstPeriodInChild, period, setIds);
        period.c += firstWindowInChild;
        if (setIds) {
            // requireNonNull throws if the child did not set period.b even though ids were
            // requested.
            period.b = pairOf(getChildUid(childIndex), Objects.requireNonNull(period.b));
        }
        return period;
    }

    /**
     * periodUid must be a Pair whose first element names a child, because secondOf casts without a
     * check. period.b is then set to the whole pair rather than to the child's uid.
     */
    @Override
    public final Timeline.Period o(Object periodUid, Timeline.Period period) {
        Object childPeriodUid = secondOf(periodUid);
        int childIndex = getChildIndexByUid(firstOf(periodUid));
        int firstWindowInChild = getWindowOffset(childIndex);
        getChildTimeline(childIndex).o(childPeriodUid, period);
        period.c += firstWindowInChild;
        period.b = periodUid;
        return period;
    }

    /**
     * Each miss yields -1: a uid that is not a Pair, an unknown child uid, or a uid the child does
     * not know. Example: a child at period offset 4 reporting local index 1 gives 5.
     */
    @Override
    public final int i(Object uid) {
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Object firstUid = firstOf(uid);
        Object secondUid = secondOf(uid);
        int childIndex = getChildIndexByUid(firstUid);
        if (childIndex == -1) {
            return -1;
        }
        int periodIndexInChild = getChildTimeline(childIndex).i(secondUid);
        if (periodIndexInChild == -1) {
            return -1;
        }
        return getPeriodOffset(childIndex) + periodIndexInChild;
    }

    @Override
    public final Object v(int periodIndex) {
        int childIndex = getChildIndexForPeriod(periodIndex);
        int firstPeriodInChild = getPeriodOffset(childIndex);
        Object childUid = getChildTimeline(childIndex).v(periodIndex - firstPeriodInChild);
        return Pair.create(getChildUid(childIndex), childUid);
    }

    public final int nextChildIndex(int childIndex, boolean enableShuffling) {
        if (enableShuffling) {
            return this.shuffleOrder.b(childIndex);
        }
        // Without shuffling, steps to childIndex + 1 and returns -1 past the last child; with 3
        // children, 2 gives -1.
        return childIndex < this.childCount + -1 ? childIndex + 1 : -1;
    }

    public final int previousChildIndex(int childIndex, boolean enableShuffling) {
        if (enableShuffling) {
            return this.shuffleOrder.a(childIndex);
        }
        return childIndex > 0 ? childIndex - 1 : -1;
    }

    public static Object pairOf(Object firstUid, Object secondUid) {
        return Pair.create(firstUid, secondUid);
    }

    /**
     * firstOf and secondOf cast without a check, so a non-Pair argument throws ClassCastException.
     */
    public static Object firstOf(Object pairUid) {
        return ((Pair) pairUid).first;
    }

    public static Object secondOf(Object pairUid) {
        return ((Pair) pairUid).second;
    }
}
