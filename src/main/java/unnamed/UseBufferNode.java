/*
 * Media node that takes codec buffers through onInput, wraps each in a MediaSample reused from
 * samplePool, and queues it in readySamples. Subclasses learn of new data through
 * onSamplesAvailable, take samples with dequeueReady, pass them on with deliverSample and return
 * them through recycle. End of stream has two flags: input EOS set by onValueChanged, and output
 * EOS set once by signalEndOfStream, which needs a ready sample to carry it when a sink is
 * connected. Every queue and flag access happens under the node's own monitor.
 */
package unnamed;

import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaSample;
import com.taobao.tixel.logging.Log;

import java.util.ArrayDeque;

public abstract class UseBufferNode<T> extends AbstractMediaNode implements BufferInput<T> {
    public static final String TAG = "UseBufferNode";

    /**
     * Bits of eosFlags: input EOS comes from upstream, output EOS marks that the end was already
     * passed downstream.
     */
    public static final int FLAG_INPUT_EOS = 0b0001;
    public static final int FLAG_OUTPUT_EOS = 0b0010;

    public static final int MSG_DRAIN = 0x0001;

    public int eosFlags;

    /**
     * samplePool holds empty sample objects for reuse; readySamples is the FIFO of filled samples
     * waiting for delivery.
     */
    public final ArrayDeque<MediaSample<T>> samplePool = new ArrayDeque<>();
    public final ArrayDeque<MediaSample<T>> readySamples = new ArrayDeque<>();

    public UseBufferNode(MediaNodeHost host) {
        super(host);
    }

    @Override
    public BaseListener getOutputBuffer(int bufferIndex)
    {
        if (0 == bufferIndex) {
            return this;
        }
        return null;
    }

    @Override
    public int prepare() throws Throwable
    {
        // Fails with -1 unless setOutputPort has connected a sink on port 0.
        if (null == sinkPort) {
            Log.warnFormat(TAG, "Node(%d, %s) realize: source port not connected", host.getNodeId(), host.getLabel());
            return -1;
        }

        return 0;
    }

    @Override
    public final void onValueChanged(int value)
    {
        Log.debugFormat(TAG, "Node(%d, %s): SinkPortLink EOS", host.getNodeId(), host.getLabel());
        // Set under the monitor so onInput sees the flag before deciding whether to notify.
        synchronized (this) {
            eosFlags |= FLAG_INPUT_EOS;
        }

        signalEndOfStream();
    }

    @Override
    public void recycle(MediaSample<T> sample)
    {
        synchronized(this){
            samplePool.add(sample);
        }
    }

    public final void enqueueReady(MediaSample<T> sample) {
        synchronized (this) {
            readySamples.add(sample);
        }
    }

    public final MediaSample<T> dequeueReady() {
        synchronized (this) {
            return readySamples.poll();
        }
    }

    public void onSamplesAvailable() {
    }

    public void signalEndOfStream() {
        MediaSample<T> sample = null;
        synchronized (this) {
            // Returns early once output EOS is set, so repeated calls never queue a second end of
            // stream.
            if ((eosFlags & FLAG_OUTPUT_EOS) != 0) {
                Log.verboseFormat(TAG, "Host(%d, %s): EOS already signaled", host.getNodeId(), host.getLabel());
                return;
            }

            if (this.sinkPort != null) {
                // The sink needs a ready sample to carry EOS, and that sample is taken out of the
                // queue.
                sample = readySamples.poll();
                // Without a ready sample the flag stays clear, so a later signalEndOfStream call
                // can try again.
                if (sample == null) {
                    Log.debugFormat(TAG, "Host(%d, %s): sample not available of EOS", host.getNodeId(), host.getLabel());
                    return;
                }
            }

            // Set while still holding the monitor, so only one caller gets past the check above.
            eosFlags |= FLAG_OUTPUT_EOS;
        }

        // The host and sink calls run after the monitor is released.
        host.onStatusChanged(0);

        // sample stays null only when no sink is connected; then EOS is just recorded.
        if (null != sample) {
            this.sinkPort.queueEndOfStream(sample);
        }
    }

    public CodecListener sinkPort;

    public final void deliverSample(MediaSample<T> sample) {
        // Requires a connected sink; there is no null check.
        sinkPort.consume(sample);
    }

    @Override
    public final void setOutputPort(int portId, Lifecycle4 sink)
    {
        switch (portId) {
            case 0:
                setSinkPort((CodecListener) sink);
                break;
            default:
                // Any port other than 0 goes to ErrorReporter3.fail.
                ErrorReporter3.fail();
        }
    }

    @Override
    public void setParameter(int key, int value)
    {
        switch (key) {
            // Only key 1 is handled; it requests end of stream, and other keys are ignored.
            case 1:
                signalEndOfStream();
                break;
        }
    }

    public final void setSinkPort(CodecListener sink)
    {
        this.sinkPort = sink;
    }

    public final BufferInput<T> getOutputPort(int portId) {
        if (0 == portId) {
            return this;
        }
        return null;
    }

    @Override
    public void onInput(int nativeTrackIndex, T codecBuffer)
    {
        boolean ready;
        synchronized (this) {
            MediaSample<T> sample = samplePool.poll();
            if (null == sample) {
                sample = new MediaSample<>();
            }

            sample.buffer = codecBuffer;
            sample.index = nativeTrackIndex;

            // Before input EOS, ready is true only when the queue was empty, so three inputs onto
            // an empty queue trigger one onSamplesAvailable. After input EOS the sample is still
            // queued, but no notification follows.
            if (0 == (eosFlags & FLAG_INPUT_EOS)) {
                ready = readySamples.isEmpty();
            } else {
                host.onPortChanged(1, 0);
                ready = false;
            }

            readySamples.add(sample);
        }

        // Called outside the monitor, so the subclass may call back into the synchronized methods.
        if (ready) {
            onSamplesAvailable();
        }
    }
}
