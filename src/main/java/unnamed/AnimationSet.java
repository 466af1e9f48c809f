/*
 * Groups several animations so they run as one, keeping their combined fill flags, duration and
 * end time. addAnimation stores a wrapper's inner animation, adds its p() and q() answers into
 * flags, and widens j and endTime. c marks an explicit start, after which m and addAnimation use j
 * as it stands. Each frame, f resets the shared frame pose, lets every child update it from last
 * to first, and calls the listener's start and end callbacks from the children's combined t() and
 * u() answers. i passes its time to the base and then to each child.
 */
package unnamed;

import com.amap.api.mapcore.util.di;
import com.amap.api.mapcore.util.dn;
import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Container use {@link ArrayList} for multi-animation.
 *
 */
public class AnimationSet extends di {
    /**
     * List of Animation a collection that will be animate.
     */
    public ArrayList<di> animations;

    /**
     * Transformation to update animations.
     */
    public dn transformation;

    /**
     * Set once an animation has been added.
     */
    public boolean hasAnimations;

    /**
     * Internal flags used to keep track
     */
    public int flags = 0;

    /**
     * Bits in flags: 0x40 is set once any added child answers p() true, 0x80 once any answers q()
     * true, and 0x20 once c has been called.
     */
    private static final int PROPERTY_FILL_AFTER_MASK = 0x40;
    private static final int PROPERTY_FILL_BEFORE_MASK = 0x80;
    private static final int PROPERTY_START_TIME_MASK = 0x20;

    /**
     * Kept equal to i + j, recomputed by c and by addAnimation.
     */
    public long endTime;


    /**
     * Constructor with multiple animation container.
     *
     * @param enabled whether flag 0x10 is set
     */
    public AnimationSet(boolean enabled) {
        super();
        animations = new ArrayList<>();
        transformation = new dn();
        // flags starts at 0, so 0x10 ends up set only when enabled is true.
        setFlag(0x10, enabled);
        h = 0;
    }

    /**
     * Contains deep copy of all attributes
     */
    public AnimationSet deepCopy() throws CloneNotSupportedException {
        // The copy from super.a() gets its own transformation and list, so adding to or clearing
        // the copy leaves this set's children alone; each child is copied through its own a().
        AnimationSet aSet = (AnimationSet) super.a();
        aSet.transformation = new dn();
        aSet.animations = new ArrayList<>();
        for (int index = 0, size = animations.size(); index < size; index++) {
            aSet.animations.add(animations.get(index).a());
        }
        return aSet;
    }

    /**
     * @return get all Animations, but this list let user to edit it.
     */
    public List<di> getAnimations() {
        return this.animations;
    }

    /**
     * Resets the start time.
     */
    public final void resetStartTime() {
        h = 0;
    }

    /**
     * Returns a deep copy of this set.
     *
     * @throws CloneNotSupportedException If the animation could not be copied
     */
    @Override
    public di a() throws CloneNotSupportedException {
        return deepCopy();
    }

    /**
     * Setting 0x20 makes m return j as it stands, and makes later addAnimation calls keep j
     * instead of widening it from the new child.
     */
    @Override
    public void c(final long startTimeMillis) {
        flags |= PROPERTY_START_TIME_MASK;
        super.c(startTimeMillis);
        endTime = i + j;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    @Override
    public boolean f(final long elapsedRealtimeMillis,
            final dn framePose) {
        // more becomes true if any child's g returns true, started if any child's t() is true, and
        // ended stays true only if every child's u() is true; an empty set counts as ended.
        boolean more = false;
        boolean started = false;
        boolean ended = true;
        final int size = animations.size();
        final ArrayList<di> glAnimations = animations;
        final dn t = this.transformation;
        // The shared pose is reset once, before the children apply their updates to it.
        framePose.a();

        for (int i = size - 1; i >= 0; --i) {
            final di glAnimation = glAnimations.get(i);
            t.a();
            // The call comes before "|| more", so every child's g still runs after an earlier
            // child has already returned true.
            more = glAnimation.g(elapsedRealtimeMillis, framePose, l()) || more;

            started = started || glAnimation.t();
            ended = glAnimation.u() && ended;
        }

        // Setting b means this method calls onAnimationStart at most once, even when children keep
        // reporting started.
        if (started && !b) {
            if (null != o) {
                o.onAnimationStart();
            }
            b = true;
        }

        // Fires on every change of the combined state: with a false and all children ended,
        // onAnimationEnd runs and a becomes true; the next frame, still ended, makes no call.
        if (ended != a) {
            if (null != o) {
                o.onAnimationEnd();
            }
            a = ended;
        }

        return more;
    }

    @Override
    public void i(final long timeMills) {
        // The base class handles the time first, then each child receives the same value in list
        // order.
        super.i(timeMills);
        final int index = animations.size();
        final ArrayList<di> glAnimations = animations;
        for (int i = 0; i < index; ++i) {
            glAnimations.get(i).i(timeMills);
        }
    }

    @Override
    public long m() {
        final ArrayList<di> glAnimations = animations;
        final int count = glAnimations.size();
        // With 0x20 set, j is returned as is; otherwise the result is the longest child m(), for
        // example children of 300 and 500 give 500, and an empty set gives 0.
        if ((flags & PROPERTY_START_TIME_MASK) == PROPERTY_START_TIME_MASK) {
            return j;
        } else {
            long duration = 0;
            for (int i = 0; i < count; ++i) {
                duration = Math.max(duration, glAnimations.get(i).m());
            }
            return duration;
        }
    }

    @Override
    public boolean p() {
        // p and q only reflect bits set while adding children; clearing the list does not clear
        // them.
        return (flags & PROPERTY_FILL_AFTER_MASK) == PROPERTY_FILL_AFTER_MASK;
    }

    @Override
    public boolean q() {
        return (flags & PROPERTY_FILL_BEFORE_MASK) == PROPERTY_FILL_BEFORE_MASK;
    }

    public void clearAnimations() {
        animations.clear();
    }

    /**
     * Sets or clears the given flag bits.
     *
     * @param mode   int
     * @param enable boolean
     */
    public final void setFlag(final int mode, final boolean enable) {
        // Example: flags 0x30 with setFlag(0x10, false) gives 0x20; with enable true the bits are
        // OR-ed in.
        final int flag = this.flags;
        if (enable) {
            this.flags = flag | mode;
        } else {
            this.flags = flag & (~mode);
        }
    }

    /**
     * 将glAnimation加入列表，同时计算集合初始化数据结合对于单个 animation的初始化值以及结束时间的计算
     *
     * @param glAnimation the animation to add
     */
    public void addAnimation(final Animation glAnimation) {
        // The list holds the wrapper's inner glAnimation, not the Animation passed in.
        animations.add(glAnimation.glAnimation);

        // The fill bits are only ever turned on here; a child answering false never clears a bit
        // set by an earlier child.
        if ((flags & PROPERTY_FILL_AFTER_MASK) == 0) {
            if (glAnimation.glAnimation.p()) {
                flags |= PROPERTY_FILL_AFTER_MASK;
            }
        }

        if ((flags & PROPERTY_FILL_BEFORE_MASK) == 0) {
            if (glAnimation.glAnimation.q()) {
                flags |= PROPERTY_FILL_BEFORE_MASK;
            }
        }

        // After c has run, j is left as set, and only endTime is refreshed from it.
        if ((flags & PROPERTY_START_TIME_MASK) == PROPERTY_START_TIME_MASK) {
            endTime = i + j;
        } else {
            // Example with i = 0: a first child with n() 100 and m() 200 gives j 300 and endTime
            // 300; a second with n() 0 and m() 500 raises endTime to 500 and j to 500. The size
            // check sees 1 again after clearAnimations, so j then restarts from the next child.
            if (animations.size() == 1) {
                j = glAnimation.glAnimation.n()
                        + glAnimation.glAnimation.m();
                endTime = i + j;
            } else {
                endTime = Math.max(endTime, i + glAnimation.glAnimation
                        .n() + glAnimation.glAnimation.m());
                j = (endTime - i);
            }
        }

        // Stays true after clearAnimations empties the list.
        hasAnimations = true;
    }
}
