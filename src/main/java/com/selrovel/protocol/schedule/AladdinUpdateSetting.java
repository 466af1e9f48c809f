/*
 * Mutable settings for an update feature: an enabled flag, a retry back-off policy and an optional
 * map of extra values. The default constructor gives a disabled setting whose back-off has a 0 ms
 * delay and 0 retries. BackOff pairs a delay in milliseconds with a retry count and has no logic
 * of its own.
 */
package com.selrovel.protocol.schedule;

import java.util.Map;

public class AladdinUpdateSetting {
    public boolean enabled;
    public BackOff backOff;
    /**
     * Stays null until setExtras is called; the setter stores the caller's map reference itself.
     */
    public Map<String, Object> extras;

    public AladdinUpdateSetting() {
        this(false, new BackOff());
    }

    public AladdinUpdateSetting(boolean enabled, BackOff backOff) {
        this.enabled = enabled;
        this.backOff = backOff;
    }

    /**
     * Takes delay before count, the same order as the BackOff(long, int) constructor it feeds.
     */
    public AladdinUpdateSetting(boolean enabled, long delayMillis, int retryCount) {
        this(enabled, new BackOff(delayMillis, retryCount));
    }

    public BackOff getBackOff() {
        return backOff;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBackOff(BackOff backOff) {
        this.backOff = backOff;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static class BackOff {
        public int retryCount;
        public long delayMillis;

        /**
         * this(0, 0) resolves to the (long, int) constructor, giving a zero delay and zero
         * retries.
         */
        public BackOff() {
            this(0, 0);
        }

        public BackOff(long delayMillis, int retryCount) {
            this.delayMillis = delayMillis;
            this.retryCount = retryCount;
        }

        public long getDelayMillis() {
            return delayMillis;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public void setDelayMillis(long delayMillis) {
            this.delayMillis = delayMillis;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

    }
}
