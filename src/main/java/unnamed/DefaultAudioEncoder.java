/*
 * Audio encoder node that forces output timestamps to rise by at least one frame duration per
 * sample. The frame duration comes from the output sample rate and 1024 samples per frame.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.tixel.logging.Log;

import java.nio.ByteBuffer;

public class DefaultAudioEncoder extends MediaCodecEncoderNode {
    public static final String TAG = "DefaultAudioEncoder";
    public int samplesPerFrame = 1024;
    public int sampleRate;
    public long frameDurationUs;
    /**
     * Starting at Long.MIN_VALUE makes the first expected timestamp lower than any real one, so
     * the first sample keeps its own time.
     */
    public long lastPresentationTimeUs = Long.MIN_VALUE;

    public DefaultAudioEncoder(MediaNodeHost host, Looper looper, CodecHolder codec) {
        super(host, looper, codec, 0);
    }

    @Override
    public void onOutputSample(ByteBuffer sample, MediaCodec.BufferInfo info) {
        // For example, at 44100 Hz the frame is 23219 us: after 100000, an incoming 110000 is
        // raised to 123219. Before onOutputConfig runs, the duration is 0 and only backward
        // timestamps are raised.
        final long nextTimestamp = lastPresentationTimeUs + frameDurationUs;
        if (nextTimestamp > info.presentationTimeUs) {
            Log.verboseFormat(TAG, "Node(%d, %s): fixing timestamp %d", host.getNodeId(), host.getLabel(), info.presentationTimeUs);
            info.presentationTimeUs = nextTimestamp;
        }
        lastPresentationTimeUs = info.presentationTimeUs;
    }

    @Override
    public void onOutputConfig(ByteBuffer sample, MediaCodec.BufferInfo info) {
        sampleRate = getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // Integer division truncates, so 1024000000 / 44100 gives 23219. A zero sample rate throws
        // ArithmeticException.
        frameDurationUs = 1000000L * samplesPerFrame / sampleRate;
    }
}
