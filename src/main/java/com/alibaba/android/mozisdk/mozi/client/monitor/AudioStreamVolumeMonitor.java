/*
 * Collects audio send and receive statistics from SDK stats callbacks and exposes them as metrics.
 * Stats lists arrive through the listener set in bindClient. processStatsList routes channel_stats
 * entries by remote user id to processRecvLogs or processSendLogs. Those pass audio_recv_stream or
 * audio_send_stream logs to the parse methods, which update the shared volume, loss-rate and
 * full-loss fields that reportMetrics later copies into the caller's metrics map.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.Map;

import org.json.JSONObject;

import owt.base.utils.LogData;
import owt.base.utils.SdkStats;
import owt.base.utils.SdkStatsList;
import owt.conference.api.OwtClientInterface;

import unnamed.MoziConferenceClient;
import android.annotation.NonNull;

/**
 * 上报音量指标
 */
public class AudioStreamVolumeMonitor extends MoziComponent {

    /**
     * Starting value for both volumes; since they only move down, no value above 127 is reported.
     */
    public static final int DEFAULT_VOLUME = 127;
    public static final long LOSS_THRESHOLD_MS = 1500;

    public int sendVolume = DEFAULT_VOLUME;
    public int recvVolume = DEFAULT_VOLUME;

    public double recvLossRate = 0.0;

    /**
     * Summed attr_duration_ms of consecutive receive windows whose loss rate is exactly 1.0.
     */
    public long fullLossDuration = 0;

    public MoziClient2 client;

    @Deprecated
    public AudioStreamVolumeMonitor(@NonNull MoziConferenceClient session) {
        bindClient(session);
    }

    /**
     * setSession does not call this, so only the deprecated constructor attaches the stats
     * listener.
     */
    private void bindClient(@NonNull MoziClient2 session) {
        this.client = session;

        session.setEventListener(new OwtClientInterface.StatsListener() {
            @Override
            public void onStats(SdkStatsList statsList) {
                processStatsList(statsList);
            }
        });
    }

    @Override
    public void setSession(@NonNull MoziConferenceClient session) {
        this.session = session;
    }

    public int getRecvVolume() {
        return recvVolume;
    }

    public int getSendVolume() {
        return sendVolume;
    }

    public final void parseRecvStats(JSONObject logcat) {
        if (logcat == null) return;

        String event = logcat.optString("event");
        if (StringUtil.isEqual(event, "stats")) {
            JSONObject attrJson = logcat.optJSONObject("attr");
            if (attrJson == null) return;

            // Keeps the lowest value seen: reports of 90 then 110 leave 90. A missing key reads as
            // 0 through optInt and lowers the volume to 0.
            int maxVolume = attrJson.optInt("attr_max_volume");
            if (maxVolume < recvVolume) {
                recvVolume = maxVolume;
            }

            long duration = attrJson.optLong("attr_duration_ms");
            double lossRate = attrJson.optDouble("attr_recv_lossrate", 0);

            // 统计窗口超过1.5s时才更新丢包率
            if (duration > LOSS_THRESHOLD_MS) {
                recvLossRate = lossRate;
            }

            // Windows of 2000 and 1800 at loss 1.0 sum to 3800, and a following 0.5 window resets
            // the sum to 0. Short windows count here too, and a missing rate reads as 0 and resets
            // it.
            if (lossRate == 1.0) {
                fullLossDuration += duration;
            } else {
                fullLossDuration = 0;
            }
        }
    }

    public final void parseSendStats(JSONObject logcat) {
        if (logcat == null) return;

        String event = logcat.optString("event");
        if (StringUtil.isEqual(event, "stats")) {
            JSONObject attrJson = logcat.optJSONObject("attr");
            if (attrJson == null) return;

            int maxVolume = attrJson.optInt("attr_max_volume");
            if (maxVolume < sendVolume) {
                sendVolume = maxVolume;
            }
        }
    }

    /**
     * Logs are handled in list order, so the last qualifying window sets recvLossRate.
     */
    public final void processRecvLogs(SdkStats stats) {
        if (stats == null || stats.getLogs() == null) return;
        for (LogData log : stats.getLogs()) {
            if (log == null || log.getLog() == null) continue;

            String module = log.getLog().optString("module");
            if (StringUtil.isEqual(module, "audio_recv_stream")) {
                parseRecvStats(log.getLog());
            }
        }
    }

    public final void processSendLogs(SdkStats stats) {
        if (stats == null || stats.getLogs() == null) return;

        for (LogData log : stats.getLogs()) {
            if (log == null || log.getLog() == null) continue;

            String module = log.getLog().optString("module");
            if (StringUtil.isEqual(module, "audio_send_stream")) {
                parseSendStats(log.getLog());
            }
        }
    }

    public final void processStatsList(SdkStatsList statsList) {
        for (SdkStats stats : statsList.getStatsList()) {
            // Remote user id mcu is treated as receive stats and an empty id as send stats; any
            // other id is skipped.
            if (StringUtil.isEqual(stats.getBizCatgory().get("logCatgory"), "channel_stats")) {
                if (StringUtil.isEqual(stats.getBizCatgory().get("remoteUserId"), "mcu")) {
                    // recv stats
                    processRecvLogs(stats);
                } else if (StringUtil.isEmptyString(stats.getBizCatgory().get("remoteUserId"))) {
                    // send stats
                    processSendLogs(stats);
                }
            }
        }
    }

    @Override
    public void reportMetrics(Map<String, String> dimension, Map<String, Double> metrics) {
        // dimension is unused and nothing is reset, so each call reports state accumulated since
        // creation.
        if (metrics != null) {
            metrics.put("audio_send_max_volume", (double) getSendVolume());
            metrics.put("audio_recv_max_volume", (double) getRecvVolume());
            metrics.put("audio_recv_loss_rate", recvLossRate);
            metrics.put("audio_full_loss_duration", (double) fullLossDuration);
        }
    }

    public AudioStreamVolumeMonitor() {}
}
