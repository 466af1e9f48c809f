package unnamed;

import com.alibaba.android.mozisdk.mozi.client.audiocontrol.AudioInputChannel;

/**
 * The conference client's audio taps (AudioControllerImpl): an output sink for the mixed audio,
 * an input channel the app writes its own audio into (pushed, or pulled by the engine), the
 * external capture switch and the recording mute.
 */
public interface AudioController {
    AudioDataSink createAudioOutput(int sampleRate, int numberOfChannels, int numberOfFrames);

    AudioInputChannel createAudioInputChannel(int sampleRate, int numberOfChannels, boolean pullMode);

    void startExternalAudioCapture();

    void setRecordMuted(boolean mute);

    boolean isExternalAudioCaptureStarted();
}
