/* Stand-in for the recorder's native SDK: the format openAudioFile fills in. */
package com.android.dingersdk.nativeInterface;

public class AudioFileAttr {
    public int inputSampleRate;
    public int channels;
    public int depthBit;
}
