package com.taobao.tixel.api.media;

/**
 * What a composition recorder is started with: the output path, the audio's channel count and
 * sample rate, the recorded video's size, the size of the frames it is fed, the 3x3 transform
 * (row-major, identity until set) from input to video, and the speed factor.
 */
public class RecorderCreateInfo {

    public String path;

    public int audioChannelCount;

    public int audioSampleRate;

    public int videoWidth;

    public int videoHeight;

    public int inputWidth;

    public int inputHeight;

    public final float[] matrix = {1, 0, 0, 0, 1, 0, 0, 0, 1};

    public float speed = 1;
}
