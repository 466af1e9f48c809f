/*
 * Mutable media status with an enabled flag, default true, and an int level, default 0; getVersion
 * returns level and isCameraOpen returns enabled.
 */
package com.alibaba.android.mozisdk.conf;

/**
 * 媒体流状态
 */
public class MediaStatus {



    public boolean enabled = true;

    public int level = 0;
    public int getVersion() {
        return level;
    }

    public boolean isCameraOpen() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
