/*
 * Stateful gate holding a fixed interval and the last accepted time, which each successful
 * tryAcquire overwrites.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class UserFeedbackScreenshotPrompt {
    public final long intervalMillis;
    @Nullable
    public Long lastShownAt;

    public UserFeedbackScreenshotPrompt(long intervalMillis, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 substitutes the 3000 ms default interval.
        this((mask & 1) != 0 ? 3000L : intervalMillis);
    }

    // Rejects a time that falls within the interval after the last accepted one.
    public final boolean tryAcquire(long currentTime) {
        Long lastShownAt = this.lastShownAt;
        // A time earlier than the stored one skips the check and is accepted; with interval 3000
        // and last 1000, time 2500 is rejected and time 4000 is accepted.
        if (lastShownAt != null && currentTime >= lastShownAt) {
            if (currentTime - lastShownAt < this.intervalMillis) {
                return false;
            }
        }
        this.lastShownAt = currentTime;
        return true;
    }

    public UserFeedbackScreenshotPrompt(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public UserFeedbackScreenshotPrompt() {
        this(0L, 1, null);
    }

}
