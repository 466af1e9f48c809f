/*
 * Wraps a VideoFrame's buffer and metadata with its own reference count plus render data: crop,
 * source and display rectangles, a transform, sequence and segment numbers, and dropped and
 * immediate flags. Each instance picks one counting mode at construction from the session config's
 * SYNC_FRAME_COUNT_REF key: either a single compare-and-set on an immutable RefState, or a
 * separate AtomicInteger and AtomicBoolean. Every count accessor branches on that choice. retainBy
 * and releaseBy update the count, call the VideoFrame counterpart and notify an optional monitor;
 * copyFrom moves metadata and count state between frames.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.alibaba.android.mozisdk.mozi.client.MCS;
import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameMonitor;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.webrtc.mozi.VideoFrame;

import owt.base.OwtSessionConfig;

public class RefCountedVideoFrame extends VideoFrame {

    /**
     * Fixed for the life of the frame; selects which of the two count representations every
     * reference method reads and writes.
     */
    public final boolean syncFrameCount;

    // for retain/release sync
    public static class RefState {
        /**
         * Immutable pair, so the count and the released flag change together in one compareAndSet
         * and are never seen half-updated.
         */
        public final int refCount;
        public final boolean released;

        public RefState(int refCount, boolean released) {
            this.refCount = refCount;
            this.released = released;
        }
    }

    public final String tag;
    public final FrameRenderer owner;
    /**
     * Set through setSequenceNumber and copied by copyFrom; segmentIndex, dropped and immediate
     * are not copied and keep this frame's own values.
     */
    public int sequenceNumber = 0;
    public int segmentIndex = 0;
    public boolean dropped = false;
    /** Set on a frame that must not wait for the next tick: the pacers hand it on at once. */
    public boolean immediate = false;
    /**
     * Optional; when non-null it is told to track the frame from retainBy and to untrack it from
     * releaseBy.
     */
    public McsVideoFrameMonitor monitor = null;
    /**
     * These Rect and Matrix objects are final: setters copy values into them, while getters return
     * these same instances, so a caller that mutates a returned Rect changes the frame.
     */
    public final Rect cropRect = new Rect();
    public final Rect displayRect = new Rect();
    public final Rect sourceRect = new Rect();
    public final Matrix transform = new Matrix();
    // for simple retain/release
    public final AtomicInteger refCount = new AtomicInteger(1);
    public final AtomicBoolean releasedFlag = new AtomicBoolean();
    // for retain/release sync
    public final AtomicReference<RefState> refState = new AtomicReference<>(new RefState(1, false));

    /**
     * Static, so the session config is created once, when the class is initialised, and shared by
     * every frame.
     */
    public static final OwtSessionConfig sessionConfig = MCS.getInstance().createSessionConfig();

    public RefCountedVideoFrame(@NonNull String tag, @NonNull VideoFrame baseFrame, @NonNull FrameRenderer owner) {
        super(baseFrame.getBuffer(), baseFrame.getRotation(), baseFrame.getExtraRotation(), baseFrame.getTimestampNs(),
                baseFrame.isKeyframe(), baseFrame.getSsrc(), baseFrame.getColorspace());
        this.tag = tag;
        this.owner = owner;
        // Read once here into a final field; a later change to the config property does not switch
        // this frame's mode.
        this.syncFrameCount = sessionConfig.getProperty(OwtSessionConfig.GrayKey.SYNC_FRAME_COUNT_REF);
    }

    public void copyFrom(RefCountedVideoFrame src) {
        // copies monitor, rects, transform, sequence number and reference state
        this.monitor = src.monitor;
        this.cropRect.set(src.cropRect);
        this.sourceRect.set(src.sourceRect);
        this.displayRect.set(src.displayRect);
        this.transform.set(src.transform);
        this.sequenceNumber = src.sequenceNumber;
        // The count is copied as a snapshot; later retains or releases on either frame do not
        // affect the other.
        if (this.syncFrameCount) {
            RefState state = src.refState.get();
            this.refState.set(new RefState(state.refCount, state.released));
        } else {
            this.refCount.set(src.refCount.get());
            this.releasedFlag.set(src.releasedFlag.get());
        }
    }

    @NonNull
    public Matrix getTransform() {
        return transform;
    }

    @NonNull
    public Rect getCropRect() {
        return cropRect;
    }

    public int getRefCount() {
        // Reads whichever representation syncFrameCount selected, as isReleased does.
        return this.syncFrameCount ? this.refState.get().refCount : this.refCount.get();
    }

    @NonNull
    public Rect getSourceRect() {
        return sourceRect;
    }

    public String getTag() {
        return tag;
    }

    @NonNull
    public Rect getDisplayRect() {
        return displayRect;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public FrameRenderer getOwner() {
        return owner;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public boolean isDropped() {
        return dropped;
    }

    public boolean isReleased() {
        return this.syncFrameCount ? this.refState.get().released : this.releasedFlag.get();
    }

    public void setDropped(boolean dropped) {
        this.dropped = dropped;
    }

    public void setTransform(Matrix transform) {
        this.transform.set(transform);
    }

    public void setMonitor(McsVideoFrameMonitor monitor) {
        this.monitor = monitor;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect.set(cropRect);
    }

    public void setSourceRect(Rect sourceRect) {
        this.sourceRect.set(sourceRect);
    }

    public void setDisplayRect(Rect displayRect) {
        // Only the size is kept and the origin is forced to 0,0, so Rect(10, 20, 110, 70) is
        // stored as Rect(0, 0, 100, 50).
        this.displayRect.set(0, 0, displayRect.width(), displayRect.height());
    }

    @Override
    public void releaseBy(String tag) {
        if (this.syncFrameCount) {
            RefState state, newState;
            // Retry loop: read the state, derive the next one and install it only if no other
            // thread replaced it in the meantime; a lost race rereads and recomputes.
            do {
                state = this.refState.get();
                // Once released, nothing changes, and neither super nor the monitor is called.
                if (state.released) {
                    return;
                }
                int refCount = state.refCount;
                // A count of 1 or lower also returns without change, so from the initial state a
                // release does nothing in this mode.
                if (refCount <= 1) {
                    return;
                }
                // The pre-decrement makes the lowered value both the new count and the released
                // test; from 3 the state becomes (2, false), then (1, true), after which calls
                // stop at the released check.
                newState = new RefState(--refCount, refCount <= 1);
            } while (!refState.compareAndSet(state, newState));
            // Reached only after a successful compareAndSet, so the VideoFrame release and the
            // untrack happen once per counted decrement.
            super.releaseBy(tag);
            if (this.monitor != null) {
                this.monitor.untrackFrame(this);
            }
        } else {
            // The released flag is set when the new count is 1 or lower: from the initial count 1,
            // a release gives 0, marks the frame released and still calls the VideoFrame release.
            if (!this.releasedFlag.get()) {
                this.releasedFlag.set(this.refCount.decrementAndGet() <= 1);
                super.releaseBy(tag);
            }
            // This call sits outside the released check, so in this mode it runs on every
            // releaseBy.
            if (this.monitor != null) {
                this.monitor.untrackFrame(this);
            }
        }
    }

    @Override
    public void retainBy(String tag) {
        if (this.syncFrameCount) {
            RefState state, newState;
            do {
                state = this.refState.get();
                // A released frame is not revived: retain returns without counting, calling super
                // or tracking.
                if (state.released) {
                    return;
                }
                // Released is false here because the loop has already returned for released
                // states; each successful pass adds exactly one.
                newState = new RefState(state.refCount + 1, false);
            } while (!refState.compareAndSet(state, newState));
            super.retainBy(tag);
            if (this.monitor != null) {
                this.monitor.trackFrame(this);
            }
        } else {
            // Counts and calls super only while not released; the tracking below runs in either
            // case.
            if (!this.releasedFlag.get()) {
                this.refCount.incrementAndGet();
                super.retainBy(tag);
            }
            if (this.monitor != null) {
                this.monitor.trackFrame(this);
            }
        }
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

}
