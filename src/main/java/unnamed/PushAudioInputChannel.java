package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.mozi.client.audiocontrol.AudioInputChannel;

import org.webrtc.mozi.audio.ExternalAudioSource;

import java.nio.ByteBuffer;

import owt.base.api.IAudioDeviceCtl;

/**
 * Audio the app records itself, pushed into the engine: an external audio source of the device
 * control takes the 16-bit PCM in 10 ms frames (a partial frame waits for the next write). A
 * single-channel buffer fed to a stereo source fills its side and leaves the other silent.
 */
public class PushAudioInputChannel implements AudioInputChannel {
    public final IAudioDeviceCtl audioControl;
    public final int channelCount;
    public ExternalAudioSource source;

    public PushAudioInputChannel(IAudioDeviceCtl audioControl, int sampleRate, int channelCount) {
        this.audioControl = audioControl;
        this.channelCount = channelCount;
        this.source = audioControl.createExternalAudioSource(sampleRate, channelCount);
    }

    @Override
    public synchronized void feedBuffer(@NonNull ByteBuffer bytes) {
        ExternalAudioSource target = source;
        if (target == null) {
            return;
        }
        ByteBuffer frame = target.getByteBuffer();
        while (bytes.hasRemaining()) {
            int n = Math.min(frame.remaining(), bytes.remaining());
            ByteBuffer slice = bytes.duplicate();
            slice.limit(slice.position() + n);
            frame.put(slice);
            bytes.position(bytes.position() + n);
            if (!frame.hasRemaining()) {
                target.onDataIsRecorded(frame.capacity());
                frame.clear();
            }
        }
    }

    @Override
    public void feedChannelBuffer(@NonNull ByteBuffer data, @NonNull AudioChannelType channel) {
        if (channelCount < 2) {
            feedBuffer(data);
            return;
        }
        // 16-bit samples of one side, interleaved into left/right pairs.
        ByteBuffer interleaved = ByteBuffer.allocate(data.remaining() * 2).order(data.order());
        int side = channel == AudioChannelType.LEFT ? 0 : 1;
        while (data.remaining() >= 2) {
            short sample = data.getShort();
            interleaved.putShort(side == 0 ? sample : 0);
            interleaved.putShort(side == 1 ? sample : 0);
        }
        interleaved.flip();
        feedBuffer(interleaved);
    }

    @Override
    public void writeBytes(@NonNull byte[] bytes) {
        feedBuffer(ByteBuffer.wrap(bytes));
    }

    @Override
    public synchronized void release() {
        if (source != null) {
            audioControl.releaseExternalAudioSource(source);
            source = null;
        }
    }
}
