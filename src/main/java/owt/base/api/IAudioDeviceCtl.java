/*
 * Declares the engine's audio device surface: create/release pairs for external capture and render
 * sources, add/remove calls for listeners of those sources, start/stop pairs for recording,
 * playout and external-source capture, frame observers, and indexed device options.
 */
package owt.base.api;

import org.webrtc.mozi.audio.AudioFrameObserver;
import org.webrtc.mozi.audio.ExternalAudioSource;

/**
 * The media engine's audio device control: recording and playout, external audio sources and
 * their listeners, frame observers, device options and per-stream volume. AudioDeviceCtl is it.
 */
public interface IAudioDeviceCtl {
    /**
     * Hears external audio sources being created and released.
     */
    interface IExternalAudioSourceListener {
        void onExternalAudioSourceAdd(ExternalAudioSource audioSource);

        void onExternalAudioSourceRemove(ExternalAudioSource audioSource);
    }

    void addExternalAudioSourceListener(IExternalAudioSourceListener listener);

    /**
     * Sources from this method are released with releaseExternalAudioRenderSource, those from
     * createExternalAudioSource with releaseExternalAudioSource.
     */
    ExternalAudioSource createExternalAudioRenderSource(int sampleRate, int channelCount);

    ExternalAudioSource createExternalAudioSource(int sampleRate, int channelCount);

    void enableSfuAudioMixer(boolean isMixerEnabled);

    int enableStreamVadChangedNotifier(int id, String name, boolean enabled);

    /**
     * Device options are chosen by an int index; switchAudioDeviceOption takes one and
     * getAudioDeviceOptionSize gives their count.
     */
    int getAudioDeviceOptionIndex();

    int getAudioDeviceOptionSize();

    ICustomizedAudioDevice getCustomizedAudioDevice();

    void initAudioOptions(boolean enableAgc, boolean enableAns, boolean enableAec, String asset_path);

    void initAudioOptions2(boolean enableAgc, boolean enableAns, boolean enableAec);

    boolean isExternalSourceAudioCaptureStarted();

    void logAudioState(String TAG);

    /**
     * An overload near the end of the interface takes only the mute flag, without isAsync.
     */
    void muteRecordedData(boolean muteRecording, boolean isAsync);

    void muteRender(boolean muteRender);

    int playTone(int type);

    /**
     * Unregistering passes the same location with the observer; sample rate and channel count are
     * given only here.
     */
    void registerAudioFrameObserver(int location, int samplesRate, int channel, AudioFrameObserver observer);

    void release();

    void releaseExternalAudioRenderSource(ExternalAudioSource externalAudioRenderSource);

    void releaseExternalAudioSource(ExternalAudioSource externalAudioSource);

    void removeExternalAudioSourceListener(IExternalAudioSourceListener listener);

    void resetAudioRecordingOrPlaying(boolean playing, boolean recording);

    void selectCustomizedAudioDevice(boolean enabled);

    /**
     * Remote streams are addressed here and in setStreamVolumeGain by an int id, not by the String
     * ids Stream uses.
     */
    void setRemoteAudioSourceMuted(int streamId, boolean muted);

    int setStreamVolumeGain(int streamId, float gain);

    void startExternalSourceAudioCapture();

    void stopExternalSourceAudioCapture();

    int switchAudioDeviceOption(int index);

    void unregisterAudioFrameObserver(int location, AudioFrameObserver observer);

    void updateAudioDeviceConfig(String config);

    void updateLibraryPath(String libraryPath);

    void updateModelPath(String modelPath);

    void muteRecordedData(boolean muteRecording);

    void startPlaying();

    void startRecording();

    void stopPlaying();

    void stopRecording();
}
