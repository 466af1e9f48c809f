/*
 * Stand-in for the tixel media SDK's recorder engine (the maker's encode/mux engine, not served and not
 * rebuilt): the CompositionRecorder that SessionFactory.createRecorder hands out. It keeps the recorder's
 * state (idle -> prepared on start -> stopped -> idle again on stop, closed for good on close), tells the
 * state, completion and ready listeners and the event listener (start, stop, close) as the calls arrive,
 * and holds the audio source it is given. It records no media: it receives no frames, reads no audio,
 * builds no encoder or muxer node in the pipeline (execute adds nothing) and writes no file at the
 * create info's path.
 */
package unnamed;

import android.content.Context;

import com.taobao.tixel.api.media.CompositionRecorder;
import com.taobao.tixel.api.media.RecorderCreateInfo;

public class RecorderSession extends CompositionRecorder {

    public final CommandQueue commandQueue;
    public final Context context;
    public final MediaEncoderFactory encoderFactory;

    /** The recorder's tracking part (SessionClientProvider.createRecorderPart); may be null. */
    public MediaTracker part;

    private int state = STATE_IDLE;
    private boolean closed;
    private ByteBufferWriter audioSource;
    private HostedExtension eventListener;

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
        }
        notifyState(STATE_PREPARED);
        if (null != listener) {
            listener.onStart();
        }
        notifyCompletion();
    }

    /**
     * Ends the recording started last: stopped, then idle and ready for the next one at once, since
     * the stand-in has no file to finish. Does nothing unless a recording runs.
     */
    @Override
    public void stop() {
        final HostedExtension listener;
        synchronized (this) {
            if (state != STATE_PREPARED && state != STATE_RECORDING) {
                return;
            }
            state = STATE_STOPPED;
            listener = eventListener;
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
}
