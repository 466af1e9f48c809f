/*
 * Takes decoded samples and shows them one at a time through a SurfaceTexture backed by a GL
 * texture. enqueueSample may drop or retime each sample, then queues it. queueNextSample moves the
 * head of the queue to pendingSample and reports its index and target time to the source. The
 * frame-available callback sets frameReady and notifies the sink. isEnabled latches that frame
 * into the texture, promotes it to currentSample and releases the next sample. So at most one
 * sample is pending at once. End of stream is reported only after the queue and the pending slot
 * are both empty.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import androidx.annotation.GuardedBy;
import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaSample;
import com.taobao.taopai.thread.UIPoster;
import com.taobao.tixel.logging.Log;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

/**
 * sampleQueue is the only state accessed under this object's lock; the other fields are read and
 * written without it.
 */
public class DecoderTextureQueue extends CommandQueueNode implements CodecListener, SurfaceTransformSource, SurfaceTexture.OnFrameAvailableListener {

    public static final String TAG = "DecoderTextureQueue";

    public static final int FLAG_EOS = 1;

    public int flags;

    /**
     * Subtracted from each sample pts to give the surface time: pts 1,500,000 us with offset
     * 500,000 gives 1,000,000 us, or 1,000,000,000 ns.
     */
    public long ptsOffset;

    @GuardedBy("this")
    public final ArrayDeque<MediaSample<?>> sampleQueue = new ArrayDeque<>();

    public MediaPort sink;
    public ProgressListener6 source;

    public Surface surface;

    public SurfaceTexture surfaceTexture;

    public PlaybackClock timeMapper;

    /**
     * Set by the frame-available callback and cleared when isEnabled consumes the frame.
     */
    public boolean frameReady;

    /**
     * currentSample is the frame now in the texture; pendingSample has been released but its frame
     * has not arrived yet.
     */
    public MediaSample<?> currentSample;
    public MediaSample<?> pendingSample;
    public int textureId;

    public final float[] transformMatrix = new float[16];

    public DecoderTextureQueue(MediaNodeHost host, CommandQueue rp) {
        super(host, rp, 0);
    }

    @Override
    public void onEvent(int what, int arg1, Object arg2) {
        // While a sample awaits its frame, wake-ups do not release another, which keeps one frame
        // in flight.
        if (pendingSample != null) {
            return;
        }

        this.queueNextSample();
    }

    @Override
    public boolean isEnabled() {
        ensureActive();

        if (checkEndOfStream()) {
            return false;
        }

        if (!frameReady) {
            Log.verboseFormat(TAG, "Node(%d, %s): next frame not ready", this.host.getNodeId(), this.host.getLabel());
            return false;
        }

        if (null == pendingSample) {
            // Only logged. currentSample then becomes null, and getTimestampNanos returns
            // Long.MAX_VALUE.
            Log.errorFormat(TAG, "Node(%d, %s): BUG: no pending sample", this.host.getNodeId(), this.host.getLabel());
        }

        currentSample = pendingSample;
        pendingSample = null;
        frameReady = false;

        try {
            // Latches the newest frame into the texture. The matrix and timestamp read next belong
            // to that frame.
            surfaceTexture.updateTexImage();

            surfaceTexture.getTransformMatrix(transformMatrix);

            final long timestamp = surfaceTexture.getTimestamp();

            if (null != currentSample) {
                final long ptsDiffUS = currentSample.pts - ptsOffset;

                // A mismatch between the expected and the actual timestamp is only logged; the
                // frame is still used.
                if (TimeUnit.MICROSECONDS.toNanos(ptsDiffUS) != timestamp) {
                    Log.warnFormat(TAG, "Node(%d, %s): timestamp mismatch: %dus vs %dns", this.host.getNodeId(), this.host.getLabel(), ptsDiffUS, timestamp);
                }
            }

        } catch (Throwable exception) {
            // On failure the error goes to the host with code 513, yet the next sample is still
            // released and true is returned.
            this.host.reportError(exception, 513);
        }

        queueNextSample();

        return true;
    }

    @Override
    public void onStart() {
        this.requestWakeUp();
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroy() {
        if (null != surface) {
            surface.release();
        }
        // The Surface is released before the SurfaceTexture it wraps, then the GL texture is
        // deleted.
        surfaceTexture.release();
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
    }

    public final boolean checkEndOfStream() {
        if ((flags & FLAG_EOS) == 0) {
            return false;
        }

        if (null != pendingSample) {
            Log.verboseFormat(TAG, "Host(%d, %s): EOS check: sample pending", this.host.getNodeId(), this.host.getLabel());
            return false;
        }

        if (!sampleQueue.isEmpty()) {
            Log.verboseFormat(TAG, "Host(%d, %s): EOS check: queue not empty", this.host.getNodeId(), this.host.getLabel());
            return false;
        }

        // Status 0 goes to the host on every check that passes. isEnabled can therefore report it
        // more than once.
        this.host.onStatusChanged(0);

        return true;
    }

    @Override
    public int getRotationDegrees() {
        ensureActive();
        return 0;
    }

    public final void attachSurface(Surface surface) {
        this.applySurface(surface);
    }

    public final void markFrameReady() {
        this.frameReady = true;

        this.sink.onSampleAvailable(this);
    }

    public final void queueNextSample() {
        final MediaSample<?> sample;

        synchronized (this) {
            sample = sampleQueue.poll();
        }

        if (null == sample) {
            Log.verboseFormat(TAG, "Node(%d, %s): no next sample", this.host.getNodeId(), this.host.getLabel());
            return;
        }

        Log.verboseFormat(TAG, "Host(%d, %s): queue sample to SurfaceTexture: pts=%d", this.host.getNodeId(), this.host.getLabel(), sample.pts);

        // Marked pending before the source is told, so a wake-up arriving meanwhile does not
        // release a second sample.
        pendingSample = sample;
        // the frame time is stamped as `sample.pts - ptsOffset`.
        final long ptsDiffUS = sample.pts - this.ptsOffset;
        final long ptsDiffNS = TimeUnit.MICROSECONDS.toNanos(ptsDiffUS);
        // The source gets the sample index and its surface time in ns. A dropped sample is
        // reported with Long.MAX_VALUE instead.
        this.source.onProgress(sample.index, ptsDiffNS);
    }

    public Surface getSurface() {
        return surface;
    }

    @Override
    public int validateConnection() {
        if ((null == source) || (null == sink)) {
            Log.warnFormat(TAG, "Node(%d, %s): source or sink not connected", this.host.getNodeId(), this.host.getLabel());
            return -1;
        }

        return 0;
    }

    @Override
    public CodecListener getInputPort(int port) {
        return port == 0 ? this : null;
    }

    @Override
    public void setOutputPort(int port, Lifecycle4 input) {
        if (port == 0) {
            this.setSink((MediaPort) input);
        } else {
            ErrorReporter3.reportInvalidPort();
        }
    }

    public final void applySurface(Surface surface) {
        this.surface = surface;
        // The host learns this node is prepared only once the surface exists, which happens when
        // the post from createTexture runs.
        this.host.onPrepared(0);
    }

    public void setSource(ProgressListener6 source) {
        this.source = source;
    }

    @Override
    public void createTexture() {
        final int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        this.textureId = textures[0];

        // Frame-available callbacks arrive on UIPoster.mainHandler, not on the calling thread.
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        // Frame-available callbacks arrive on UIPoster.mainHandler, not on the thread that created
        // the texture.
        this.surfaceTexture.setOnFrameAvailableListener(this, UIPoster.mainHandler);
        final Surface surface = new Surface(this.surfaceTexture);
        host.post(() -> attachSurface(surface));
    }

    @Override
    public SurfaceTransformSource getOutputBuffer(int port) {
        return port == 0 ? this : null;
    }

    public void setSink(MediaPort sink) {
        this.sink = sink;
    }

    public void setPtsOffset(long ptsOffset) {
        this.ptsOffset = ptsOffset;
    }

    @Override
    public boolean consume(Object input) {
        this.enqueueSample((MediaSample) input);
        return true;
    }

    @Override
    public void queueEndOfStream(MediaSample sample) {
        onEndOfStream(0);
    }

    public void setTimeMapper(PlaybackClock timeMapper) {
        this.timeMapper = timeMapper;
    }

    @Override
    public void setInputBuffer(int port, BaseListener op) {
        if (port == 0) {
            this.setSource((ProgressListener6) op);
        } else {
            ErrorReporter3.reportInvalidPort();
        }
    }

    public boolean enqueueSample(MediaSample<ByteBuffer> sample) {
        long frameTime = sample.pts;

        if (this.timeMapper != null) {
            // A nonzero result drops the sample: the source is told with Long.MAX_VALUE and
            // nothing is queued. Otherwise pts is replaced by the mapped frame time.
            if (this.timeMapper.indexAt(frameTime, sample.flags) != 0) {
                source.onProgress(sample.index, Long.MAX_VALUE);
                return true;
            }
            sample.pts = this.timeMapper.frameTime(frameTime);
        }

        final boolean wakeUp;

        synchronized (this) {
            // A wake-up is needed only when the queue was empty. A non-empty queue is drained by
            // queueNextSample after each consumed frame.
            wakeUp = sampleQueue.isEmpty();
            sampleQueue.addLast(sample);
        }

        Log.verboseFormat(TAG, "Node(%d, %s): queue frame %d wakeUp=%b", this.host.getNodeId(), this.host.getLabel(), sample.pts, wakeUp);

        if (wakeUp) {
            this.requestWakeUp();
        }

        return true;
    }

    @Override
    public void onEndOfStream(int port) {
        // The flag is kept, so checks made later in isEnabled report the end once the queue
        // drains.
        this.flags |= FLAG_EOS;
        this.checkEndOfStream();
    }

    @Override
    public float[] getTransformMatrix() {
        ensureActive();
        return transformMatrix;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Log.verboseFormat(TAG, "Node(%d, %s): onFrameAvailable", this.host.getNodeId(), this.host.getLabel());
        signalFrameReady();
    }

    public final void signalFrameReady() {
        this.markFrameReady();
    }

    @Override
    public long getTimestampNanos() {
        ensureActive();

        if (null == this.currentSample) {
            // No frame has been consumed yet, so Long.MAX_VALUE is returned.
            return Long.MAX_VALUE;
        }

        return TimeUnit.MICROSECONDS.toNanos(this.currentSample.pts - ptsOffset);
    }
}
