package com.alibaba.android.dingtalkbase.netinspect;

import android.net.TrafficStats;

import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import unnamed.MainThreadHandler;

public class SpeedMeter {

    /**
     * Measures once. It samples the device-wide received byte count now and again after intervalMs
     * on the main thread. intervalMs must be greater than 0, because the rate is computed from
     * milliseconds. Example: 2,048,000 bytes over 2000 ms gives 2,048,000 / 1024 / 2 = 1000kb/s.
     */
    public SpeedMeter(final long intervalMs, final SpeedCallback callback) {
        if (callback == null) {
            return;
        }

        final long startBytesReceivedBefore1000ms = TrafficStats.getTotalRxBytes();

        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                long now = TrafficStats.getTotalRxBytes();
                long deltaBytes = now - startBytesReceivedBefore1000ms;

                String speed = DDStringBuilderProxy.getDDStringBuilder()
                        .append(deltaBytes * 1000 / 1024 / intervalMs)
                        .append("kb/s").toString();

                callback.onSpeed(speed);
            }
        }, intervalMs);
    }

    public interface SpeedCallback {
        void onSpeed(String speed);
    }
}
