/*
 * Drives a MediaCodec through the older buffer-array API by polling on the wrapper's handler
 * thread. start optionally creates an input surface, starts the codec, caches the buffer arrays
 * and posts the first poll message. Each poll feeds at most one input buffer when input is not a
 * surface, takes at most one output event, and posts itself again 15 ms later. stop only sets a
 * flag, so the next poll returns without posting again; the codec itself is not stopped here.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaCodecClientV20 extends BaseMediaCodecWrapper {

    public static final String TAG = "MediaCodecClientV20";

    public static final int WHAT_POLL_OUTPUT = 101;

    public ByteBuffer[] inputBuffers;
    public ByteBuffer[] outputBuffers;

    /**
     * Checked at the top of every poll and reset to false in start, so the wrapper can be polled
     * again after a restart.
     */
    public AtomicBoolean stopped = new AtomicBoolean(false);

    public MediaCodecClientV20(MediaCodec codec, MediaCodecNode node, Looper looper) {
        super(codec, node, looper);
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        return inputBuffers[index];
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        return outputBuffers[index];
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == WHAT_POLL_OUTPUT) {
            pumpCodec();
        }
        // Every message, including the poll, is also passed to the base handler, and true is
        // always returned.
        super.handleMessage(msg);
        return true;
    }

    @Override
    public void releaseOutput(int index, long timeNs) {
        // The output buffer is always released with render set to true; timeNs is not passed to
        // the codec.
        codec.releaseOutputBuffer(index, true);
    }

    @Override
    public Surface start() {
        Surface surface = null;
        if (node.isSurfaceInput()) {
            // MediaCodec requires createInputSurface to be called after configure and before
            // start, so it has to come first.
            surface = codec.createInputSurface();
        }
        codec.start();
        // The arrays are read after start, and getInputBuffer and getOutputBuffer index into them
        // directly.
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
        stopped.set(false);
        handler.sendEmptyMessage(WHAT_POLL_OUTPUT);
        return surface;
    }




    @Override
    public void stop() {
        stopped.set(true);
    }

    public final void pumpCodec() {
        if (stopped.get()) {
            return;
        }
        if (!node.isSurfaceInput()) {
            // A timeout of 0 makes dequeueing non-blocking; a negative index means no buffer is
            // free on this poll.
            int inputBufferIndex = codec.dequeueInputBuffer(0);
            if (inputBufferIndex >= 0) {
                feedInputBuffer(inputBufferIndex);
            }
        }
        int outputBufferIndex;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
        if (outputBufferIndex >= 0) {
            handleOutputBuffer(outputBufferIndex, bufferInfo);
        } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED){
            // The codec replaced its output buffers, so the cached array is refreshed before any
            // later index is looked up.
            outputBuffers = codec.getOutputBuffers();
        } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            handleOutputFormat(codec.getOutputFormat());
        }
        // The next poll is posted on every pass that was not stopped, whether or not a buffer was
        // handled.
        handler.sendEmptyMessageDelayed(WHAT_POLL_OUTPUT, 15);
    }
}
