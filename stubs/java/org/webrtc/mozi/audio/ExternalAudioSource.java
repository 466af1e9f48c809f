package org.webrtc.mozi.audio;

import java.nio.ByteBuffer;

/**
 * Stand-in for an external audio source of the native WebRTC (mozi) media engine, which no
 * registry serves: audio the app records itself (screen audio, forwarded audio) is written into
 * the source's direct buffer, 10 ms of 16-bit PCM at a time, and onDataIsRecorded hands that many
 * bytes to the engine. The stand-in engine sends nothing on.
 */
public class ExternalAudioSource {
    private final ByteBuffer byteBuffer;

    public ExternalAudioSource(int sampleRate, int channelCount) {
        // 10 ms of 16-bit samples per channel.
        this.byteBuffer = ByteBuffer.allocateDirect(sampleRate / 100 * channelCount * 2);
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public int getBufferSize() {
        return byteBuffer.capacity();
    }

    /** The engine takes the first bytes of the buffer as recorded audio. */
    public void onDataIsRecorded(int bytes) {
        if (bytes < 0 || bytes > byteBuffer.capacity()) {
            throw new IllegalArgumentException("bytes out of buffer: " + bytes);
        }
    }
}
