package com.alibaba.doraemon.audio;

/** Turns a raw amplitude sample of a recording into the value the app shows (a waveform bar). */
public interface SampleConverter {
    Integer convertTo(Integer rawValue);
}
