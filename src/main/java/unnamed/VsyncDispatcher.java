/*
 * Paces frame dispatch to display vsync on its own HandlerThread, using a Choreographer obtained
 * on that thread. While enabled, each frame request does one of three things: posts a frame
 * callback at once for an immediate frame, posts one after delayMs, or marks one pending follow-up
 * when a callback is already waiting. When the callback fires it passes a dispatch runnable to the
 * listener's post. That runnable's dispatchPendingVsync posts the follow-up if one was marked.
 * release quits the thread safely.
 */
package unnamed;

import android.os.HandlerThread;
import android.view.Choreographer;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class VsyncDispatcher extends HandlerThread implements FrameTicker {
    public static final String THREAD_NAME = "McsFrameDispatcherVsync";
    /**
     * scheduled is the enable switch. callbackPosted is true from posting a frame callback until
     * that callback fires. pendingDispatch records a request that came in while a callback was
     * already waiting.
     */
    public final AtomicBoolean scheduled = new AtomicBoolean(false);
    public final AtomicBoolean callbackPosted = new AtomicBoolean(false);
    public final AtomicBoolean pendingDispatch = new AtomicBoolean(false);
    public final FrameCallback listener;
    public Choreographer choreographer;
    public final int delayMs;
    public final Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchPendingVsync();
        }
    };
    /**
     * Runs on this thread's looper, because the Choreographer comes from getInstance on that
     * thread. callbackPosted is cleared before dispatchRunnable goes to the listener, so later
     * requests can schedule a fresh callback.
     */
    public final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            callbackPosted.set(false);
            listener.post(dispatchRunnable);
        }
    };

    public VsyncDispatcher(int delayMs, FrameCallback listener) {
        super(THREAD_NAME);
        // start() comes first because onLooperPrepared fills choreographer on the new thread;
        // until it does, every request sees null and is treated as an invalid state.
        this.start();
        this.listener = listener;
        this.delayMs = delayMs;
    }

    public final void postFrameCallback(long delayMillis) {
        callbackPosted.set(true);
        // Removing first keeps at most one callback pending, so a zero-delay post replaces a
        // delayed one instead of adding a second.
        this.choreographer.removeFrameCallback(this.frameCallback);
        this.choreographer.postFrameCallbackDelayed(this.frameCallback, delayMillis);
    }

    @Override
    public void onLooperPrepared() {
        super.onLooperPrepared();
        this.choreographer = Choreographer.getInstance();
    }

    @Override
    public void enable() {
        scheduled.compareAndSet(false, true);
    }

    @Override
    public void disable() {
        scheduled.compareAndSet(true, false);
    }

    @Override
    public synchronized void requestVsyncNow() {
        if (scheduled.get() && this.choreographer != null) {
            postFrameCallback(0);
        }
    }

    public final synchronized void dispatchPendingVsync() {
        if (scheduled.get() && this.choreographer != null) {
            // Takes the flag at most once per call, so several requests during one wait produce a
            // single follow-up callback, delayMs later.
            if (pendingDispatch.compareAndSet(true, false)) {
                postFrameCallback(delayMs);
            }
        }
    }

    @Override
    public void requestVsync(RefCountedVideoFrame videoFrame) {
        this.handleVsyncRequest(videoFrame);
    }

    @Override
    public void release() {
        quitSafely();
    }

    public final synchronized void handleVsyncRequest(RefCountedVideoFrame videoFrame) {
        if (scheduled.get() && this.choreographer != null) {
            // An immediate frame posts with no delay even when a callback is waiting, and replaces
            // it. Example with delayMs 16 and a callback already pending: a normal request only
            // sets pendingDispatch. After the frame fires, dispatchPendingVsync posts the
            // follow-up 16 ms later.
            if (videoFrame.isImmediate()) {
                postFrameCallback(0);
            } else if (!callbackPosted.get()) {
                postFrameCallback(delayMs);
            } else {
                pendingDispatch.set(true);
            }
        } else {
            DDLog.error(THREAD_NAME, "requestVsync invalid state");
            // A frame that cannot be scheduled is released with this caller tag rather than kept.
            videoFrame.releaseBy("VsyncDispatcher#requestVsync");
        }
    }
}
