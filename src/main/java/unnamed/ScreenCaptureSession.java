/*
 * Mirrors the screen through a lazily taken projection into a virtual display on the helper's
 * texture, from initialize through startCapture to stopCapture, with destroy ending both capture
 * and projection. startCapture needs the helper from initialize and a projection; frames then
 * arrive in onFrame, which keeps the newest as lastFrame and passes it to the frame callback and
 * the observer. A main-thread timer re-sends lastFrame after an idle interval. The lock guards the
 * state shared by the capture thread, the timer and the setters.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import owt.base.OwtSessionConfig;
import owt.base.Stream;
import owt.base.log.OwtLog;

/**
 * The screen capturer MediaCaptureFactory builds for one screen share (id "ScreenCapture2_<uuid>"):
 * the granted media projection mirrors the screen into a virtual display drawn on the capture
 * texture, and every frame the texture delivers goes to the stream's observer.
 */
public class ScreenCaptureSession implements ScreenCapture2, VideoSink {
    private static final String TAG = "ScreenCaptureSession";

    /**
     * Names the virtual display and is the id the capture listener is asked about.
     */
    private final String id;
    private final Context context;
    private Intent permissionData;
    private final OwtSessionConfig sessionConfig;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    /**
     * Only positive values replace these after construction; startCapture and changeCaptureFormat
     * skip the rest.
     */
    private int width;
    private int height;
    private int fps;
    private SurfaceTextureHelper textureHelper;
    private CapturerObserver observer;
    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;
    private CaptureListener captureListener;
    private FrameCallback frameCallback;
    private MediaProjection.Callback projectionCallback;
    /**
     * Volatile because setEnabled writes it without taking the lock.
     */
    private volatile boolean enabled = true;
    private boolean resizeEnabled;
    /**
     * Values below 0 mean no fixed rotation: they are not applied to the helper and getRotation
     * reports 0.
     */
    private int fixedWindowRotation = -1;
    private long forceDeliverIntervalMs;
    /**
     * Holds a retain of its own, released when a newer frame replaces it or capture stops.
     */
    private VideoFrame lastFrame;
    /**
     * Time of the last real or re-sent delivery, from which the timer measures idleness.
     */
    private long lastDeliverMs;
    private long capturedFrames;
    private long droppedFrames;

    /**
     * Re-sends lastFrame when nothing was delivered for a full interval, then reschedules itself
     * until the interval is 0 or the display is gone. With 500 ms set and the last delivery 700 ms
     * ago the frame goes out again; at 300 ms nothing is sent and the check repeats 500 ms later.
     */
    private final Runnable forceDeliver = new Runnable() {
        @Override
        public void run() {
            VideoFrame frame;
            synchronized (lock) {
                if (forceDeliverIntervalMs <= 0 || virtualDisplay == null) {
                    return;
                }
                long idle = System.currentTimeMillis() - lastDeliverMs;
                frame = idle >= forceDeliverIntervalMs ? lastFrame : null;
                if (frame != null) {
                    // The extra retain keeps the frame valid outside the lock even if onFrame or
                    // stopCapture releases lastFrame meanwhile.
                    frame.retain();
                }
            }
            if (frame != null) {
                deliver(frame);
                frame.release();
            }
            handler.postDelayed(this, forceDeliverIntervalMs);
        }
    };

    public ScreenCaptureSession(String id, Context context, Intent permissionData, int width, int height, int fps,
            OwtSessionConfig sessionConfig) {
        this.id = id;
        this.context = context;
        this.permissionData = permissionData;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.sessionConfig = sessionConfig;
    }

    /**
     * Must come before startCapture, which does nothing while no helper is set.
     */
    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
            CapturerObserver capturerObserver) {
        synchronized (lock) {
            this.textureHelper = surfaceTextureHelper;
            this.observer = capturerObserver;
        }
    }

    @Override
    public void startCapture() {
        startCapture(width, height, fps);
    }

    @Override
    public void startCapture(int width, int height, int fps) {
        synchronized (lock) {
            // E.g. startCapture(0, 0, 15) keeps the stored size and sets 15 fps.
            if (width > 0 && height > 0) {
                this.width = width;
                this.height = height;
            }
            if (fps > 0) {
                this.fps = fps;
            }
            // Without a helper, or with a display already running, this returns silently, so a
            // repeated start creates no second display.
            if (textureHelper == null || virtualDisplay != null) {
                return;
            }
            MediaProjection mediaProjection = getMediaProjection();
            // No grant means no projection: the observer hears a failed start.
            if (mediaProjection == null) {
                OwtLog.e(TAG, "startCapture without a media projection: " + id);
                if (observer != null) {
                    observer.onCapturerStarted(false);
                }
                return;
            }
            textureHelper.setTextureSize(this.width, this.height);
            if (fixedWindowRotation >= 0) {
                textureHelper.setFrameRotation(fixedWindowRotation);
            }
            // AUTO_MIRROR shows the default display's content; the display draws at the capture
            // size and screen density into a Surface over the helper's texture.
            virtualDisplay = mediaProjection.createVirtualDisplay("owt-screen-" + id, this.width, this.height,
                    context.getResources().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    new Surface(textureHelper.getSurfaceTexture()), null, null);
            textureHelper.startListening(this);
            lastDeliverMs = System.currentTimeMillis();
            if (observer != null) {
                observer.onCapturerStarted(true);
            }
        }
        // Only the successful path reaches here, since every early exit returns inside the lock.
        if (forceDeliverIntervalMs > 0) {
            handler.postDelayed(forceDeliver, forceDeliverIntervalMs);
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Every frame is counted; frames arriving while disabled count as dropped and are neither
        // kept nor delivered.
        synchronized (lock) {
            capturedFrames++;
            if (!enabled) {
                droppedFrames++;
                return;
            }
            if (lastFrame != null) {
                lastFrame.release();
            }
            frame.retain();
            lastFrame = frame;
        }
        deliver(frame);
    }

    /**
     * Takes the callback and observer under the lock and stamps the delivery time, then calls the
     * callback before the observer without holding the lock.
     */
    private void deliver(VideoFrame frame) {
        FrameCallback callback;
        CapturerObserver target;
        synchronized (lock) {
            callback = frameCallback;
            target = observer;
            lastDeliverMs = System.currentTimeMillis();
        }
        if (callback != null) {
            callback.onFrame(frame);
        }
        if (target != null) {
            target.onFrameCaptured(frame);
        }
    }

    @Override
    public void stopCapture() {
        // Cancelled first; a timer run that checks after the display is cleared stops without
        // rescheduling.
        handler.removeCallbacks(forceDeliver);
        synchronized (lock) {
            // Nothing runs when capture never started or already stopped, so the observer hears
            // only one stop.
            if (virtualDisplay == null) {
                return;
            }
            textureHelper.stopListening();
            virtualDisplay.release();
            virtualDisplay = null;
            if (lastFrame != null) {
                lastFrame.release();
                lastFrame = null;
            }
            if (observer != null) {
                observer.onCapturerStopped();
            }
        }
    }

    /**
     * The rate always applies. A new size is ignored when non-positive or unchanged, and while
     * capturing also when resizing is off: at 1280x720 with it off, 720x1280 only updates fps;
     * with it on, texture and display are resized. Before a start the size is just stored.
     */
    @Override
    public void changeCaptureFormat(int width, int height, int fps) {
        synchronized (lock) {
            if (fps > 0) {
                this.fps = fps;
            }
            if (width <= 0 || height <= 0 || (width == this.width && height == this.height)) {
                return;
            }
            // Without resizing the capture keeps the size it started with.
            if (virtualDisplay != null && !resizeEnabled) {
                return;
            }
            this.width = width;
            this.height = height;
            if (virtualDisplay != null) {
                textureHelper.setTextureSize(width, height);
                virtualDisplay.resize(width, height, context.getResources().getDisplayMetrics().densityDpi);
            }
        }
    }

    /**
     * Forgets the helper and observer but leaves display and projection alone; startCapture stays
     * a no-op until initialize runs again.
     */
    @Override
    public void dispose() {
        synchronized (lock) {
            observer = null;
            textureHelper = null;
        }
    }

    @Override
    public boolean isScreencast() {
        return true;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getFps() {
        return fps;
    }

    @Override
    public Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
        return Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST;
    }

    @Override
    public int getRotation() {
        return fixedWindowRotation >= 0 ? fixedWindowRotation : 0;
    }

    @Override
    public int getPublishWidth() {
        return getWidth();
    }

    @Override
    public int getPublishHeight() {
        return getHeight();
    }

    @Override
    public void setCaptureListener(CaptureListener listener) {
        this.captureListener = listener;
    }

    @Override
    public void setFrameCallback(FrameCallback callback) {
        synchronized (lock) {
            this.frameCallback = callback;
        }
    }

    /**
     * Moves the registration on an existing projection from the old callback to the new one; a
     * projection taken later is registered in getMediaProjection.
     */
    @Override
    public void setProjectionCallback(MediaProjection.Callback callback) {
        synchronized (lock) {
            if (projection != null && projectionCallback != null) {
                projection.unregisterCallback(projectionCallback);
            }
            this.projectionCallback = callback;
            if (projection != null && callback != null) {
                projection.registerCallback(callback, handler);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setResizeEnabled(boolean enabled) {
        synchronized (lock) {
            this.resizeEnabled = enabled;
        }
    }

    /**
     * A negative value stops fixing frames but leaves the helper with the rotation it last got.
     */
    @Override
    public void setFixedWindowRotation(int rotation) {
        synchronized (lock) {
            this.fixedWindowRotation = rotation;
            if (textureHelper != null && rotation >= 0) {
                textureHelper.setFrameRotation(rotation);
            }
        }
    }

    /**
     * Re-posts the timer with the new interval while a display exists; 0 or less just cancels it.
     */
    @Override
    public void setForceDeliverIntervalMs(long intervalMs) {
        boolean running;
        synchronized (lock) {
            this.forceDeliverIntervalMs = intervalMs;
            running = virtualDisplay != null;
        }
        handler.removeCallbacks(forceDeliver);
        if (running && intervalMs > 0) {
            handler.postDelayed(forceDeliver, intervalMs);
        }
    }

    @Override
    public String getMediaProjectionId() {
        return id;
    }

    /**
     * A new grant for a restarted capture: the projection of the old grant is let go, and the next
     * use takes one from this grant.
     */
    @Override
    public void setMediaProjectionPermissionResultData(Intent data) {
        synchronized (lock) {
            if (data == null || data == permissionData) {
                return;
            }
            permissionData = data;
            // The old projection is unregistered and forgotten but not stopped.
            if (projection != null) {
                if (projectionCallback != null) {
                    projection.unregisterCallback(projectionCallback);
                }
                projection = null;
            }
        }
    }

    /** The projection of this share, taken from the permission result on first use. */
    @Override
    public MediaProjection getMediaProjection() {
        synchronized (lock) {
            // Cached once taken; later calls return it until a new grant or stopMediaProjection
            // clears it.
            if (projection == null && permissionData != null) {
                MediaProjectionManager manager =
                        (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                projection = manager.getMediaProjection(Activity.RESULT_OK, permissionData);
                if (projection != null && projectionCallback != null) {
                    projection.registerCallback(projectionCallback, handler);
                }
            }
            return projection;
        }
    }

    /** The listener may take the stop over (a projection shared with the screen audio); else it ends here. */
    @Override
    public void stopMediaProjection() {
        // When the listener declines, the projection is cleared under the lock and stopped outside
        // it; a later getMediaProjection takes a fresh one from the same grant.
        CaptureListener listener = captureListener;
        if (listener != null && listener.onMediaProjectionNeedStop(id)) {
            OwtLog.i(TAG, "stopMediaProjection taken by the listener");
            return;
        }
        MediaProjection stopped;
        synchronized (lock) {
            stopped = projection;
            projection = null;
        }
        if (stopped != null) {
            stopped.stop();
        }
    }

    @Override
    public String getFrameStatistics() {
        // E.g. 300 frames seen, 20 of them while disabled, gives captured:300,dropped:20.
        synchronized (lock) {
            return "captured:" + capturedFrames + ",dropped:" + droppedFrames;
        }
    }

    @Override
    public void destroy() {
        // stopCapture comes before dispose so the observer still hears the stop, and the display
        // is released before the projection ends.
        stopCapture();
        stopMediaProjection();
        dispose();
    }
}
