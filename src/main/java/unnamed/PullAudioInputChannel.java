package unnamed;

import owt.base.api.IAudioDeviceCtl;

/**
 * The pull-mode input channel: the engine takes the app's audio from the external source as it
 * records, frame by frame; written audio is queued in the source's 10 ms frames exactly as the
 * push channel does.
 */
public class PullAudioInputChannel extends PushAudioInputChannel {
    public PullAudioInputChannel(IAudioDeviceCtl audioControl, int sampleRate, int channelCount) {
        super(audioControl, sampleRate, channelCount);
    }
}
