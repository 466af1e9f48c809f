package unnamed;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

/**
 * Hands a buffer source to the capture device on its capture thread (posted as a FutureTask).
 */
public final class BufferSourceTask implements Callable<Void> {
    public final AudioCaptureDevice device;
    public final SampleSink<ByteBuffer> source;

    public BufferSourceTask(AudioCaptureDevice device, SampleSink<ByteBuffer> source) {
        this.device = device;
        this.source = source;
    }

    @Override
    public Void call() throws Exception {
        return device.applyBufferSource(source);
    }
}
