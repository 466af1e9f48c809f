/*
 * Keeps a debug record of live ref-counted frames and logs them. trackFrame adds a frame to a set.
 * untrackFrame removes it only when its count is exactly 1. dumpFrames logs every frame still
 * tracked and then empties the set. logFrame prints one frame event tagged with the first caller
 * outside the monitor, frame and counter classes. Access to the set is synchronized, and logFrame
 * reads no shared state.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.webrtc.mozi.Logging;

import unnamed.RefCountedVideoFrame;

public class McsVideoFrameMonitor{

    public static final String TAG = "McsVideoFrameMonitor";

    public final Set<RefCountedVideoFrame> frames = new HashSet<>();

    /**
     * The set is emptied after logging, so each dump lists only frames tracked since the previous
     * dump and not untracked since.
     */
    public synchronized void dumpFrames() {
        StringBuilder builder = new StringBuilder();
        for (Iterator<RefCountedVideoFrame> iterator = frames.iterator(); iterator.hasNext(); ) {
            RefCountedVideoFrame frame = iterator.next();
            builder.append(String.format("refCount: %s, streamId: %s, obj: %s",
                frame.getRefCount(), frame.getTag(), frame.getBuffer()));
            builder.append("\n=====\n");
        }
        Logging.e(TAG, "dumpFrame: ==========> total Size: " + frames.size()+"\n");
        Logging.e(TAG, builder.toString());
        Logging.e(TAG, "<========== dumpFrame");
        frames.clear();
    }

    public final void logFrame(RefCountedVideoFrame frame, String label) {
        StackTraceElement stackElement = null;
        for (int i = 0; i < Thread.currentThread().getStackTrace().length; i++) {
            StackTraceElement element = Thread.currentThread().getStackTrace()[i];
            if (!this.getClass().getName().equals(element.getClassName())
                && !RefCountedVideoFrame.class.getName().equals(element.getClassName())
                && !FrameRefCounter.class.getName().equals(element.getClassName())
                && !"java.lang.Thread".equals(element.getClassName())
                && !"dalvik.system.VMStack".equals(element.getClassName())) {
                stackElement = element;
                break;
            }
        }

        String className = stackElement.getClassName();
        String[] ss = className.split("\\.");
        className = ss[ss.length - 1];
        String methodName = stackElement.getMethodName();
        int line = stackElement.getLineNumber();

        className += "." + methodName + "#" + line;

        String buffer = frame.getBuffer().toString();
        ss = buffer.split("\\.");
        buffer = ss[ss.length - 1];
        Logging.e(TAG, String.format("%s, refCount: %s, streamId %s, invoker: %s, obj %s",
            label, frame.getRefCount(), frame.getTag(), className, buffer));
    }

    public synchronized void  untrackFrame(RefCountedVideoFrame frame) {
        // Frames untracked at any other count stay in the set until the next dump.
        if (frame.getRefCount() == 1) {
            frames.remove(frame);
        }
    }

    public synchronized void trackFrame(RefCountedVideoFrame frame) {
        frames.add(frame);
    }
}
