package com.alibaba.doraemon.audio;

import java.util.List;

/**
 * A finished recording as AudioMagicianImpl hands it to OnRecordListener.onRecordCompleted: the
 * file, its amplitude samples, its length in milliseconds and its loudest sample.
 */
public class RecordResult {
    public String filePath;
    public List<Integer> sampleList;
    public long duration;
    public int maxAmplitude;
}
