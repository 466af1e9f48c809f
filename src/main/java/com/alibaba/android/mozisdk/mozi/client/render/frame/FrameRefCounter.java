/*
 * Groups a list of reference-counted video frames under one shared count and tells the owner when
 * the group is finished. The count starts at 1 unless a starting count is given. retain adds a
 * reference, and releaseRef removes one and calls the owner's onReleased only when the count lands
 * exactly on 0. release forces the count to 0 and notifies at once, so a later releaseRef drops
 * below 0 and never notifies again. isAlive looks at the frames themselves, not at the count.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import com.alibaba.android.mozisdk.utils.CollectionUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import android.annotation.NonNull;
import unnamed.RefCountedVideoFrame;

public class FrameRefCounter {

    public interface ReleaseListener {

        void onReleased(FrameRefCounter counter);

    }

    public final List<RefCountedVideoFrame> frames;

    @NonNull
    public final AtomicInteger refCount;
    @NonNull
    public final ReleaseListener owner;


    public FrameRefCounter(List<RefCountedVideoFrame> frameList, @NonNull ReleaseListener owner) {
        this.frames = frameList;
        this.refCount = new AtomicInteger(1);
        this.owner = owner;
    }

    public FrameRefCounter(List<RefCountedVideoFrame> frameList, int refCount, @NonNull ReleaseListener owner) {
        this.frames = frameList;
        this.refCount = new AtomicInteger(refCount);
        this.owner = owner;
    }

    public void release() {
        this.refCount.set(0);
        this.owner.onReleased(this);
    }

    public List<RefCountedVideoFrame> getFrames() {
        return frames;
    }

    /**
     * True while at least one frame reports it is not released; an empty list gives false.
     */
    public boolean isAlive() {
        for (RefCountedVideoFrame frame : this.frames) {
            if (!frame.isReleased()) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(frames);
    }

    /**
     * Example: for a counter built with count 2, the first call leaves 1 and only the second call
     * triggers onReleased.
     */
    public void releaseRef() {
        if (this.refCount.decrementAndGet() == 0) {
            this.owner.onReleased(this);
        }

    }

    public void retain() {
        this.refCount.incrementAndGet();
    }
}
