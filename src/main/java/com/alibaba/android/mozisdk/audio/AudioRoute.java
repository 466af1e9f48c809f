package com.alibaba.android.mozisdk.audio;

import com.alibaba.android.mozisdk.conf.AudioType;

/**
 * A call's hold on the audio routing (AudioDeviceManager.getRoute / getDefaultRoute): devices are
 * watched and routed until the last hold is released.
 */
public final class AudioRoute {
    public final AudioType type;
    private boolean released;

    AudioRoute(AudioType type) {
        this.type = type;
    }

    public void release() {
        synchronized (this) {
            if (released) {
                return;
            }
            released = true;
        }
        AudioDeviceManager.getInstance().release(this);
    }
}
