/*
 * Turns PCM audio read from a source into timestamped media samples, changing the sample rate on
 * the way when needed. configure must run first: it sets the frame size and rate that every read
 * divides by, and builds a resampler when input and output rates differ. readInto picks a path by
 * whether a resampler exists. pullFromSource copies bytes straight into a free sample.
 * readAndResample reads into a scratch buffer, converts into a free sample, then drains further
 * full buffers. Both paths advance nextPts, a running frame count turned into a microsecond
 * timestamp for each sample.
 */
package unnamed;

import android.annotation.Nullable;
import com.taobao.taopai.media.ff.AVSupport;
import com.taobao.taopai.media.ff.ResampleContext;
import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaSample;
import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.tixel.logging.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class AudioBufferNode extends UseBufferNode<ByteBuffer> implements SampleSink<ByteBuffer> {

    public static final String TAG80 = "AudioBufferToSample";
    public ResampleContext resampler;
    public final int FRAME_SIZE = 512;
    public final ByteBufferWriter listener;
    /**
     * Bytes per interleaved frame; for example, 2 bytes per sample and 2 channels give 4, and each
     * byte-to-frame conversion divides by it.
     */
    public int bytesPerFrame;
    /**
     * Frames delivered so far; pts is 1000000 * nextPts / sampleRate, so at 48000 Hz after 1024
     * frames the next pts is 21333 µs after integer division.
     */
    public long nextPts;
    public int sampleRate;
    /**
     * Serves as resampler input and as a sink for data that has no free sample to go into.
     */
    public final ByteBuffer scratchBuffer = ByteBuffer.allocateDirect(8192);

    public AudioBufferNode(final MediaNodeHost host, @Nullable final ByteBufferWriter listener) {
        super(host);
        this.listener = listener;
    }

    /**
     * Keeps channel layout and sample format on both sides and changes only the rate. Returns null
     * after logging when AVSupport maps the encoding to -1 or the channel count to 0, or when
     * configure reports a nonzero status; in that last case the context is closed first.
     */
    public static ResampleContext createResampler(final int sampleRate, final int pcmEncoding, final int channelCount, final int outSampleRate) {
        final int input_fmt = AVSupport.toAudioFormat(pcmEncoding);
        if (-1 == input_fmt) {
            Log.errorFormat(TAG80, "unsupported pcm encoding: %d", pcmEncoding);
            return null;
        }
        final long channel_layout = AVSupport.toChannelLayout(channelCount);
        if (0 == channel_layout) {
            Log.errorFormat(TAG80, "unsupported channel count: %d", channelCount);
            return null;
        }
        final ResampleContext resampler = new ResampleContext();
        final int status = resampler.configure(channel_layout, input_fmt, sampleRate, channel_layout, input_fmt, outSampleRate);
        if (0 != status) {
            Log.errorFormat(TAG80, "failed to create resampler: %d", status);
            resampler.close();
            return null;
        }
        return resampler;
    }

    /**
     * Passes no input, so output comes only from what the resampler already holds. A sample is
     * filled only if at least a full buffer (capacity / bytesPerFrame frames) is available;
     * otherwise it returns to the ready queue and the loop stops.
     */
    public final void drainPending() {
        for (;;) {
            final MediaSample<ByteBuffer> sample = dequeueReady();
            if (null == sample) {
                break;
            }

            final int requestedSamples = sample.buffer.capacity() / bytesPerFrame;
            final int resampled = resampler.getOutSampleCount(0);
            if (resampled < requestedSamples) {
                enqueueReady(sample);
                break;
            }

            sample.pts = 1000 * 1000 * nextPts / sampleRate;

            final int count = resampler.convert(sample.buffer, requestedSamples, null, 0);
            sample.buffer.limit(count * bytesPerFrame);

            deliverSample(sample);
            nextPts += count;
        }
    }

    /**
     * With no free sample the source is still read into the scratch buffer, so its data is
     * consumed and dropped. A count of zero or less puts the sample back unused and leaves nextPts
     * alone.
     */
    public final int pullFromSource(final IntMapper<ByteBuffer> source) {
        final MediaSample<ByteBuffer> sample = dequeueReady();
        if (null != sample) {
            final int count = source.mapToInt(sample.buffer);
            if (0 < count) {
                sample.buffer.limit(count);

                final int sampleCount = count / bytesPerFrame;
                sample.pts = 1000 * 1000 * nextPts / sampleRate;
                nextPts += sampleCount;

                deliverSample(sample);
            } else {
                enqueueReady(sample);
            }
            return count;
        } else {
            Log.warnFormat(TAG80, "Node(%d, %s): dropping audio sample", host.getNodeId(), host.getLabel());
            scratchBuffer.clear();
            return source.mapToInt(scratchBuffer);
        }
    }

    /**
     * Any earlier resampler is closed on each call. A new one is built only when the rates differ,
     * and if that fails the resampler stays null, so readInto copies audio through unchanged.
     */
    public void configure(final int sampleRate, final int pcmEncoding, final int channelCount, final int outSampleRate) {
        this.sampleRate = sampleRate;
        this.bytesPerFrame = MediaFormatSupport.getBytesPerSample(pcmEncoding) * channelCount;
        releaseResampler();
        if (outSampleRate != sampleRate) {
            resampler = createResampler(sampleRate, pcmEncoding, channelCount, outSampleRate);
        }
    }

    /**
     * pts is set before conversion, so it marks the first output frame. Bytes read while no sample
     * is free are discarded.
     */
    public final int readAndResample(final IntMapper<ByteBuffer> source) {
        scratchBuffer.clear();
        final int count = source.mapToInt(scratchBuffer);
        if (0 < count) {
            final MediaSample<ByteBuffer> sample = dequeueReady();
            if (null != sample) {
                sample.pts = 1000 * 1000 * nextPts / sampleRate;

                final ByteBuffer output = sample.buffer;
                final int requestedSamples = output.capacity() / bytesPerFrame;
                final int availableSamples = count / bytesPerFrame;
                final int resampled = resampler.convert(output, requestedSamples, scratchBuffer, availableSamples);
                output.limit(resampled * bytesPerFrame);
                Log.verboseFormat(TAG80, "sending sample pts=%d", nextPts);
                deliverSample(sample);
                nextPts += resampled;

                drainPending();
            }
        }

        return count;
    }

    @Override
    public int readInto(final IntMapper<ByteBuffer> source) {
        if (null == resampler) {
            return pullFromSource(source);
        } else {
            return readAndResample(source);
        }
    }

    @Override
    public int start() {
        if (null != listener) {
            listener.writeBlocking(this);
        }
        return 0;
    }

    /**
     * Submits a null write and blocks on its future, so stop returns only after that write
     * completes; a failure inside it surfaces from get.
     */
    @Override
    public int stop() throws Throwable {
        if (null != listener) {
            final Future<Void> job = listener.submitWrite(null);
            if (null != job) {
                ((FutureTask) job).get();
            }
        }
        return 0;
    }

    @Override
    public void close() {
        releaseResampler();
    }

    private void releaseResampler() {
        if (null != resampler) {
            resampler.close();
            resampler = null;
        }
    }
}
