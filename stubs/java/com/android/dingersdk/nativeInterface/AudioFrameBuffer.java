/* Stand-in for the recorder's native SDK: the PCM buffer readAudioFrames fills (dataLen bytes). */
package com.android.dingersdk.nativeInterface;

public class AudioFrameBuffer {
    public final byte[] buffer;
    public int dataLen;

    public AudioFrameBuffer(byte[] buffer, int dataLen) {
        this.buffer = buffer;
        this.dataLen = dataLen;
    }
}
