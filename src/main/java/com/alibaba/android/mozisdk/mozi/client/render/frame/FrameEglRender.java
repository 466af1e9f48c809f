/*
 * Draws reference-counted video frames through a shared BundleRenderer. For each frame it builds a
 * texture matrix that fits the video's aspect ratio to a target ratio and applies mirroring, then
 * places the image at the frame's crop rectangle in GL coordinates. onFrame reports first-frame
 * and resolution changes under frameLock and then renders outside the lock; release stops later
 * frames and frees the last FrameDrawer held. init clears the per-stream state and, when stats
 * were enabled beforehand, starts a four-second logging task that reads counters guarded by
 * statsLock.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alibaba.android.mozisdk.mozi.client.render.frame.drawer.FrameGlDrawer;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.webrtc.mozi.Logging;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.VideoFrame;

import unnamed.BundleRenderer;
import unnamed.FrameDrawer;
import unnamed.FrameRenderer;
import unnamed.IdFormatter;
import android.annotation.NonNull;
import unnamed.RefCountedVideoFrame;

public class FrameEglRender implements FrameRenderer {
    public static final String TAG = "FrameEglRender";
    public static final long STATS_INTERVAL_SECONDS = 4L;
    public String tag = "FrameEglRender";
    /**
     * Layout size fed to layoutMeasure in insetRect, written by setLayoutSize under frameLock.
     */
    public int layoutWidth;
    public int layoutHeight;
    public final Matrix drawMatrix = new Matrix();
    public final Object statsLock = new Object();
    public final Object frameLock = new Object();
    public final RectF insets = new RectF();
    /**
     * Last reported rotated frame size and rotation. They are zeroed by init and reset, so the
     * next frame with a real size is reported as a resolution change.
     */
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;
    public boolean released = false;
    public boolean firstFrameReported = false;
    /**
     * When true, renderFrame fits the video to aspectRatio instead of the measured crop rectangle.
     */
    public boolean useFixedAspectRatio = false;
    public volatile boolean mirror;
    public volatile float aspectRatio;
    public RendererCommon.RendererEvents rendererEvents;
    public boolean statsEnabled = false;
    public ScheduledFuture<?> statsTask;
    public long statsStartNanos;
    public int renderedFrameCount;
    public long totalRenderNanos;
    /**
     * The drawer used for the last rendered frame, kept until a different drawer replaces it or
     * release frees it.
     */
    public FrameDrawer currentFrame;
    public final RendererCommon.VideoLayoutMeasure layoutMeasure = new RendererCommon.VideoLayoutMeasure();

    public void init(RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
        synchronized (this.frameLock) {
            this.released = false;
            this.firstFrameReported = false;
            this.frameWidth = 0;
            this.frameHeight = 0;
            this.frameRotation = 0;
            // statsEnabled has to be set before init for the periodic report to start.
            if (this.statsEnabled) {
                this.resetStats(System.nanoTime());
                // The report runs every STATS_INTERVAL_SECONDS (4 s), starting after a first 4 s
                // delay.
                this.statsTask = ThreadExecutor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        FrameEglRender.this.reportStats();
                    }
                }, 4L, 4L, TimeUnit.SECONDS);
            }

            this.logEvent("init");
        }
    }

    public void release() {
        synchronized (this.frameLock) {
            // Set under frameLock, so onFrame drops every frame that arrives after this point.
            this.released = true;
            if (this.currentFrame != null) {
                this.currentFrame.release();
                this.currentFrame = null;
            }

            if (this.statsTask != null) {
                this.statsTask.cancel(true);
            }

            this.logEvent("release");
        }
    }

    /**
     * Unlike init, this keeps the released flag and any running stats task; it only forces the
     * next frame to be reported as the first frame and as a resolution change.
     */
    public void reset() {
        synchronized (this.frameLock) {
            this.firstFrameReported = false;
            this.frameWidth = 0;
            this.frameHeight = 0;
            this.frameRotation = 0;
            if (this.statsEnabled) {
                this.resetStats(System.nanoTime());
            }

            this.logEvent("reset");
        }
    }

    public void setAspectRatio(float aspectRatio) {
        synchronized (this.frameLock) {
            this.aspectRatio = aspectRatio;
        }
    }

    public void setLayoutSize(int layoutWidth, int layoutHeight) {
        synchronized (this.frameLock) {
            this.layoutWidth = layoutWidth;
            this.layoutHeight = layoutHeight;
        }
    }

    public void setStatsEnabled(boolean enable) {
        this.statsEnabled = enable;
    }

    @Override
    public void onFrame(RefCountedVideoFrame frame, BundleRenderer flushManager) {
        // The lock covers only the released check and the event reporting; the draw itself runs
        // outside it.
        synchronized (this.frameLock) {
            if (this.released) {
                return;
            }

            this.reportFrameInfo(frame);
        }

        this.renderFrame(frame, flushManager);
    }

    public void setMirror(boolean mirror) {
        synchronized (this.frameLock) {
            this.mirror = mirror;
        }
    }

    public void setTag(String name) {
        this.tag = name;
    }

    public void setInsets(float inset) {
        synchronized (this.frameLock) {
            this.insets.set(inset, inset, inset, inset);
        }
    }

    public void setScalingType(RendererCommon.ScalingType scalingType, RendererCommon.ScalingType scalingTypeMatchOrientation, RendererCommon.ScalingType scalingTypeMismatchOrientation, RendererCommon.ScalingType modeInitialRemote) {
        synchronized (this.frameLock) {
            this.layoutMeasure.setScalingType(scalingType, scalingTypeMatchOrientation, scalingTypeMismatchOrientation, modeInitialRemote);
        }
    }

    public void setUseFixedAspectRatio(boolean useFixedAspectRatio) {
        this.useFixedAspectRatio = useFixedAspectRatio;
    }

    public final void insetRect(Rect rect, Rect bounds) {
        synchronized (this.frameLock) {
            Point displaySize = layoutMeasure.measure(layoutWidth, layoutHeight, frameWidth, frameHeight);
            // Insets rect so it matches the display size layoutMeasure picks, split evenly on both
            // sides: bounds 1000 wide with a measured width of 800 give xInset 100, shrinking rect
            // by 100 on the left and on the right. A measured size larger than bounds gives a
            // negative inset, which grows rect.
            final int xInset = (bounds.width() - displaySize.x) / 2;
            final int yInset = (bounds.height() - displaySize.y) / 2;
            rect.inset(xInset, yInset);
        }
    }

    private String formatAverageRenderTime(long totalRenderTimeNs, int renderCount) {
        // A zero count would divide by zero, so NA is reported instead.
        if (renderCount <= 0) {
            return "NA";
        }
        // Total nanoseconds over frame count, then divided by 1000 for microseconds: 480,000,000
        // ns over 96 frames gives 5000 μs.
        return IdFormatter.format(new StringBuilder(), totalRenderTimeNs / renderCount / 1000L, " μs");
    }

    private void reportStats() {
        NumberFormat numberFormat = new DecimalFormat("#.0");
        long currentTimeNs = System.nanoTime();
        synchronized (this.statsLock) {
            long elapsedNs = currentTimeNs - statsStartNanos;
            // The report is skipped when no time has passed since the last reset.
            if (elapsedNs > 0) {
                // Frames per second from nanoseconds: 96 frames over 4,000,000,000 ns gives 24.0
                // fps. The long multiplier keeps the product from overflowing int.
                float renderFps = (float) (renderedFrameCount * 1000000000L) / elapsedNs;
                logEvent("Duration: " + elapsedNs / 1000000L + " ms. Rendered: " + renderedFrameCount + ". Render fps: " + numberFormat.format(renderFps) + ". Average render time: " + formatAverageRenderTime(totalRenderNanos, renderedFrameCount) + ".");
                // The counters restart at the report time, so each log line covers one interval.
                resetStats(currentTimeNs);
            }
        }
    }

    private void resetStats(long nanoTime) {
        synchronized (this.statsLock) {
            statsStartNanos = nanoTime;
            renderedFrameCount = 0;
            totalRenderNanos = 0;
        }
    }

    private void reportFrameInfo(VideoFrame frame) {
        // The first-frame event fires once per init or reset.
        if (!firstFrameReported) {
            firstFrameReported = true;
            logEvent("Reporting first rendered frame.");
            if (rendererEvents != null) {
                rendererEvents.onFirstFrameRendered();
            }
        }

        // A change is detected on the rotated size and the rotation, but the listener is sent the
        // unrotated buffer size together with the rotation.
        if (frameWidth != frame.getRotatedWidth() || frameHeight != frame.getRotatedHeight() || frameRotation != frame.getRotation()) {
            logEvent("Reporting frame resolution changed to " + frame.getBuffer().getWidth() + "x" + frame.getBuffer().getHeight() + " with rotation " + frame.getRotation());
            if (rendererEvents != null) {
                rendererEvents.onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation());
            }
            frameWidth = frame.getRotatedWidth();
            frameHeight = frame.getRotatedHeight();
            frameRotation = frame.getRotation();
        }
    }

    public final void renderFrame(RefCountedVideoFrame frame, BundleRenderer renderer) {
        long renderStartTimeNs = System.nanoTime();
        Rect cropRect = frame.getCropRect();
        Rect outputRectScaledFrame = frame.getSourceRect();
        Rect bitmapRect = frame.getDisplayRect();
        // Rotated width over height, e.g. a 1280x720 frame gives about 1.778.
        float videoAspectRatio = (float) frame.getRotatedWidth() / frame.getRotatedHeight();

        final float layoutToVideoRatiox;
        // With a fixed ratio, 0 means unset and falls back to the video's own ratio, which yields
        // no scaling. Otherwise cropRect is first shrunk to the measured display size, and its
        // ratio becomes the target.
        if (useFixedAspectRatio) {
            layoutToVideoRatiox = aspectRatio != 0 ? aspectRatio : videoAspectRatio;
        } else {
            insetRect(cropRect, outputRectScaledFrame);
            layoutToVideoRatiox = cropRect.width() / (float) cropRect.height();
        }

        final float scaleX;
        final float scaleY;

        // The wider axis shrinks its sampled texture range to reach the target ratio: a video of
        // 1.778 against a target of 1.0 gives scaleX 0.5625 and scaleY 1, while 0.5625 against 1.0
        // gives scaleX 1 and scaleY 0.5625.
        if (videoAspectRatio > layoutToVideoRatiox) {
            scaleX = layoutToVideoRatiox / videoAspectRatio;
            scaleY = 1.0f;
        } else {
            scaleX = 1.0f;
            scaleY = videoAspectRatio / layoutToVideoRatiox;
        }

        // Pre-operations compose so that the scales act about the texture center (0.5, 0.5), with
        // the frame's own transform applied to coordinates first.
        drawMatrix.reset();
        drawMatrix.preTranslate(0.5f, 0.5f);
        if(mirror){
            drawMatrix.preScale(-1f,1f);
        }
        // Frames flagged by isDropped are also flipped vertically.
        if(frame.isDropped()){
            drawMatrix.preScale(1f, -1f);
        }
        drawMatrix.preScale(scaleX, scaleY);
        drawMatrix.preTranslate(-0.5f, -0.5f);
        this.drawMatrix.preConcat(frame.getTransform());

        FrameGlDrawer drawer = renderer.getGlDrawer();
        FrameDrawer drawerUsed = renderer.getFrameDrawer(frame.getTag());
        // Any positive inset turns clearing on and updates the drawer geometry to the output rect
        // size.
        boolean isClear = this.insets.left > 0.0F || this.insets.top > 0.0F || this.insets.right > 0.0F || this.insets.bottom > 0.0F;
        if (isClear) {
            drawer.updateGeometry(this.insets, outputRectScaledFrame.width(), outputRectScaledFrame.height());
        }

        int sequenceNumber = frame.getSequenceNumber();
        // A zero sequence number skips the background pass.
        if (sequenceNumber != 0) {
            // GL y runs up from the bottom, so y = bitmap height - top - height: a height of 1000,
            // top 100 and rect height 300 give y 600.
            drawer.drawBackground(sequenceNumber, outputRectScaledFrame.left, bitmapRect.height() - outputRectScaledFrame.top - outputRectScaledFrame.height(), outputRectScaledFrame.width(), outputRectScaledFrame.height(), isClear);
        }
        // The frame draw also clears only when insets are set and the crop rect still has exactly
        // the output rect's size.
        drawerUsed.draw(frame, drawer, this.drawMatrix, cropRect.left, bitmapRect.height() - cropRect.top - cropRect.height(), cropRect.width(), cropRect.height(), isClear&&cropRect.width()==outputRectScaledFrame.width()&&cropRect.height()==outputRectScaledFrame.height());
        if (this.statsEnabled) {
            // Time is counted from the start of renderFrame, so the matrix setup is included along
            // with the draw calls.
            this.totalRenderNanos = this.totalRenderNanos + (System.nanoTime() - renderStartTimeNs);
            ++this.renderedFrameCount;
        }

        // The previous drawer is released only when a different one is used, so a drawer reused
        // across frames stays alive.
        if (this.currentFrame != null && drawerUsed != this.currentFrame) {
            this.currentFrame.release();
        }

        this.currentFrame = drawerUsed;
    }

    private void logEvent(String event) {
        Logging.d(TAG, event + " egl: " + this);
    }

    @NonNull
    @Override
    public String toString() {
        return this.tag + "@" + Integer.toHexString(this.hashCode());
    }
}
