/*
 * Counts weak-network episodes and their total time from MCS good and poor network events. The
 * observer from registerObserver sets poorNetwork and starts or stops the timer. startWeakTimer
 * and stopWeakTimer share weakStartMs, where 0 means no episode is open. Timing starts only once
 * the component is ready: refresh2 starts a pending episode and onDestroy closes an open one.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.mozi.client.McsClientObserverAdapter;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;

import java.util.Map;

import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;

import unnamed.MoziConferenceClient;
import android.annotation.NonNull;

/**
 * 上报和网络质量相关的指标
 */
public class NetworkQualityMonitor extends MoziComponent {

    public int weakCount = 0;
    public long weakDuration = 0;

    /**
     * elapsedRealtime value in milliseconds when the open episode began, or 0 when none is open.
     */
    public long weakStartMs = 0;
    public boolean poorNetwork = false;

    public int getWeakCount() {
        return weakCount;
    }

    public long getWeakDuration() {
        return weakDuration;
    }

    /**
     * Only the deprecated constructor calls this; setSession just stores the session.
     */
    private void registerObserver(@NonNull MoziClient2 session) {
        session.addMcsListener(new McsClientObserverAdapter() {
            @Override
            public void onMcsEvent(McsEvent event) {
                if (event.getCode() == McsCode.kMcsGoodNetwork.getCode()) {
                    // 结束网络质量差的计时
                    poorNetwork = false;
                    stopWeakTimer();
                } else if (event.getCode() == McsCode.kMcsPoorNetwork.getCode()) {
                    // 开始网络质量差的计时
                    poorNetwork = true;
                    if (isReady()){
                        startWeakTimer();
                    }
                }
            }
        });
    }

    @Deprecated
    public NetworkQualityMonitor(@NonNull MoziClient2 session) {
        registerObserver(session);
    }

    @Override
    public void setSession(@NonNull MoziConferenceClient session) {
        this.session = session;
    }

    public final void startWeakTimer() {
        // Repeated poor events while an episode is open neither restart it nor add to weakCount.
        if (weakStartMs == 0) {
            weakStartMs = SystemClock.elapsedRealtime();
            weakCount++;
        }
    }

    public final void stopWeakTimer() {
        if (weakStartMs > 0) {
            long until = SystemClock.elapsedRealtime();
            // Poor at 10000 ms and good at 13500 ms adds 3500 to weakDuration.
            weakDuration += until - weakStartMs;
            weakStartMs = 0;
        }
    }

    @Override
    public void reportMetrics(Map<String, String> dimension, Map<String, Double> metrics) {
        if (metrics != null) {
            metrics.put("net_weak_count", (double) getWeakCount());
            metrics.put("net_weak_duration", (double) getWeakDuration());
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        stopWeakTimer();
    }

    @Override
    public void refresh2() {
        // A poor event that arrived before readiness only set poorNetwork; its episode starts
        // here, timed from now.
        ready = true;
        if (poorNetwork) {
            startWeakTimer();
        }
    }

    public NetworkQualityMonitor() {}
}
