/*
 * Callback that names which live setting changed, either the share level or the simulcast group.
 */
package com.alibaba.android.mozisdk.conf.live;

import android.annotation.NonNull;

public interface LiveSettingsChangeListener {
    void onSettingsChanged(@NonNull LiveSettingsType type);

    enum LiveSettingsType {
        ShareLevel,
        SimulcastGroup
    }
}
