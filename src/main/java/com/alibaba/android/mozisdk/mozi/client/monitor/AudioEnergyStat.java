package com.alibaba.android.mozisdk.mozi.client.monitor;

/**
 * One audio energy sample the engine reports as the attribute JSON of a kMcsAudioEnergy event
 * (parsed by field name): how long the sample covers, and for recording and playout their active
 * time, callback count and peak level.
 */
public class AudioEnergyStat {
    public int duration;
    public int recDuration;
    public int recCallbacks;
    public int recLevel;
    public int playDuration;
    public int playCallbacks;
    public int playLevel;
}
