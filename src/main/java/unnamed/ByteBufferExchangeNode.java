/*
 * Re-chunks upstream ByteBuffer samples into the output buffers it is handed, and restamps each
 * output's pts and dts from the frame offset reached inside the input. consume/queueInput and
 * onInput post messages to the node's looper, and onSourcePortMessage routes them to doInput or
 * doOutput. Those queue the sample or buffer and call processPending, which pairs the queue heads
 * through transferSample. Filled outputs go to sourcePort.consume, and each fully copied input is
 * reported through sinkPort.onProgress. After onSinkPortEndOfStream, sendEndOfStream tags the last
 * queued input or sends an empty output, at most once.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaSample;
import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.tixel.logging.Log;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public class ByteBufferExchangeNode
        extends MediaNode3
        implements
        CodecListener,
        BufferInput<ByteBuffer> {
    public static final String TAG = "ByteBufferSampleXCHG";

    public static final int FLAG_STARTED = 1;
    public static final int FLAG_EOS_SENT = 2;

    public static final int OP_INPUT = 0;
    public static final int OP_OUTPUT = 1;

    /**
     * Filled output samples go to sourcePort.consume; sinkPort only hears, through onProgress,
     * that an input sample has been fully copied.
     */
    public CodecListener sourcePort;
    public ProgressListener6 sinkPort;

    /**
     * Inputs wait in pendingInput and free output buffers wait in pendingOutput until
     * processPending has one of each.
     */
    public ArrayDeque<MediaSample<ByteBuffer>> pendingInput = new ArrayDeque<MediaSample<ByteBuffer>>();
    public ArrayDeque<MediaSample<ByteBuffer>> pendingOutput = new ArrayDeque<MediaSample<ByteBuffer>>();
    /**
     * Bit set of FLAG_STARTED, set by onSinkPortEndOfStream, and FLAG_EOS_SENT, which keeps the
     * end of stream from going out twice.
     */
    public int state;
    // offset, in frames, into the input sample that is being split across output buffers
    public int sampleOffset;
    /**
     * sampleRate and frameSize are filled only by setFormat; currentPtsUs divides by sampleRate
     * and transferSample divides by frameSize, so setFormat must run before any transfer or both
     * divide by zero.
     */
    public int sampleRate;
    public int frameSize;

    public ByteBufferExchangeNode(MediaNodeHost host, Looper looper) {
        super(host, looper);
    }

    @Override
    public void onSourcePortMessage(int i, int opcode, Object object) {
        if (OP_INPUT == opcode) {
            doInput(i, 0, object);
        } else {
            doOutput(i, 0, object);
        }
    }

    public void doInput(int i, int musterIndex, Object object) {
        MediaSample<ByteBuffer> sample = (MediaSample<ByteBuffer>) object;
        pendingInput.addLast(sample);
        Log.verboseFormat(TAG, "Node(%d, %s): doInput in=%d", this.host.getNodeId(), this.host.getLabel(), pendingInput.size());

        processPending();
    }

    /**
     * The index given to onInput becomes the sample index; clear() sets the position to 0, which
     * transferSample reads as the start of a new packet.
     */
    public void doOutput(int musterIndex, int i, Object object) {
        final MediaSample<ByteBuffer> sample = new MediaSample<>();
        sample.index = musterIndex;
        sample.buffer = (ByteBuffer) object;
        sample.buffer.clear();
        pendingOutput.addLast(sample);

        Log.verboseFormat(TAG, "Node(%d, %s): doOutput out=%d", this.host.getNodeId(), this.host.getLabel(), pendingOutput.size());
        processPending();
    }

    public void setFormat(MediaFormat format) {
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        frameSize = MediaFormatSupport.getFrameSize(format);
    }

    /**
     * Nothing happens while both queues are empty, but processPending calls this after every new
     * input or buffer, so the end of stream goes out once either arrives.
     */
    public final void sendEndOfStream() {
        if (0 != (FLAG_STARTED & state) && 0 == (FLAG_EOS_SENT & state)) {
            // new upstream packet can be pending for this flag
            if (!pendingInput.isEmpty()) {
                // Tagging the last queued input lets the flag travel with the final data, because
                // transferSample copies input flags onto the output that carries it.
                MediaSample<ByteBuffer> sample = pendingInput.getLast();
                sample.flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                state |= FLAG_EOS_SENT;
                // otherwise, we will have to send one to downstream
            } else if (!pendingOutput.isEmpty()) {
                // With no input left, a spare output buffer is rewound and sent only to carry the
                // flag.
                MediaSample<ByteBuffer> sample = pendingOutput.removeFirst();
                sample.buffer.rewind();
                sample.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                sourcePort.consume(sample);
                state |= FLAG_EOS_SENT;
            }
        }
    }

    public final long currentPtsUs() {
        // Example: sampleOffset 1024 frames at 44100 Hz gives 1024000000 / 44100 = 23219
        // microseconds.
        return sampleOffset * 1000000L / sampleRate;
    }

    public final void processPending() {
        // Stops as soon as either queue runs dry; leftovers wait for the next doInput or doOutput.
        while (!pendingInput.isEmpty() && !pendingOutput.isEmpty()) {
            transferSample();
        }

        sendEndOfStream();
    }

    public final void transferSample() {
        MediaSample<ByteBuffer> input = pendingInput.peekFirst();
        MediaSample<ByteBuffer> output = pendingOutput.peekFirst();

        // new data buffer
        if (output.buffer.position() == 0) {
            // Stamped only while the buffer is empty, so an output filled from several inputs
            // keeps the time of its first bytes: the input's pts plus the frames already taken
            // from that input.
            output.pts = input.pts + currentPtsUs();
            output.dts = input.dts + currentPtsUs();
        }

        // Overwritten on every transfer, so the output carries the flags of the last input copied
        // into it.
        output.flags = input.flags;

        int inputSize = input.buffer.remaining();
        int outputSize = output.buffer.remaining();
        // With 4096-byte outputs: a 1000-byte input goes here and the output stays queued at
        // position 1000. A 4096-byte input fills it exactly and both leave their queues. An
        // 8192-byte input fills it and stays queued with 4096 bytes left.
        if (inputSize < outputSize) {
            output.buffer.put(input.buffer);
            Log.verboseFormat(TAG, "Node(%d, %s): partial packet size=%d flags=%d pts=%d ", host.getNodeId(), host.getLabel(), inputSize, output.flags, output.pts);
            // a partially filled output is only sent downstream at end of stream
            if (0 == (output.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
                output = null;
            }

            pendingInput.removeFirst();
            sampleOffset = 0;
        } else {
            final int backup = input.buffer.limit();
            // Narrowing the limit makes put copy exactly outputSize bytes; put(ByteBuffer) throws
            // BufferOverflowException when the source holds more than the destination has room
            // for. The old limit is restored so the rest of the input stays readable.
            input.buffer.limit(input.buffer.position() + outputSize);
            output.buffer.put(input.buffer);
            input.buffer.limit(backup);
            // Position back to 0 so the receiver reads from the start; the limit is still the
            // capacity set by clear().
            output.buffer.rewind();

            Log.verboseFormat(TAG, "Node(%d, %s): send packet size=%d flags=%d pts=%d ", host.getNodeId(), host.getLabel(), outputSize, output.flags, output.pts);

            pendingOutput.removeFirst();
            if (inputSize > outputSize) {
                // the rest of the input stays queued for the next output buffer
                sampleOffset += outputSize / frameSize;
                input = null;
            } else {
                pendingInput.removeFirst();
                sampleOffset = 0;
            }
        }

        // input is still set here only when it was fully copied, and it is released with its index
        // and Long.MAX_VALUE.
        if (input != null) {
            Log.verboseFormat(TAG, "Node(%d, %s): releasing one in sample", host.getNodeId(), host.getLabel());
            sinkPort.onProgress(input.index, Long.MAX_VALUE);
        }

        if (output != null) {
            Log.verboseFormat(TAG, "Node(%d, %s): releasing one out sample", host.getNodeId(), host.getLabel());
            if ((output.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                // Covers an end-of-stream flag that came from upstream itself, so sendEndOfStream
                // will not add another.
                state |= FLAG_EOS_SENT;
            }
            sourcePort.consume(output);
        }
    }

    @Override
    public int checkPorts() {
        if (null == sourcePort) {
            Log.infoFormat(TAG, "Node(%d, %s): source port not connected", host.getNodeId(), host.getLabel());
            return -1;
        }
        if (null == sinkPort) {
            Log.infoFormat(TAG, "Node(%d, %s): sink port not connected", host.getNodeId(), host.getLabel());
            return -1;
        }
        return 0;
    }

    @Override
    public Lifecycle4 getInputPort(int i) {
        if (i == 0) {
            return this;
        } else {
            return null;
        }
    }

    @Override
    public void setOutputPort(int i, Lifecycle4 port) {
        if (i == 0) {
            setSourcePort((CodecListener) port);
            return;
        }

        ErrorReporter3.reportInvalidPort();
    }

    @Override
    public BaseListener getOutputBuffer(int i) {
        if (i == 0) {
            return this;
        }

        return null;
    }

    public void setSinkPort(ProgressListener6 port) {
        this.sinkPort = port;
    }

    public void setSourcePort(CodecListener port) {
        this.sourcePort = port;
    }

    public boolean queueInput(MediaSample<ByteBuffer> sample) {
        // Always returns true because the sample is only posted here; it is queued and copied
        // later on the looper.
        postSourcePortMessage(0, OP_INPUT, sample);
        return true;
    }

    @Override
    public boolean consume(Object object) {
        @SuppressWarnings("unchecked")
        MediaSample<ByteBuffer> sample = (MediaSample<ByteBuffer>) object;
        return queueInput(sample);
    }

    @Override
    public void setInputBuffer(int i, BaseListener port) {
        if (i == 0) {
            setSinkPort((ProgressListener6) port);
            return;
        }

        ErrorReporter3.reportInvalidPort();
    }

    @Override
    public void onSinkPortEndOfStream(int i) {

        state |= FLAG_STARTED;
        sendEndOfStream();
    }

    @Override
    public void recycle(MediaSample<ByteBuffer> output) {

    }

    /** The upstream's end of stream, handled on the node's looper like setOption(1, 0). */
    @Override
    public void queueEndOfStream(MediaSample sample) {
        onValueChanged(0);
    }

    @Override
    public void onInput(int i, ByteBuffer object) {
        postSourcePortMessage(i, OP_OUTPUT, object);
    }
}
