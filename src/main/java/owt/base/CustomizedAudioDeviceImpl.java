package owt.base;

import java.nio.ByteBuffer;

import owt.base.api.ICustomizedAudioDevice;
import owt.base.log.OwtLog;

/**
 * The customized audio device of one PCFactoryProxy: while enabled, recording and playout start
 * on the app's request and playout is pulled 10 ms at a time. The engine's mixed playout is not
 * reachable through the stand-in engine, so a pulled block is silence.
 */
class CustomizedAudioDeviceImpl implements ICustomizedAudioDevice {
    private static final String TAG = "CustomizedAudioDevice";

    private final PCFactoryProxy pcFactoryProxy;
    private boolean enabled;
    private boolean recording;
    private boolean playing;

    CustomizedAudioDeviceImpl(PCFactoryProxy pcFactoryProxy) {
        this.pcFactoryProxy = pcFactoryProxy;
    }

    @Override
    public synchronized void enableCustomizedAudioDevice(boolean enabled) {
        OwtLog.i(TAG, "enableCustomizedAudioDevice: " + enabled);
        this.enabled = enabled;
        if (!enabled) {
            recording = false;
            playing = false;
        }
    }

    /** 0 when recording starts, -1 while the device is not enabled. */
    @Override
    public synchronized int startRecord() {
        if (!enabled) {
            return -1;
        }
        recording = true;
        return 0;
    }

    /** 0 when playout starts, -1 while the device is not enabled. */
    @Override
    public synchronized int startPlayout() {
        if (!enabled) {
            return -1;
        }
        playing = true;
        return 0;
    }

    @Override
    public synchronized int requestPlayoutData10Ms(ByteBuffer buffer, int samples, int bytesPerSample, int channels,
                                                   int sampleRate) {
        if (!playing || buffer == null) {
            return -1;
        }
        int bytes = Math.min(samples * bytesPerSample * channels, buffer.capacity());
        for (int i = 0; i < bytes; i++) {
            buffer.put(i, (byte) 0);
        }
        return 0;
    }

    @Override
    public synchronized void release() {
        enabled = false;
        recording = false;
        playing = false;
    }
}
