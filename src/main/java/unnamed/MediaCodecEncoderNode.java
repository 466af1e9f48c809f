package unnamed;

import android.media.MediaCodec;
import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaSample;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * An encoder node, also the base of DefaultAudioEncoder and CropNode: a codec node whose output
 * buffers go, as samples, to the next node's CodecListener, which hands each buffer back through
 * onProgress. onOutputSample may adjust a buffer's info before it is sent. Codec config buffers
 * are not sent: onOutputConfig sees them on the host thread, where the output format is already
 * known, and they are released after it.
 */
public class MediaCodecEncoderNode extends MediaCodecNode implements ProgressListener6 {
    public CodecListener outputPort;

    public MediaCodecEncoderNode(MediaNodeHost host, Looper looper, CodecHolder holder, int mode) {
        super(host, looper, holder, false, mode);
    }

    public void onOutputSample(ByteBuffer buffer, MediaCodec.BufferInfo info) {}

    public void onOutputConfig(ByteBuffer buffer, MediaCodec.BufferInfo info) {}

    @Override
    public final void onOutputBuffer(int index, MediaCodec.BufferInfo info) {
        final ByteBuffer buffer = getOutputBuffer2(index);
        if (null == buffer) {
            return;
        }
        ((Buffer) buffer).position(info.offset);
        ((Buffer) buffer).limit(info.offset + info.size);
        if (0 != (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) {
            host.post(() -> {
                onOutputConfig(buffer, info);
                releaseOutput(index);
            });
            return;
        }
        if (info.size > 0) {
            onOutputSample(buffer, info);
            final MediaSample<ByteBuffer> sample = new MediaSample<>();
            sample.index = index;
            sample.buffer = buffer;
            sample.pts = info.presentationTimeUs;
            sample.dts = info.presentationTimeUs;
            sample.flags = info.flags;
            outputPort.consume(sample);
        } else {
            releaseOutput(index);
        }
        if (0 != (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
            host.onStatusChanged(0);
        }
    }

    /** The next node is done with output buffer index. */
    @Override
    public void onProgress(int index, long presentationTimeUs) {
        releaseOutput(index);
    }

    @Override
    public BaseListener getOutputBuffer(int port) {
        return 0 == port ? this : null;
    }

    @Override
    public void setOutputPort(int port, Lifecycle4 input) {
        if (0 == port) {
            outputPort = (CodecListener) input;
        } else {
            ErrorReporter3.report();
        }
    }

    @Override
    public int checkSinkConnected() {
        if (null == outputPort) {
            return -1;
        }
        return super.checkSinkConnected();
    }
}
