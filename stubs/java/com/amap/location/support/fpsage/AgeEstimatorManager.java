/*
 * Stand-in for the AMap location SDK's support layer, AgeEstimatorManager (the maker's location engine, not
 * served). Remembers when each cell and wifi was last seen, to tell their age.
 */
package com.amap.location.support.fpsage;

import android.os.SystemClock;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one shared tracker keyed by cell key and wifi MAC: the first sighting stores the
 * elapsed-realtime instant, later sightings set the object's age or freshness to whole seconds
 * since then, capped at Integer.MAX_VALUE, and a wifi whose MAC is -1 is skipped.
 */
public class AgeEstimatorManager {
    private static final AgeEstimatorManager INSTANCE = new AgeEstimatorManager();
    private final Map<String, Long> mCellSeen = new HashMap<>();
    private final Map<Long, Long> mWifiSeen = new HashMap<>();

    public static AgeEstimatorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        mCellSeen.clear();
        mWifiSeen.clear();
    }

    public synchronized void updateCell(List<AmapCell> cells) {
        if (cells == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        for (AmapCell cell : cells) {
            if (cell != null) {
                Long first = mCellSeen.get(cell.getKey());
                if (first == null) {
                    mCellSeen.put(cell.getKey(), now);
                } else {
                    cell.age = (int) Math.min(Integer.MAX_VALUE, (now - first) / 1000);
                }
            }
        }
    }

    public synchronized void updateWifi(List<AmapWifi> wifis) {
        if (wifis != null) {
            for (AmapWifi wifi : wifis) {
                updateWifi(wifi);
            }
        }
    }

    public synchronized void updateWifi(AmapWifi wifi) {
        if (wifi == null || wifi.mac == -1) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        Long first = mWifiSeen.get(wifi.mac);
        if (first == null) {
            mWifiSeen.put(wifi.mac, now);
        } else {
            wifi.freshness = (int) Math.min(Integer.MAX_VALUE, (now - first) / 1000);
        }
    }
}
