package com.alibaba.android.mozisdk.mozi.client.monitor;

import owt.base.statistics.StatisticEvent;

/**
 * The audio energy report of a conference: callback rates (per second) and peak levels of
 * recording and playout over duration ms, the room, the device parameters, which sides started,
 * and the audio route. Its event name is the concrete class's EVENT_NAME.
 */
public class AudioRecordEnergyStatisticEvent extends StatisticEvent {
    public static final String EVENT_NAME = "audio_record_energy";

    public int recCallbackRate;
    public int maxRecLevel;
    public int playCallbackRate;
    public int maxPlayLevel;
    public int duration;
    public String roomId;
    public AudioDeviceParams recordParams;
    public boolean playStarted;
    public boolean recStarted;
    public int paramsChangeCount;
    public String audioType;
    public String audioName;
}
