/*
 * Holds at most one ref-counted frame per stream id in two insertion-ordered maps. Each frame is
 * retained when offered, and any frame it replaces is released. takeWorkingFrames pauses the
 * queue, and while paused new frames go to pendingFrames, so the working map is not replaced.
 * resume moves pending frames into working, releases the ones they replace and unpauses. Every
 * method except setListener is synchronized on the queue, and the listener hears each offer and
 * drop.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.RefCountedVideoFrame;

public class McsVideoFrameQueue{


    /**
     * Present only in debug mode; otherwise null, and that null is set on each offered frame.
     */
    public final McsVideoFrameMonitor monitor = Doraemon.getRunningMode() == Doraemon.MODE_DEBUG ? new McsVideoFrameMonitor() : null;

    public FrameQueueListener listener;

    public boolean paused = false;

    public final Map<String, RefCountedVideoFrame> workingFrames = new LinkedHashMap<>();
    public final Map<String, RefCountedVideoFrame> pendingFrames = new LinkedHashMap<>();

    public synchronized List<RefCountedVideoFrame> takeWorkingFrames() {
        // Returns a copy. Until resume or releaseAll, working frames removed by dropFrame or
        // releaseAll are not released here.
        paused = true;
        return new ArrayList<>(workingFrames.values());
    }

    public synchronized void dropFrame(String streamId) {
        RefCountedVideoFrame frame = workingFrames.remove(streamId);
        if (frame != null && !paused) {
            frame.releaseBy("FrameQueue#dropWorking");
        }
        // Pending frames are released even while paused.
        RefCountedVideoFrame pendingFrame = pendingFrames.remove(streamId);
        if (pendingFrame != null) {
            pendingFrame.releaseBy("FrameQueue#dropPending");
        }
        if (listener != null) {
            // Receives the removed working frame, or null when the stream had none.
            listener.onFrameDropped(streamId, frame);
        }
    }

    public synchronized void resume() {
        for (Map.Entry<String, RefCountedVideoFrame> entry : pendingFrames.entrySet()) {
            RefCountedVideoFrame previous = workingFrames.put(entry.getKey(), entry.getValue());
            if (previous != null) {
                previous.releaseBy("FrameQueue#resumeWorking");
            }
        }
        pendingFrames.clear();
        paused = false;
    }

    public synchronized void offerFrame(String streamId, RefCountedVideoFrame frame) {
        if (frame != null) {
            frame.setMonitor(monitor);
            // The queue's own reference, taken before insertion; a displaced frame loses the
            // reference taken when it was offered.
            frame.retainBy("FrameQueue#offerRetain");
            // Frames that report isDropped go to the working map even while paused.
            if (paused && !frame.isDropped()) {
                RefCountedVideoFrame previous = pendingFrames.put(streamId, frame);
                if (previous != null) {
                    previous.releaseBy("FrameQueue#offerPending");
                }
            } else {
                RefCountedVideoFrame previous = workingFrames.put(streamId, frame);
                if (previous != null) {
                    previous.releaseBy("FrameQueue#offerWorking");
                }
            }
            if (listener != null) {
                listener.onFrameOffered(frame);
            }
        }
    }

    public synchronized void releaseAll() {
        // Pending frames are always released, working frames only when not paused. Both maps are
        // then cleared and pausing ends. In debug mode the monitor logs whatever is still tracked.
        if (!pendingFrames.isEmpty()) {
            for (RefCountedVideoFrame frame : pendingFrames.values()) {
                frame.releaseBy("FrameQueue#releasePending");
            }
        }

        if (!workingFrames.isEmpty() && !paused) {
            for (RefCountedVideoFrame frame : workingFrames.values()) {
                frame.releaseBy("FrameQueue#releaseWorking");
            }
        }

        workingFrames.clear();
        pendingFrames.clear();
        paused = false;

        if (monitor != null) {
            monitor.dumpFrames();
        }
    }

    public void setListener(FrameQueueListener listener) {
        this.listener = listener;
    }

    public interface FrameQueueListener {
        void onFrameOffered(RefCountedVideoFrame frame);

        void onFrameDropped(String streamId, RefCountedVideoFrame frame);
    }
}
