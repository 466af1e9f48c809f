/*
 * Tracks a deadline on the uptime clock: reset(500) at uptime 1000 sets 1500, and remainingMillis
 * turns negative once that time passes.
 */
package com.taobao.taopai.stage.util;

import android.os.SystemClock;

public class Deadline {

    public long deadlineMillis;

    public void reset(long timeoutMillis) {
        deadlineMillis = SystemClock.uptimeMillis() + timeoutMillis;
    }

    public long remainingMillis() {
        return deadlineMillis - SystemClock.uptimeMillis();
    }
}
