package com.alibaba.android.mozisdk.conf.live;

import unnamed.NeverNull;

public interface LiveSettingsChangeListener {
    /**
     * Tells which kind of live setting changed. type is never null.
     */
    void onSettingsChanged(@NeverNull LiveSettingsType type);

    enum LiveSettingsType {
        ShareLevel,
        SimulcastGroup
    }
}
