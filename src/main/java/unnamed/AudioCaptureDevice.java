/*
 * Records PCM audio with AudioRecord on its own HandlerThread and feeds each read into a
 * replaceable buffer sink. A format arrives through onFormatChanged and becomes pendingFormat;
 * while started, a MSG_START message asks the capture thread to build and start a recorder, which
 * then reads in a self-rescheduling MSG_READ loop. Success and failure are posted back to
 * mainHandler and checked against the current pendingFormat there, so results for formats that
 * have been replaced are dropped. start, stop and close only post messages; the capture thread
 * does the recorder work.
 */
package unnamed;

import android.media.AudioRecord;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.taobao.taopai.util.ThreadCompat;
import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.tixel.logging.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.function.BiConsumer;

public class AudioCaptureDevice
    implements AudioListener
    , Handler.Callback
    , ByteBufferWriter
{
    public static final String TAG = "AudioCaptureDevice";

    @Override
    public void setListener(BiConsumer<AudioListener, MediaFormat> listener) {
        this.listener = listener;
    }

    @Override
    public void setErrorListener(TriConsumer<AudioListener, MediaFormat, Throwable> listener) { this.errorListener = listener; }

    @Override
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public BiConsumer<AudioListener, MediaFormat> listener;
    public TriConsumer<AudioListener, MediaFormat, Throwable> errorListener;

    @Override
    public void start() {
        // Repeat calls are ignored, and a disabled device never starts. If no format is pending
        // yet, recording begins later, when onFormatChanged sees started set.
        if (this.started) {
            return;
        }
        if (!this.enabled) {
            return;
        }

        this.started = true;

        MediaFormat format = this.pendingFormat;
        if (null != format) {
            // obtainMessage(what, obj) leaves arg1 at 0, and startRecording passes arg1 as the
            // AudioRecord audio source.
            this.captureHandler.obtainMessage(MSG_START, format).sendToTarget();
        }
    }

    @Override
    public void stop() {
        if (!this.started) {
            return;
        }
        this.started = false;
        // The stop runs on the capture thread after any messages already queued ahead of it.
        this.captureHandler.sendEmptyMessage(MSG_STOP);
    }

    public static final int MSG_READ = 1;
    public static final int MSG_START = 2;
    public static final int MSG_RELEASE = 4;
    public static final int MSG_STOP = 5;

    /**
     * Started in the constructor; runs handleMessage for every message sent to captureHandler.
     */
    public final HandlerThread captureThread;
    public final Handler captureHandler;
    /**
     * Listener and error callbacks are posted here, off the capture thread.
     */
    public final Handler mainHandler;

    /**
     * pendingFormat is the most recently requested format. configuredFormat is set once a recorder
     * has started for a format, and cleared when a new format is requested.
     */
    public MediaFormat pendingFormat;
    public MediaFormat configuredFormat;
    public AudioRecord audioRecord;
    public boolean enabled = true;
    public boolean started = false;

    /**
     * The sink that readAudio reads into. It is never null, because setBufferSource swaps null for
     * a new DirectBufferSource.
     */
    public SampleSink<ByteBuffer> bufferSource = new DirectBufferSource();

    @Override
    public ByteBufferWriter asSink() {
        return this;
    }

    @Override
    public Future<Void> submitWrite(SampleSink<ByteBuffer> source) {
        return this.submitTask(source);
    }

    @Override
    public void writeBlocking(SampleSink<ByteBuffer> source) {
        Future<Void> future = this.submitTask(source);
        // A null future means either the source was applied at once on the capture thread, or the
        // post failed because the looper is quitting; only the second case is logged.
        if (null == future) {
            if (!ThreadCompat.isOnHandlerThread(this.captureHandler)) {
                Log.warn(TAG, "capture thread no longer accepts tasks");
            }
            return;
        }
        try {
            future.get();
        }
        catch (InterruptedException ex) {
            // Restores the interrupt flag so callers further up can see it.
            Thread.currentThread().interrupt();
        }
        catch (ExecutionException ex) {
            Log.error(TAG, "failed to apply buffer source", ex);
        }
    }

    /**
     * Applies the buffer source directly when called on the capture thread, otherwise posts it there.
     */
    public final Future<Void> submitTask(SampleSink<ByteBuffer> source) {
        // On the capture thread the swap happens at once. Posting a task and then waiting for it
        // in writeBlocking would wait on the very thread that has to run it.
        if (ThreadCompat.isOnHandlerThread(this.captureHandler)) {
            this.setBufferSource(source);
            return null;
        }
        else {
            FutureTask<Void> future = new FutureTask<>(new BufferSourceTask(this, source));
            // post returns false once the looper is quitting; null is then returned and no task is
            // queued.
            if (this.captureHandler.post(future)) {
                return future;
            }
            return null;
        }
    }

    public final Void applyBufferSource(SampleSink source) throws Exception {
        this.setBufferSource(source);
        return null;
    }

    public final void resetCapture() {
        this.stopRecording();
    }

    public final void setBufferSource(SampleSink<ByteBuffer> source) {
        if (null == source) {
            source = new DirectBufferSource();
        }
        this.bufferSource = source;
    }

    @Override
    public void close() {
        // quitSafely still delivers messages already due, so the queued MSG_RELEASE runs and stops
        // the recorder before the thread ends; pending delayed reads are dropped.
        this.captureHandler.obtainMessage(MSG_RELEASE).sendToTarget();
        this.captureThread.quitSafely();
    }

    @Override
    public MediaFormat getFormat() {
        return this.configuredFormat;
    }

    @Override
    public boolean isFormatReady() {
        final MediaFormat format = this.configuredFormat;
        // Reference equality: the device is ready only when the recorder was configured for
        // exactly the current pending format object, not just an equal one.
        return (null != format) && (format == this.pendingFormat);
    }

    public AudioCaptureDevice(Handler mainHandler) {
        this.mainHandler = mainHandler;
        this.captureThread = new HandlerThread("AudioCapture");
        this.captureThread.start();
        this.captureHandler = new Handler(this.captureThread.getLooper(), this);
    }

    /**
     * Compares only channel config, channel count, PCM encoding and sample rate; other keys are
     * ignored.
     */
    public static boolean isSameFormat(MediaFormat format1, MediaFormat format2) {
        return true
            && (MediaFormatSupport.getChannelConfig(format1) == MediaFormatSupport.getChannelConfig(format2))
            && (MediaFormatSupport.getChannelCount(format1) == MediaFormatSupport.getChannelCount(format2))
            && (MediaFormatSupport.getPcmEncoding(format1) == MediaFormatSupport.getPcmEncoding(format2))
            && (MediaFormatSupport.getSampleRate(format1) == MediaFormatSupport.getSampleRate(format2))
            ;
    }

    public final void scheduleRead() {
        this.captureHandler.sendEmptyMessage(MSG_READ);
    }

    public final void scheduleReadDelayed(int delay) {
        this.captureHandler.sendEmptyMessageDelayed(MSG_READ, delay);
    }

    /**
     * 8 KiB. It is both the lower limit for the AudioRecord buffer and the size of the
     * DirectBufferSource buffer.
     */
    public final static int BUFFER_SIZE_BYTES = 8 * 1024;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                this.startRecording(msg.arg1, (MediaFormat) msg.obj);
                break;
            case MSG_STOP:
                this.stopRecording();
                break;
            case MSG_READ:
                this.readAudio();
                break;
            case MSG_RELEASE:
                this.stopRecording();
                break;
        }

        // Returning false lets Handler run its own handleMessage as well.
        return false;
    }

    public final void stopRecording() {
        // Queued reads are removed first so none runs against a released recorder.
        this.captureHandler.removeMessages(MSG_READ);
        if (null != this.audioRecord) {
            this.audioRecord.stop();
            this.audioRecord.release();
            this.audioRecord = null;
        }
    }

    public final void startRecording(int flags, MediaFormat format) {
        // Any previous recorder and its queued reads are discarded before a new one is built.
        this.stopRecording();

        int sampleRate = MediaFormatSupport.getSampleRate(format);
        int channels = MediaFormatSupport.getChannelConfig(format);
        int enc = MediaFormatSupport.getPcmEncoding(format);
        final int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channels, enc);
        // getMinBufferSize returns a negative error code for parameters the device does not
        // support; this is reported as a failure with no exception.
        if (minBufferSize <= 0) {
            this.notifyFailure(format, null);
            return;
        }
        // Example: a minimum of 3840 bytes is raised to 8192; a minimum of 16000 stays 16000.
        final int bufferSize = Math.max(minBufferSize, BUFFER_SIZE_BYTES);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(flags, sampleRate, channels, enc, bufferSize);
        }
        catch (Throwable ex) {
            Log.error(TAG, "failed to initialize AudioRecord", ex);
            this.notifyFailure(format, ex);
            return;
        }
        // The constructor can return without throwing and still leave the recorder uninitialized,
        // so the state is checked and the object released on failure.
        if (AudioRecord.STATE_INITIALIZED != audioRecord.getState()) {
            audioRecord.release();
            this.notifyFailure(format, null);
            return;
        }

        audioRecord.startRecording();

        this.audioRecord = audioRecord;
        // Success is reported on mainHandler, then the read loop starts on this thread.
        this.mainHandler.post(() -> this.notifyConfigured(format));
        this.scheduleRead();
    }

    public final void notifyFailure(MediaFormat format, Throwable error) {
        this.mainHandler.post(() -> {
            // Runs on mainHandler and compares by reference: a failure for a format that has since
            // been replaced is only logged.
            if (format != this.pendingFormat) {
                Log.warn(TAG, "obsoleted configure failure");
                return;
            }
            // With pendingFormat cleared, a later start has no format to restart with until
            // onFormatChanged supplies one.
            this.pendingFormat = null;
            final TriConsumer<AudioListener, MediaFormat, Throwable> listener = this.errorListener;
            if (null != listener) {
                listener.accept(this, format, error);
            }
        });
    }

    public final void notifyConfigured(MediaFormat format) {
        this.onConfigured(format);
    }

    public final void onConfigured(MediaFormat format) {
        // configuredFormat is set even for a replaced format, but isFormatReady stays false
        // because it also needs a match with pendingFormat.
        this.configuredFormat = format;
        if (format != this.pendingFormat) {
            Log.warn(TAG, "obsoleted configure success");
            return;
        }

        final BiConsumer<AudioListener, MediaFormat> listener = this.listener;
        if (null != listener) {
            listener.accept(this, format);
        }
    }

    public final void readAudio() {
        // Direct buffers go through AudioRecord.read(ByteBuffer, int). Heap buffers are read into
        // their backing array, starting at arrayOffset plus position, for the remaining bytes.
        final int read = this.bufferSource.readInto(buffer -> {
            if (buffer.isDirect()) {
                return AudioCaptureDevice.this.audioRecord.read(buffer, buffer.remaining());
            }
            else {
                return AudioCaptureDevice.this.audioRecord.read(
                    buffer.array(),
                    buffer.arrayOffset() + buffer.position(),
                    buffer.remaining());
            }
        });
        // Zero or a negative error code leads to a retry after 100 ms. Any positive count reads
        // again at once, so the loop runs until stopRecording removes MSG_READ.
        if (read <= 0) {
            // error
            // 100ms delay and retry
            Log.error(TAG, "no audio data from AudioRecord");
            this.scheduleReadDelayed(100);
            return;
        }

        this.scheduleRead();
    }

    @Override
    public void onFormatChanged(int channel, MediaFormat format) {
        // A format whose channel config, count, encoding and sample rate match a ready format is
        // ignored, and the running recorder keeps going.
        if (this.isFormatReady() && isSameFormat(format, this.pendingFormat)) {
            return;
        }
        this.pendingFormat = format;
        // Clearing configuredFormat marks the device not ready until the capture thread reports
        // success for the new format.
        this.configuredFormat = null;
        if (this.started) {
            // The channel argument travels in arg1 and becomes the AudioRecord audio source. If
            // the device is not started, the format waits for start.
            this.captureHandler.obtainMessage(MSG_START, channel, 0, format).sendToTarget();
        }
    }

    /**
     * Default sink: one direct buffer of BUFFER_SIZE_BYTES, reused for every read.
     */
    public static class DirectBufferSource implements SampleSink<ByteBuffer> {
        public final ByteBuffer buffer;

        public DirectBufferSource() {
            this.buffer = ByteBuffer.allocateDirect(BUFFER_SIZE_BYTES);
        }

        @Override
        public int readInto(IntMapper<ByteBuffer> readToBuffer) {
            // clear resets position and limit, so each read is offered the full 8192 bytes.
            this.buffer.clear();
            return readToBuffer.mapToInt(this.buffer);
        }
    }
}
