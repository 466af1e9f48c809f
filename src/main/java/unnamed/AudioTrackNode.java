/*
 * Plays PCM samples from one upstream source through an Android AudioTrack, as a sink node in a
 * media graph. checkPorts requires a format and an upstream, onIdle builds the track from the
 * format, onStart plays it and then either drains samples or pauses according to playMode, and
 * onUnload releases it. Integer commands 0 and 1 pause and resume, and a float command scales the
 * playback rate. Each pulled sample is written by applyAsInt, which also reports the host's
 * progress. onStart and onStop use the track without a null check, so onIdle must have run before
 * them.
 */
package unnamed;

import android.media.AudioTrack;
import android.media.MediaFormat;
import android.os.Looper;

import androidx.annotation.RequiresApi;

import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaSample;
import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.tixel.logging.Log;

import java.nio.ByteBuffer;

public class AudioTrackNode extends MediaNode3 implements MediaPort, Lifecycle4, ToIntMapper<MediaSample<ByteBuffer>> {
    public static final String TAG = "AudioTrackNode";
    public byte[] scratchBuffer;
    public SampleSource<MediaSample<ByteBuffer>> upstream;
    public AudioTrack track;
    public MediaFormat mediaFormat;
    public float speed = 1.0f;
    /**
     * Only the value 1 starts playback in onStart; any other value leaves the track paused.
     */
    public int playMode = 0;
    /**
     * True while samples should be pulled; onSinkPortProgress does nothing while it is false.
     */
    public boolean playing;

    public void setMediaFormat(MediaFormat mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setPlayMode(int mode) {
        this.playMode = mode;
    }

    public AudioTrackNode(MediaNodeHost host, Looper looper) {
        super(host, looper);
    }

    @Override
    public int checkPorts() {
        // A missing format or a missing upstream returns -1; only the format case is logged.
        if (this.mediaFormat == null) {
            Log.warnFormat(TAG, "Node(%d, %s): missing audio format", new Object[]{Integer.valueOf(this.host.getNodeId()), this.host.getLabel()});
            return -1;
        }
        if (this.upstream == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public void onIdle() {
        int sr = MediaFormatSupport.getSampleRate(this.mediaFormat);
        int mask = MediaFormatSupport.getChannelMask(this.mediaFormat);
        int encoding = MediaFormatSupport.getPcmEncoding(this.mediaFormat);
        int channelCount = MediaFormatSupport.getChannelCount(this.mediaFormat);
        // A zero mask from the format is replaced by the default mask for its channel count.
        if (mask == 0) {
            mask = MediaFormatSupport.getChannelMaskForCount(channelCount);
        }
        // The track's buffer size is the platform's minimum for this rate, mask and encoding.
        int bufferSize = AudioTrack.getMinBufferSize(sr, mask, encoding);
        this.track = new AudioTrack(3, sr, mask, encoding, bufferSize, 1);
    }

    @Override
    public void onSinkPortProgress(int sinkId) {
        if (this.track != null && this.playing) {
            // Drains upstream while pull reports a positive count; each sample passes through
            // applyAsInt.
            while (this.upstream.pull(this) > 0) {
            }
        }
    }

    @Override
    public void onSampleAvailable(BaseListener sender) {
        // Every availability signal becomes a progress pass on sink port 0, which drains upstream
        // if the node is playing.
        scheduleSinkProgress(0);
    }

    @Override
    public int onFloatCommand(float rate) {
        AudioTrack audioTrack = this.track;
        if (audioTrack != null) {
            // The rate multiplies the format's sample rate: 44100 Hz at 1.5 gives 66150, cast down
            // to int.
            int playbackRate = (int) (MediaFormatSupport.getSampleRate(this.mediaFormat) * rate);
            int drc = audioTrack.setPlaybackRate(playbackRate);
            // A non-zero result from setPlaybackRate is only logged; the command still returns 0.
            if (drc != 0) {
                Log.errorFormat(TAG, "Node(%d, %s): setPlaybackRate: rate=%.3f rv=%d", new Object[]{Integer.valueOf(this.host.getNodeId()), this.host.getLabel(), Float.valueOf(rate), Integer.valueOf(drc)});
            }
        }
        return 0;
    }

    @Override
    public int onIntCommand(int operation) {
        boolean yes;
        switch (operation) {
            case 0:
                yes = false;
                this.playing = false;
                break;
            case 1:
                yes = true;
                this.playing = true;
                break;
            default:
                // Unknown operations return -4 before playing or the track is touched.
                return -4;
        }
        AudioTrack audioTrack = this.track;
        if (audioTrack != null) {
            if (yes) {
                audioTrack.play();
                // Schedules a pass so that samples which queued while paused start flowing again.
                scheduleSinkProgress(0);
            } else {
                audioTrack.pause();
            }
        }
        return 0;
    }

    @Override
    public void onStop() {
        this.track.stop();
    }

    @Override
    public void onUnload() {
        AudioTrack audioTrack = this.track;
        if (audioTrack != null) {
            audioTrack.release();
            // Nulling the track makes later commands skip it rather than use a released track.
            this.track = null;
        }
    }

    @Override
    public void setInputBuffer(int port, BaseListener listener) {
        if (port != 0) {
            // Only port 0 exists; any other port is reported through ErrorReporter3.fail() and
            // leaves upstream unchanged.
            ErrorReporter3.fail();
        } else {
            // The listener must be a SampleSource, or the cast throws ClassCastException.
            this.upstream = (SampleSource) listener;
        }
    }

    @Override
    public Lifecycle4 getInputPort(int port) {
        if (port != 0) {
            return null;
        }
        // The node itself serves as its single input port.
        return this;
    }

    @Override
    public void onStart() {
        this.track.play();
        boolean z = true;
        if (1 != this.playMode) {
            z = false;
        }
        this.playing = z;
        if (z) {
            onSinkPortProgress(0);
        } else {
            // The track was started just above, so any mode other than 1 leaves it paused until
            // onIntCommand receives 1.
            this.track.pause();
        }
    }

    @Override
    public int applyAsInt(MediaSample<ByteBuffer> evt) {
        // pts is divided by 1000000 before being set as progress: a pts of 2500000 reports 2.5.
        this.host.setProgress(((float) evt.pts) / 1000000.0f);
        return writeDirect(evt.buffer);
    }

    /**
     * Copies the remaining bytes into a reused array before writing. The array only grows, so
     * after a 4096-byte sample a 2048-byte sample reuses it.
     */
    public final int writeCopied(ByteBuffer buffer) {
        int sampleSize = buffer.remaining();
        byte[] pcmData = this.scratchBuffer;
        if (pcmData == null || pcmData.length < sampleSize) {
            pcmData = new byte[sampleSize];
            this.scratchBuffer = pcmData;
        }
        buffer.get(pcmData, 0, sampleSize);
        return this.track.write(this.scratchBuffer, 0, sampleSize);
    }

    @RequiresApi(21)
    public final int writeDirect(ByteBuffer buffer) {
        // Writes all remaining bytes straight from the buffer with write mode 0; the returned
        // count goes back to the upstream pull.
        return this.track.write(buffer, buffer.remaining(), 0);
    }
}
