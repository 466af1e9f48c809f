package unnamed;

import com.alibaba.android.mozisdk.mozi.client.audiocontrol.AudioInputChannel;

/**
 * The conference client's audio taps (AudioControllerImpl): an output sink for the mixed audio,
 * an input channel the app writes its own audio into (pushed, or pulled by the engine), the
 * external capture switch, the recording mute and the device reset.
 */
public interface AudioController {
    AudioDataSink createAudioOutput(int sampleRate, int numberOfChannels, int numberOfFrames);

    AudioInputChannel createAudioInputChannel(int sampleRate, int numberOfChannels, boolean pullMode);

    void startExternalAudioCapture();

    void setRecordMuted(boolean mute);

    boolean isExternalAudioCaptureStarted();

    /**
     * Restarts the audio device's recording and playing (a conference request with resetAudio).
     */
    void reset();
}
