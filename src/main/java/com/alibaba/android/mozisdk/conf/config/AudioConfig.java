package com.alibaba.android.mozisdk.conf.config;

import java.io.Serializable;

/**
 * The audio part of the publish settings ({"format": {"codec", "sampleRate", "channelNum"},
 * "maxBitrate"}), merged like VideoConfig: what the source sets replaces the target's value.
 */
public class AudioConfig implements Serializable {
    public AudioFormat format;
    public int maxBitrate;

    public static class AudioFormat implements Serializable {
        public String codec;
        public int sampleRate;
        public int channelNum;
    }

    public static void merge(AudioConfig target, AudioConfig source) {
        if (target != null && source != null) {
            if (source.format != null) {
                target.format = source.format;
            }
            if (source.maxBitrate != 0) {
                target.maxBitrate = source.maxBitrate;
            }
        }
    }
}
