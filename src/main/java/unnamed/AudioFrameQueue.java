package unnamed;

import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaSample;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * The node after a codec: it queues the codec's output samples (its input port is the codec's
 * CodecListener) until the next node pulls them (its output buffer is that node's SampleSource),
 * tells the next node when the queue stops being empty, and hands each pulled buffer back to the
 * codec. The end of stream goes on once the queue has drained.
 */
public class AudioFrameQueue extends AbstractMediaNode implements CodecListener, SampleSource<MediaSample<ByteBuffer>> {
    public final ArrayDeque<MediaSample<ByteBuffer>> queue = new ArrayDeque<>();
    public ProgressListener6 source;
    public MediaPort sink;
    public boolean endOfStream;
    public boolean endOfStreamSent;

    public AudioFrameQueue(MediaNodeHost host) {
        super(host);
    }

    @Override
    public Lifecycle4 getInputPort(int port) {
        return 0 == port ? this : null;
    }

    @Override
    public void setInputBuffer(int port, BaseListener buffer) {
        if (0 == port) {
            source = (ProgressListener6) buffer;
        } else {
            ErrorReporter3.report();
        }
    }

    @Override
    public BaseListener getOutputBuffer(int port) {
        return 0 == port ? this : null;
    }

    @Override
    public void setOutputPort(int port, Lifecycle4 input) {
        if (0 == port) {
            sink = (MediaPort) input;
        } else {
            ErrorReporter3.report();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean consume(Object input) {
        final boolean wasEmpty;
        synchronized (this) {
            wasEmpty = queue.isEmpty();
            queue.addLast((MediaSample<ByteBuffer>) input);
        }
        if (wasEmpty) {
            sink.onSampleAvailable(this);
        }
        return true;
    }

    @Override
    public void queueEndOfStream(MediaSample sample) {
        onValueChanged(0);
    }

    /** The codec's end of stream (MediaNode.setOption(1, port)). */
    @Override
    public void onValueChanged(int port) {
        synchronized (this) {
            endOfStream = true;
        }
        sendEndOfStreamIfDrained();
    }

    @Override
    public int pull(ToIntMapper<MediaSample<ByteBuffer>> consumer) {
        final MediaSample<ByteBuffer> sample;
        synchronized (this) {
            sample = queue.poll();
        }
        if (null == sample) {
            sendEndOfStreamIfDrained();
            return -1;
        }
        final int result = consumer.applyAsInt(sample);
        source.onProgress(sample.index, Long.MAX_VALUE);
        return result;
    }

    public final void sendEndOfStreamIfDrained() {
        synchronized (this) {
            if (!endOfStream || endOfStreamSent || !queue.isEmpty()) {
                return;
            }
            endOfStreamSent = true;
        }
        host.onStatusChanged(0);
    }
}
