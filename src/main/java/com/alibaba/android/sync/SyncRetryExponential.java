/*
 * Holds a retry schedule as public mutable fields: a starting interval, an upper interval, a count
 * limit, a growth factor and a dispatch option. Every field has a default, so the no-argument
 * constructor yields 1000, 5000, 3, 1.5 and PAUSE_AFTER_RECEIVE_NEW. No code here computes
 * intervals from these values; they are only stored and read back.
 */
package com.alibaba.android.sync;

/**
 * <p>
 * 指数规则配置
 */
public final class SyncRetryExponential {

    public  int   initialInterval = 1 * 1000;

   
    /**
     * 5 * 1 * 1000 evaluates to 5000, five times the default initial interval.
     */
    public  int    maxInterval = 5 * 1 * 1000;

   
    public  int    maxCount = 3;


    public  double multiplier = 1.5;


    public  SyncDispatchRetryOption dispatchOption = SyncDispatchRetryOption.PAUSE_AFTER_RECEIVE_NEW;

   

    public SyncRetryExponential(int initialInterval, int maxInterval,
                                int maxCount,
                                double multi,
                                SyncDispatchRetryOption dispatchOption) {
        this.initialInterval = initialInterval;
        this.maxInterval = maxInterval;
        this.maxCount = maxCount;
        this.multiplier = multi;
        // A null option keeps the PAUSE_AFTER_RECEIVE_NEW default instead of storing null, while
        // the numeric arguments are stored without any range check.
        if (dispatchOption != null) {
            this.dispatchOption = dispatchOption;
        }
    }

    public SyncDispatchRetryOption getDispatchOption() {
        return dispatchOption;
    }

    public int getInitialInterval() {
        return initialInterval;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxInterval() {
        return maxInterval;
    }

    public double getMultiplier() {
        return multiplier;
    }

    @Override
    public String toString() {
        return "SyncRetryExponential{" +
                "initalInterval=" + initialInterval +
                ",maxInterval=" + maxInterval +
                ",maxCount=" + maxCount +
                ",multiplier=" + multiplier +
                ",dispatchOption=" + dispatchOption + "}";
    }

    public SyncRetryExponential() {
    }
}
