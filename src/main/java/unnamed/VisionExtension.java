/*
 * Pairs camera frames with render frames, feeds each match to a vision worker, and hands the
 * worker's result back to the render loop. onFrame queues the newest camera frame and onBeginFrame
 * records the host's current timestamp, both through the executor. drainPendingFrame submits a
 * frame once both are present. Worker results are posted to the GL context and stored in dataHost,
 * which onStart binds to the host, and they trigger a redraw while the host is active.
 * pendingFrames and pendingTimestamp are the state these paths share.
 */
package unnamed;

import android.annotation.NonNull;
import android.media.Image;

import com.taobao.taopai.media.ImageDescription;
import com.taobao.taopai.stage.AbstractExtension;
import com.taobao.taopai.stage.DataHost;
import com.taobao.taopai.stage.ExtensionHost;
import com.taobao.taopai.stage.content.LayoutBuffer;
import com.taobao.tixel.logging.Log;
import com.taobao.tixel.vision.VisionWorker;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public class VisionExtension extends AbstractExtension implements DeviceRotationController, Closeable, FrameConsumer {
    public static final String TAG = "VisionXT";

    public ExtensionHost host;
    public VisionWorker worker;

    public final DataHost dataHost = new DataHost();
    public final Executor executor;

    public final ArrayList<CameraFrame<?>> pendingFrames = new ArrayList<>();
    /**
     * Long.MAX_VALUE means no render timestamp is waiting; drainPendingFrame does nothing until
     * one is set.
     */
    public long pendingTimestamp;

    public VisionExtension(@NonNull ExtensionHost host, @NonNull VisionWorker worker, @NonNull Executor executor) {
        this.pendingTimestamp = Long.MAX_VALUE;
        this.host = host;
        this.worker = worker;
        this.executor = executor;
        if (null != worker) {
            // Worker results go through dispatchFrame, so processFrame runs on the GL context and
            // not on whatever thread the worker calls back from.
            worker.setResultCallback(this::dispatchFrame);
        }
    }

    public final void dispatchFrameNow(LayoutBuffer buffer, long timestamp) {
        dispatchFrame(buffer, timestamp);
    }

    public final void processFrameNow(LayoutBuffer buffer, long timestamp) {
        processFrame(buffer, timestamp);
    }

    public final void clearPendingFrames() {
        // Releases each dropped frame before the list is emptied.
        for (RefCounted2<?> frame : pendingFrames) {
            frame.release();
        }
        pendingFrames.clear();
    }

    public final void resetTimestamp() {
        pendingTimestamp = Long.MAX_VALUE;
    }

    public final void dispatchFrame(LayoutBuffer buffer, long timestamp) {
        this.host.getGlContext().post(() -> processFrame(buffer, timestamp));
    }

    public final void enqueueFrame(@NonNull CameraFrame<?> frame) {
        // 丢弃尚未处理的旧帧。
        clearPendingFrames();

        pendingFrames.add(frame);
        drainPendingFrame();
    }

    public final void drainPendingFrame() {
        // Needs both a target timestamp and a frame, so whichever arrives second triggers the
        // submit.
        if (Long.MAX_VALUE == pendingTimestamp || pendingFrames.isEmpty()) {
            return;
        }

        CameraFrame frame = pendingFrames.get(0);
        Object handle = frame.data;
        if (handle instanceof Image) {
            long timestamp = ((Image) handle).getTimestamp();
            // With target 1000, a frame at 900 is released and the target is kept for a later
            // frame, while a frame at 1100 is logged as missed but still submitted. Data that is
            // not an Image is submitted without this check.
            if (timestamp < pendingTimestamp) {
                clearPendingFrames();
                Log.warnFormat(TAG, "waiting for frame %d < %d", timestamp, pendingTimestamp);
                return;
            } else if (timestamp > pendingTimestamp) {
                Log.warnFormat(TAG, "missed frame %d > %d", timestamp, pendingTimestamp);
            }
        }

        // The target and list are reset before submitting, so each target is used once. The frame
        // leaves the list without being released and goes to submitFrame.
        pendingTimestamp = Long.MAX_VALUE;
        pendingFrames.clear();
        this.worker.submitFrame(frame, null);
    }

    @Override
    public void onFrame(@NonNull CameraFrame<?> frame) {
        this.executor.execute(() -> enqueueFrame(frame));
    }

    @Override
    public void close() {
    }

    @Override
    public FrameConsumer asSink() {
        return this;
    }

    public void onImageDescription(ImageDescription desc) {
    }

    @Override
    public void setDeviceRotation(int degree) {
        if (null != this.worker) {
            this.worker.setRotation(degree);
        }
    }

    public final void setTimestamp(long timestamp) {
        pendingTimestamp = timestamp;
        drainPendingFrame();
    }

    public final void processFrame(LayoutBuffer buffer, long timestamp) {
        this.dataHost.setContent(buffer, timestamp);

        if (this.host.isActive()) {
            this.host.invalidate();
        }
    }

    @Override
    public void onStart() {
        this.host.bindData(this.dataHost);
    }

    public final void setTimestampNow(long timestamp) {
        setTimestamp(timestamp);
    }

    @Override
    public void onBeginFrame() {
        // Drops the previous worker output before a new render frame begins.
        this.dataHost.clearContent();

        final long timestamp = this.host.getNativeHandle();

        this.executor.execute(() -> setTimestamp(timestamp));
    }

    @Override
    public void onEndFrame() {
    }

    @Override
    public void onStop() {
        if (null != this.worker) {
            this.worker.requestRelease();
        }
    }

    public final void enqueueFrameNow(CameraFrame frame) {
        enqueueFrame(frame);
    }

}
