/*
 * Media node that serves as the sample sink for track 0. setInputBuffer binds the upstream
 * SampleQueue, and it must be called before onSamplesAvailable, which asks that queue for a
 * sample. readInto then passes the next ready sample to a caller-supplied mapper and either
 * delivers it or puts it back, depending on the mapper's result.
 */
package unnamed;

import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaSample;

public class BufferSampleQueueNode<T> extends UseBufferNode<T> implements SampleSink<MediaSample<T>> {
    public static final String QUEUE_NAME = "UseBufferSampleQueue";

    public SampleQueue bufferQueue;

    public BufferSampleQueueNode(MediaNodeHost host) {
        super(host);
    }

    private void setBufferQueue(SampleQueue sampleQueue) {
        this.bufferQueue = sampleQueue;
    }

    @Override
    public void onSamplesAvailable() {
        bufferQueue.requestSample();
    }

    /**
     * Only track 0 is accepted, and the listener must be a SampleQueue or the cast throws
     * ClassCastException; any other id goes to ErrorReporter3.report and leaves bufferQueue
     * unchanged.
     */
    @Override
    public void setInputBuffer(int trackId, BaseListener bufferQueue) {
        switch (trackId) {
            case 0:
                setBufferQueue((SampleQueue) bufferQueue);
                break;
            default:
                ErrorReporter3.report();
        }
    }

    /**
     * Track 0 maps to this node itself; every other id yields null.
     */
    @Override
    public SampleSink<MediaSample<T>> getInputPort(int trackId) {
        switch (trackId) {
            case 0:
                return this;

            default:
                return null;
        }
    }

    /**
     * Returns -11 when no sample is ready; otherwise returns the mapper's result, where a negative
     * value re-queues the same sample through enqueueReady so a later read can retry it, and zero
     * or more passes it to deliverSample.
     */
    @Override
    public int readInto(IntMapper<MediaSample<T>> success) {
        int last;
        MediaSample<T> sample = dequeueReady();
        if (sample == null) {
            last = -11;
        } else {
            last = success.mapToInt(sample);
            if (last < 0) {
                enqueueReady(sample);
            } else {
                deliverSample(sample);
            }
        }
        return last;
    }

    public BufferSampleQueueNode(MediaNodeHost host, int i) {
        super(host);
    }
}
