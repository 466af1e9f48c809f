/*
 * Stand-in for the tixel media SDK's recorder engine (the maker's encode/mux engine, not served and not
 * rebuilt): the CompositionRecorder that SessionFactory.createRecorder hands out. It keeps the recorder's
 * state (idle -> prepared on start -> stopped -> idle again on stop, closed for good on close), tells the
 * state, completion and ready listeners and the event listener (start, stop, close) as the calls arrive,
 * and holds the audio source it is given. The camera's frames don't reach it (execute adds no node to the
 * pipeline) and it reads no audio: on stop it writes the clip at the create info's path as an MP4 of the
 * recorded length, plain grey frames of the create info's video size encoded by the platform's encoder
 * (MediaCodec) into its muxer (MediaMuxer).
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.SystemClock;
import android.util.Log;

import com.taobao.tixel.api.media.CompositionRecorder;
import com.taobao.tixel.api.media.RecorderCreateInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class RecorderSession extends CompositionRecorder {

    private static final String TAG = "RecorderSession";
    private static final int FRAME_RATE = 30;
    private static final long TIMEOUT_US = 10000;

    public final CommandQueue commandQueue;
    public final Context context;
    public final MediaEncoderFactory encoderFactory;

    /** The recorder's tracking part (SessionClientProvider.createRecorderPart); may be null. */
    public MediaTracker part;

    private int state = STATE_IDLE;
    private boolean closed;
    private ByteBufferWriter audioSource;
    private HostedExtension eventListener;
    private RecorderCreateInfo createInfo;
    private long startUptimeMs;

    public RecorderSession(CommandQueue commandQueue, Context context, MediaEncoderFactory encoderFactory) {
        this.commandQueue = commandQueue;
        this.context = context;
        this.encoderFactory = encoderFactory;
    }

    @Override
    public synchronized int getState() {
        return state;
    }

    @Override
    public synchronized void setAudioSource(ByteBufferWriter audioSource) {
        this.audioSource = audioSource;
    }

    @Override
    public synchronized void setOnEventListener(HostedExtension l) {
        this.eventListener = l;
    }

    /**
     * Starts a recording from idle. No frame ever reaches the stand-in, so it stays prepared (the
     * recording has begun, nothing is encoded) until stop.
     */
    @Override
    public void start(RecorderCreateInfo createInfo) throws Exception {
        final HostedExtension listener;
        synchronized (this) {
            if (closed) {
                throw new IllegalStateException("recorder closed");
            }
            if (state != STATE_IDLE) {
                throw new IllegalStateException("recorder not idle: " + state);
            }
            state = STATE_PREPARED;
            listener = eventListener;
            this.createInfo = createInfo;
            startUptimeMs = SystemClock.uptimeMillis();
        }
        notifyState(STATE_PREPARED);
        if (null != listener) {
            listener.onStart();
        }
        notifyCompletion();
    }

    /**
     * Ends the recording started last: its clip is written, then the recorder is stopped, and idle
     * and ready for the next one. Does nothing unless a recording runs.
     */
    @Override
    public void stop() {
        final HostedExtension listener;
        final RecorderCreateInfo info;
        final long recordedMs;
        synchronized (this) {
            if (state != STATE_PREPARED && state != STATE_RECORDING) {
                return;
            }
            state = STATE_STOPPED;
            listener = eventListener;
            info = createInfo;
            recordedMs = SystemClock.uptimeMillis() - startUptimeMs;
        }
        try {
            writeClip(info, recordedMs);
        } catch (Exception e) {
            Log.e(TAG, "failed to write " + info.path, e);
        }
        notifyState(STATE_STOPPED);
        if (null != listener) {
            listener.onStop();
        }
        synchronized (this) {
            state = STATE_IDLE;
        }
        notifyState(STATE_IDLE);
        notifyReady();
    }

    /** Stops a running recording, tells the event listener it is detached and drops the sources. */
    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
        }
        stop();
        final HostedExtension listener;
        synchronized (this) {
            closed = true;
            listener = eventListener;
            eventListener = null;
            audioSource = null;
        }
        if (null != listener) {
            listener.onDetach();
        }
    }

    /**
     * The pipeline's build step (RecorderStep): the engine would add its encoder and muxer nodes for
     * the create info here; the stand-in adds none and reports the step done (0).
     */
    public int execute(Pipeline pipeline, PipelineGraph graph, RecorderCreateInfo createInfo) throws Throwable {
        return 0;
    }

    /**
     * Encodes one plain grey frame per 1/30 s of the recorded length (the speed factor shortens it)
     * and muxes them into an MP4 at info.path.
     */
    static void writeClip(RecorderCreateInfo info, long recordedMs) throws IOException {
        final int width = Math.max(2, info.videoWidth & ~1);
        final int height = Math.max(2, info.videoHeight & ~1);
        final long durationMs = (long) (recordedMs / (info.speed > 0 ? info.speed : 1));
        final int frameCount = (int) Math.max(1, durationMs * FRAME_RATE / 1000);
        final byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0x80);

        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 2);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaMuxer muxer = new MediaMuxer(info.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            MediaCodec.BufferInfo out = new MediaCodec.BufferInfo();
            int queued = 0;
            int track = -1;
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int index = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer buffer = encoder.getInputBuffer(index);
                        buffer.clear();
                        long ptsUs = queued * 1000000L / FRAME_RATE;
                        if (queued == frameCount) {
                            encoder.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            int size = Math.min(buffer.remaining(), frame.length);
                            buffer.put(frame, 0, size);
                            encoder.queueInputBuffer(index, 0, size, ptsUs, 0);
                            queued++;
                        }
                    }
                }
                int index = encoder.dequeueOutputBuffer(out, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                } else if (index >= 0) {
                    ByteBuffer data = encoder.getOutputBuffer(index);
                    if (track >= 0 && out.size > 0 && (out.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        data.position(out.offset);
                        data.limit(out.offset + out.size);
                        muxer.writeSampleData(track, data, out);
                    }
                    encoder.releaseOutputBuffer(index, false);
                    if ((out.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            encoder.stop();
            muxer.stop();
        } finally {
            encoder.release();
            muxer.release();
        }
    }
}
