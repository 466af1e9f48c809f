package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import org.webrtc.mozi.audio.ExternalAudioSource;

import owt.base.api.IAudioDeviceCtl;

/**
 * An audio output the app reads: an external render source of the device control (frames of the
 * given size at the given rate and channel count); the listener hears each block the engine
 * renders into it. Released with the source.
 */
public class AudioDataSinkImpl implements AudioDataSink {
    public final IAudioDeviceCtl audioControl;
    public final int numberOfFrames;
    public ExternalAudioSource source;
    @Nullable
    public volatile AudioDataListener listener;

    public AudioDataSinkImpl(IAudioDeviceCtl audioControl, int numberOfFrames, int sampleRate, int numberOfChannels) {
        this.audioControl = audioControl;
        this.numberOfFrames = numberOfFrames;
        this.source = audioControl.createExternalAudioRenderSource(sampleRate, numberOfChannels);
    }

    @Override
    public void setListener(@NonNull AudioDataListener listener) {
        this.listener = listener;
    }

    /**
     * The engine rendered length bytes into the source's buffer.
     */
    public void onAudioRendered(int length) {
        AudioDataListener current = listener;
        ExternalAudioSource target = source;
        if (current != null && target != null) {
            current.onAudioData(target.getByteBuffer(), length);
        }
    }

    @Override
    public synchronized void release() {
        listener = null;
        if (source != null) {
            audioControl.releaseExternalAudioRenderSource(source);
            source = null;
        }
    }
}
