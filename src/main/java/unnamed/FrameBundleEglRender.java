/*
 * Draws bundles of reference-counted video frames onto an EGL surface from a render thread.
 * onFrame can be called from any thread; it retains each bundle and posts it to renderHandler. On
 * that thread, renderFrame clears to clearColor, optionally sorts the frames, lets each frame's
 * owner draw it into the viewport, swaps buffers and keeps the bundle as lastFrame for redraws.
 * init, on the main thread, creates the surface, handler and drawers before any drawing; release
 * tears them down on the render thread and blocks until that work signals. The object's monitor
 * guards renderHandler and the init/release flags that each posting method checks first.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.Surface;

import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameRefCounter;
import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameRenderer;
import com.alibaba.android.mozisdk.mozi.client.render.frame.drawer.FrameGlDrawer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.ThreadUtils;

import owt.base.utils.OwtCheck;
import owt.conference.egl.render.VideoEglRenderOptions;

public abstract class FrameBundleEglRender implements BundleRenderer, FrameRenderer {
    public static final String TAG = "FrameBundleEglRenderV2";

    public final String name;
    @Nullable
    public EglSurface eglSurface;
    @Nullable
    public Handler renderHandler;
    /**
     * Written by setBackgroundEnabled and read without the lock by onDrawRequested and
     * renderFrame, hence volatile; true suppresses drawing.
     */
    public volatile boolean paused;
    /**
     * Set by init, release and requestClear; onFrame's render job resets it after drawing. While
     * it is set, onDrawRequested posts clears in place of a redraw.
     */
    public final AtomicBoolean clearPending = new AtomicBoolean();
    /**
     * Background color used to clear the surface.
     */
    public final float[] clearColor = new float[4];

    @Nullable
    public FrameGlDrawer glDrawer;
    @Nullable
    public Map<String, FrameDrawer> frameDrawers;

    /**
     * Toggled by setFrameMirror; when true, renderFrame enables blending for the span of one draw.
     */
    public boolean blendEnabled;
    public boolean firstFrameReported;
    @Nullable
    public RenderListener renderListener;
    @Nullable
    public Comparator<RefCountedVideoFrame> frameComparator;
    /**
     * Scratch list reused by renderFrame for sorting, so no list is allocated per frame when a
     * comparator is set.
     */
    public final List<RefCountedVideoFrame> frameList = new ArrayList<>();

    @Nullable
    public volatile boolean mIsRenderThreadWaitRelease = false;
    /**
     * Set true by init; it selects which gate the posting methods apply: before init a null
     * renderHandler blocks, after init mIsRenderThreadWaitRelease does.
     */
    public boolean isInitialized = false;
    /**
     * One shared instance, so postAtFront can remove a pending copy before reposting, collapsing
     * bursts of redraw requests into one.
     */
    public final Runnable redrawRunnable = new Runnable() {
        @Override
        public void run() {
            Logging.d(TAG, "redraw last frame");
            // Redraws the last rendered frame if the surface is still usable.
            final FrameRefCounter lastFrame = FrameBundleEglRender.this.lastFrame;
            // The volatile field is read once into a local so the null check and the draw use the
            // same bundle.
            if (lastFrame == null || !renderTask.isSurfaceValid()) {
                return;
            }
            if (eglSurface == null || !eglSurface.hasSurface()) {
                return;
            }
            // Failures are logged here instead of escaping onto the render thread's looper;
            // makeCurrent and swapEglBuffers may rethrow.
            try {
                renderFrame(eglSurface, lastFrame);
            } catch (Throwable t) {
                logMessage(t.getMessage());
            }
        }
    };
    /**
     * Holds one retain of its own, taken in renderFrame and dropped when the bundle is replaced or
     * on release.
     */
    public volatile FrameRefCounter lastFrame;
    @NonNull
    public VideoTrackFactory eglFactory = VideoTrackFactoryHolder.INSTANCE;
    /**
     * Passed to createVideoTrack in init, so setFrameKey must run before init to affect the
     * surface.
     */
    @Nullable
    public String groupId = null;
    /**
     * Holds the render target and surface state; init and each setRenderTarget post it to the
     * render thread, and its canRender and isSurfaceValid checks gate drawing and error handling.
     */
    public final RenderTask renderTask = new RenderTask(0);
    public VideoEglRenderOptions renderOptions = VideoEglRenderOptions.DEFAULT;

    public FrameBundleEglRender(final String name) {
        this.name = name;
    }

    /**
     * While a clear is pending, a draw request becomes two posted clears; otherwise the last
     * bundle is redrawn unless paused.
     */
    public void onDrawRequested() {
        if (clearPending.get()) {
            postClear(clearColor[0], clearColor[1], clearColor[2], clearColor[3], 2);
        } else if (!paused) {
            scheduleRedraw();
        }
    }

    /**
     * Removing first keeps at most one copy of the runnable queued, and posting at the front puts
     * it ahead of frames already waiting. A null handler, before init or after release, makes this
     * a no-op.
     */
    public final void postAtFront(final Runnable runnable) {
        synchronized (this) {
            if (renderHandler != null) {
                renderHandler.removeCallbacks(runnable);
                renderHandler.postAtFrontOfQueue(runnable);
            }
        }
    }

    /**
     * Queues behind pending work; the runnable is silently dropped when there is no handler.
     */
    public final void postRender(final Runnable runnable) {
        synchronized (this) {
            if (renderHandler != null) {
                renderHandler.post(runnable);
            }
        }
    }

    public void logMessage(final String message) {
        Logging.e(TAG, name + message + ", BundleEglRender: " + hashCode());
    }

    public final void scheduleRedraw() {
        if (lastFrame == null) {
            // Nothing rendered yet, nothing to redraw.
            return;
        }
        synchronized (this) {
            // Same gate as postClear: after init only a pending release blocks, and before init a
            // missing handler does.
            if (isInitialized) {
                if (mIsRenderThreadWaitRelease) {
                    return;
                }
            } else if (renderHandler == null) {
                return;
            }
            postAtFront(redrawRunnable);
        }
    }

    @Override
    public void requestClear() {
        // getAndSet lets only the first request post a clear; repeated requests are absorbed until
        // a drawn frame resets the flag.
        if (!clearPending.getAndSet(true)) {
            postClear(clearColor[0], clearColor[1], clearColor[2], clearColor[3], 1);
        }
    }

    @Override
    public void clearImage() {
        // Posts one clear to transparent black, independent of clearColor and clearPending.
        postClear(0, 0, 0, 0, 1);
    }

    /**
     * Stop or start the rendering of frames.
     */
    @Override
    public void setBackgroundEnabled(boolean enabled) {
        // Passing true pauses: onFrame drops frames, renderFrame returns early and redraws stop.
        // The log fires only on an actual change.
        if (paused != enabled) {
            paused = enabled;
            Logging.d(TAG, "pauseRender: " + enabled);
        }
    }

    /**
     * Returns the display rect applied to each frame before it is drawn.
     */
    @NonNull
    public abstract Rect getViewport();

    /**
     * Runs on the render thread, from onFrame's job and from redrawRunnable. It draws nothing when
     * renderTask refuses, when paused, or when the context can't be made current, and in those
     * cases lastFrame is left unchanged.
     */
    public final void renderFrame(@NonNull EglSurface eglSurface, @NonNull FrameRefCounter frame) {
        if (!renderTask.canRender()) {
            return;
        }
        if (paused) {
            return;
        }
        if (!makeCurrent(eglSurface)) {
            return;
        }
        // Premultiplied-alpha blending, switched off again after the swap.
        if (this.blendEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        final List<RefCountedVideoFrame> frames;
        final Comparator<RefCountedVideoFrame> comparator = frameComparator;
        // Sorting happens on frameList, so the order of the list returned by getFrames is left as
        // it is.
        if (comparator != null) {
            frameList.clear();
            frameList.addAll(frame.getFrames());
            Collections.sort(frameList, comparator);
            frames = frameList;
        } else {
            frames = frame.getFrames();
        }
        final Rect viewport = getViewport();
        for (RefCountedVideoFrame refCountedFrame : frames) {
            // Checked for each frame so a target change mid-bundle stops drawing; returning here
            // also skips the swap and keeps the old lastFrame.
            if (!renderTask.canRender()) {
                return;
            }
            // The retain keeps the frame alive while its owner draws; the tag names this holder
            // for the matching release.
            refCountedFrame.retainBy("BundleRenderV2#onRender");
            final unnamed.FrameRenderer owner = refCountedFrame.getOwner();
            // Frames without an owner are not drawn but are still balanced by the release below.
            if (owner != null) {
                refCountedFrame.setDisplayRect(viewport);
                owner.onFrame(refCountedFrame, this);
            }
            refCountedFrame.releaseBy("BundleRenderV2#onRender");
        }

        swapEglBuffers(eglSurface);
        if (this.blendEnabled) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        // Retaining the new bundle before releasing the old one means a redraw of the same bundle
        // leaves the counts untouched. Example: onFrame retains a new bundle (+1), this adds +1
        // for lastFrame and the job then releases (-1), so the reference held for lastFrame is
        // what remains from this class.
        final FrameRefCounter oldFrame = this.lastFrame;
        if (oldFrame != frame) {
            // lastFrame holds its own reference.
            frame.retain();
            this.lastFrame = frame;
            if (oldFrame != null) {
                oldFrame.releaseRef();
            }
        }
    }

    /**
     * Lets the listener handle a damaged surface when that option is enabled.
     */
    public final boolean handleDamage(String message) {
        // Active only with the surfaceDamageIssue option; true means the listener took over and
        // the caller should swallow the EGL error.
        if (renderOptions.surfaceDamageIssue) {
            final RenderListener listener = renderListener;
            if (listener != null && listener.handleDamageSurface()) {
                logMessage(message + " handleDamageSurface");
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true on success. On failure the error is logged; with an invalid surface it goes to
     * OwtCheck.check, otherwise it is rethrown unless handleDamage absorbs it. A failure that does
     * not leave by a throw yields false, so callers skip the draw.
     */
    public final boolean makeCurrent(@NonNull EglSurface eglSurface) {
        try {
            eglSurface.makeCurrent();
            return true;
        } catch (Throwable throwable) {
            final String info = "bundle egl make failed: " + throwable.getMessage();
            logMessage(info);
            if (!renderTask.isSurfaceValid()) {
                OwtCheck.check(false, info);
            } else {
                if (!handleDamage("bundle egl make failed.")) {
                    throw throwable;
                }
            }
        }
        return false;
    }

    /**
     * Same failure handling as makeCurrent but with no result; an absorbed failure simply leaves
     * the buffer unswapped.
     */
    public final void swapEglBuffers(@NonNull EglSurface eglSurface) {
        try {
            eglSurface.swapBuffers();
        } catch (Throwable throwable) {
            final String info = "bundle egl swap failed: " + throwable.getMessage();
            logMessage(info);
            if (!renderTask.isSurfaceValid()) {
                OwtCheck.check(false, info);
            } else {
                if (!handleDamage("bundle egl swap failed.")) {
                    throw throwable;
                }
            }
        }
    }

    /**
     * Posts {@code count} clears of the surface with the given color to the front of the render queue.
     */
    public void postClear(final float red, final float green, final float blue, final float alpha, final int count) {
        synchronized (this) {
            if (isInitialized) {
                if (mIsRenderThreadWaitRelease) {
                    return;
                }
            } else if (renderHandler == null) {
                return;
            }
            renderHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    for (int index = 0; index < count; ++index) {
                        clearSurface(red, green, blue, alpha);
                    }
                }
            });
        }
    }

    /**
     * Skipped when there is no surface; unlike renderFrame, it ignores paused and renderTask.
     */
    public final void clearSurface(float red, float green, float blue, float alpha) {
        if (eglSurface != null && eglSurface.hasSurface()) {
            logMessage("clearSurface");
            if (makeCurrent(eglSurface)) {
                GLES20.glClearColor(red, green, blue, alpha);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                swapEglBuffers(eglSurface);
            }
        }
    }

    /**
     * Sets the rendering background color.
     */
    @Override
    public void setRotation(int color) {
        // Converts an ARGB color int to floats in 0..1, e.g. 0x80FF0000 gives red 1.0, green 0,
        // blue 0 and alpha 128/255 ≈ 0.502.
        clearColor[0] = Color.red(color) / 255f;
        clearColor[1] = Color.green(color) / 255f;
        clearColor[2] = Color.blue(color) / 255f;
        clearColor[3] = Color.alpha(color) / 255f;
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
        setRenderTarget(texture);
    }

    public void setSurface(Surface surface) {
        setRenderTarget(surface);
    }

    public final void setRenderTarget(Object nativeObj) {
        // The target is stored in renderTask before posting. Before init the post is dropped, but
        // init posts renderTask too, so a target stored earlier is still in it then.
        renderTask.setTarget(nativeObj);
        postRender(renderTask);
    }

    @Override
    public void setRenderOptions(VideoEglRenderOptions option) {
        // A null argument leaves the current options in place.
        if (option != null) {
            renderOptions = option;
        }
    }

    @Override
    public void onFrame(@NonNull final FrameRefCounter frame) {
        // Empty bundles are ignored. Acceptance uses the usual gate plus paused, and the first
        // accepted bundle triggers onFirstFrameRendered before it is drawn.
        if (frame.isEmpty()) {
            return;
        }
        synchronized (this) {
            // Accepts a bundle when, after init, no release is pending and rendering isn't paused,
            // or when, before init, a handler exists and rendering isn't paused; paused=true
            // therefore always drops.
            if (!(isInitialized ? (!mIsRenderThreadWaitRelease && !paused) : renderHandler != null && !paused)) {
                logMessage("Dropping frame - " + (paused ? "render has paused." : "Not initialized or already released."));
                return;
            }
            if (!firstFrameReported) {
                firstFrameReported = true;
                logMessage("Reporting first rendered frame.");
                final RendererCommon.RendererEvents renderListener = this.renderListener;
                if (renderListener != null) {
                    renderListener.onFirstFrameRendered();
                }
            }
            // This retain keeps the bundle alive across the thread hop; each path in the job below
            // releases it once.
            frame.retain();
            postRender(new Runnable() {
                @Override
                public void run() {
                    // release has started, so the bundle is dropped undrawn.
                    if (isInitialized && mIsRenderThreadWaitRelease) {
                        frame.releaseRef();
                        logMessage(" mIsRenderThreadWaitRelease = true, wait release ");
                        return;
                    }
                    if (eglSurface != null && eglSurface.hasSurface()) {
                        renderFrame(eglSurface, frame);
                        // A drawn frame ends the pending-clear state set by init, release or
                        // requestClear.
                        clearPending.set(false);
                        frame.releaseRef();
                    } else {
                        logMessage("Dropping frame - No surface");
                        frame.releaseRef();
                    }
                }
            });
        }
    }

    /** An empty dispatch: nothing new to draw, the last image stays. */
    @Override
    public void onEnd() {
    }

    @Override
    public void setFrameListener(VideoTrackFactory factory) {
        // A null argument is ignored; the factory is used at the next init.
        if (factory != null) {
            this.eglFactory = factory;
        }
    }

    @Override
    public void setFrameComparator(@Nullable Comparator<RefCountedVideoFrame> comparator) {
        this.frameComparator = comparator;
    }

    @Override
    public FrameGlDrawer getGlDrawer() {
        // Recreates the drawer if release nulled it or init has not run.
        if (glDrawer == null) {
            logMessage("frameGlDrawer is null, create it");
            glDrawer = new FrameGlDrawer();
        }
        return glDrawer;
    }

    @Override
    public void init(final EglBase.Context sharedContext, final RenderListener listener, final int[] configAttributes) {
        // Must run on the main thread, once per handler; a second call without release throws. The
        // surface is created first because the handler comes from it. renderTask is configured
        // before it is posted, and clearPending starts true so draw requests clear until the first
        // frame renders.
        ThreadUtils.checkIsOnMainThread();
        synchronized (this) {
            if (renderHandler != null) {
                throw new IllegalStateException(name + "Already initialized");
            }
            logMessage("Initializing, groupId=" + groupId);
            firstFrameReported = false;
            this.renderListener = listener;
            this.eglSurface = eglFactory.createVideoTrack(sharedContext, configAttributes, groupId);
            this.renderHandler = eglSurface.getRenderHandler("McsFrameEglRender");
            mIsRenderThreadWaitRelease = false;
            isInitialized = true;

            renderTask.setEglSurface(eglSurface);
            renderTask.setClearColor(clearColor);
            renderTask.setListener(listener);
            renderTask.setSkipDetach(renderOptions.detachContextIssue);

            this.clearPending.set(true);
            glDrawer = new FrameGlDrawer();
            frameDrawers = new ConcurrentHashMap<>();
            postRender(renderTask);
        }
    }

    @Override
    public FrameDrawer getFrameDrawer(final String key) {
        // Returns the cached drawer for key or creates one bound to renderHandler, giving it a
        // runnable that removes key from the map when run. The map is created lazily if init
        // hasn't run or release cleared it.
        if (frameDrawers == null) {
            logMessage("frameDrawers is null, create it");
            frameDrawers = new ConcurrentHashMap<>();
        }
        final FrameDrawer drawer = frameDrawers.get(key);
        if (drawer != null) {
            return drawer;
        }
        final FrameDrawer drawer2 =
                new FrameRenderer2(renderHandler, new Runnable() {
                    @Override
                    public void run() {
                        if (frameDrawers != null) {
                            final FrameDrawer removed = frameDrawers.remove(key);
                            logMessage("release frameDrawer: " + (removed != null ? removed.hashCode() : 0));
                        }
                    }
                });
        logMessage("create frameDrawer for: " + key + ", " + drawer2.hashCode());
        frameDrawers.put(key, drawer2);
        return drawer2;
    }

    @Override
    public void setFrameMirror(boolean mirror) {
        // Only toggles blending in renderFrame.
        this.blendEnabled = mirror;
    }

    @Override
    public void setFrameKey(@Nullable String trackId) {
        this.groupId = trackId;
    }

    public void releaseSurfaceSync() {
        // Clears the target, removes any pending renderTask and posts a detach-and-release job at
        // the front. After init, the caller waits for that job only when the surfaceDamageIssue
        // option is on; otherwise, and before init, it returns right after posting. With no
        // handler or a pending release there is nothing to wait for.
        logMessage("Releasing elgSurface.");
        final CountDownLatch doneLatch = new CountDownLatch(1);
        renderTask.setTarget(null);
        synchronized (this) {
            if (isInitialized) {
                if (mIsRenderThreadWaitRelease) {
                    doneLatch.countDown();
                } else if (renderHandler != null) {
                    renderHandler.removeCallbacks(renderTask);
                    renderHandler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            logMessage("Releasing elgSurface on renderThread.");
                            if (eglSurface != null) {
                                // detachCurrent is skipped when the detachContextIssue option is
                                // set.
                                if (!renderOptions.detachContextIssue) {
                                    eglSurface.detachCurrent();
                                }
                                eglSurface.releaseSurface();
                            }
                            doneLatch.countDown();
                        }
                    });
                    // Without surfaceDamageIssue, the caller does not wait for the posted job.
                    if (!renderOptions.surfaceDamageIssue) {
                        return;
                    }
                } else {
                    doneLatch.countDown();
                }
            } else {
                if (renderHandler != null) {
                    renderHandler.removeCallbacks(renderTask);
                    renderHandler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            logMessage("Releasing elgSurface on renderThread.");
                            if (eglSurface != null) {
                                if (!renderOptions.detachContextIssue) {
                                    eglSurface.detachCurrent();
                                }
                                eglSurface.releaseSurface();
                            }
                            doneLatch.countDown();
                        }
                    });
                    return;
                }
                doneLatch.countDown();
            }
        }
        // Blocks until the job above signals, or returns at once when the latch was already
        // counted down.
        ThreadUtils.awaitUninterruptibly(doneLatch);
        logMessage("Releasing elgSurface done.");
    }

    /**
     * Releases all resources created in {@link #init}.
     */
    @Override
    public void release() {
        // Blocks the caller until the render thread has freed the drawers and lastFrame. After
        // init, the release flag makes repeated calls return early; before init there is no
        // handler, and the call returns at the null check.
        if (isInitialized) {
            if (mIsRenderThreadWaitRelease) {
                logMessage("Already released, mIsRenderThreadWaitRelease = " + mIsRenderThreadWaitRelease);
                logMessage("Already released, renderThreadHandler = " + renderHandler);
                return;
            }
            mIsRenderThreadWaitRelease = true;
        }
        final CountDownLatch doneLatch = new CountDownLatch(1);
        synchronized (this) {
            logMessage("release FrameBundleEglRender");
            if (renderHandler == null) {
                // Already released.
                logMessage("Already released");
                return;
            }
            // Detaching renderTask from the surface and dropping its queued run keeps it from
            // touching the surface being torn down.
            renderTask.setEglSurface(null);
            renderHandler.removeCallbacks(renderTask);
            renderHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    logMessage("release FrameBundleEglRender on renderThread");
                    if (glDrawer != null) {
                        glDrawer.release();
                        glDrawer = null;
                    }
                    if (frameDrawers != null) {
                        for (FrameDrawer frameDrawer : frameDrawers.values()) {
                            frameDrawer.release();
                        }
                        frameDrawers.clear();
                        frameDrawers = null;
                    }
                    if (lastFrame != null) {
                        logMessage("release last draw frame on renderThread");
                        lastFrame.releaseRef();
                        lastFrame = null;
                    }
                    if (renderListener != null) {
                        renderListener.onRelease();
                    }
                    EglSurface oldEglSurface = eglSurface;
                    eglSurface = null;
                    clearPending.set(true);
                    // Counted down before the surface's detach and release, so release() can
                    // return while those two calls are still running on the render thread.
                    doneLatch.countDown();
                    if (oldEglSurface != null) {
                        logMessage("eglBase detach and release. skip detach context: " + renderOptions.detachContextIssue);
                        if (!renderOptions.detachContextIssue) {
                            oldEglSurface.detachCurrent();
                        }
                        oldEglSurface.release();
                    }
                }
            });
            // Cleared under the lock right after posting, so later posts find no handler and are
            // dropped.
            renderHandler = null;
        }
        ThreadUtils.awaitUninterruptibly(doneLatch);
    }

    @Override
    public void reset() {
        synchronized (this) {
            // Lets the next accepted bundle report onFirstFrameRendered again.
            firstFrameReported = false;
        }
    }
}
