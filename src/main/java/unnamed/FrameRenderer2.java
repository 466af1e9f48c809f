/*
 * Draws reference-counted video frames through a FrameBufferDrawer and a VideoFrameDrawer until
 * released, after which draws are ignored. Release is routed to the handler's thread, tears down
 * both drawers once, and then runs the onReleased callback.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Handler;

import com.alibaba.android.mozisdk.mozi.client.render.frame.drawer.FrameBufferDrawer;
import com.alibaba.android.mozisdk.mozi.client.render.frame.drawer.FrameGlDrawer;

import org.webrtc.mozi.VideoFrameDrawer;

public class FrameRenderer2 implements FrameDrawer {

    public final Handler handler;
    public final FrameBufferDrawer frameBufferDrawer;
    public final Runnable onReleased;
    /**
     * Guards against a second teardown and against drawing after teardown; it is set last, after
     * the callback has run.
     */
    public boolean released = false;
    public final VideoFrameDrawer videoFrameDrawer = new VideoFrameDrawer();

    public FrameRenderer2(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.onReleased = runnable;
        this.frameBufferDrawer = new FrameBufferDrawer();
    }

    public static void releaseNow(FrameRenderer2 frameRenderer2) {
        frameRenderer2.releaseResources();
    }

    /**
     * A repeat call after a completed teardown does nothing; if a release step or the callback
     * throws, the flag stays false and a later call repeats the teardown.
     */
    public final void releaseResources() {
        if (this.released) {
            return;
        }
        this.videoFrameDrawer.release();
        this.frameBufferDrawer.release();
        Runnable runnable = this.onReleased;
        if (runnable != null) {
            runnable.run();
        }
        this.released = true;
    }

    @Override
    public void draw(RefCountedVideoFrame refCountedVideoFrame, FrameGlDrawer frameGlDrawer, Matrix matrix, int i, int i2, int i3, int i4, boolean z) {
        if (this.released) {
            return;
        }
        this.frameBufferDrawer.drawFrame(refCountedVideoFrame, this.videoFrameDrawer, frameGlDrawer, matrix, i, i2, i3, i4, z);
    }

    @Override
    public void release() {
        // With a null handler this does nothing, so the drawers stay held.
        Handler handler = this.handler;
        if (handler != null) {
            // Resources are released on the handler's thread.
            if (handler.getLooper().getThread() != Thread.currentThread()) {
                // Posting at the front of the queue lets teardown run ahead of work already queued
                // on that thread.
                this.handler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public final void run() {
                        FrameRenderer2.releaseNow(FrameRenderer2.this);
                    }
                });
            } else {
                releaseResources();
            }
        }
    }
}
