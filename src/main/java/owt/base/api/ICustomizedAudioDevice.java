package owt.base.api;

import java.nio.ByteBuffer;

/**
 * The engine's customized audio device: when enabled, the app records and plays the conference
 * audio itself, pulling 10 ms of playout at a time instead of the system's audio device.
 */
public interface ICustomizedAudioDevice {
    void enableCustomizedAudioDevice(boolean enabled);

    int startRecord();

    int startPlayout();

    /**
     * Fills buffer with the next 10 ms of mixed playout (samples frames of bytesPerSample bytes
     * per channel); returns the engine's status.
     */
    int requestPlayoutData10Ms(ByteBuffer buffer, int samples, int bytesPerSample, int channels, int sampleRate);

    void release();
}
