/*
 * Holds timeouts and dispatch options for data and for rebase. The field defaults give ALWAYS_WAIT
 * for both options, a data timeout of 10000 and a rebase timeout of 60000, which the existing
 * comments read as 10 and 60 seconds.
 */
package com.alibaba.android.sync;

public final class SyncStreamTimeoutPreference {


    public SyncDispatchTimeoutOption dataDispatchOption = SyncDispatchTimeoutOption.ALWAYS_WAIT;

    public SyncDispatchTimeoutOption rebaseDispatchOption = SyncDispatchTimeoutOption.ALWAYS_WAIT;

    public long dataTimeout = 10 * 1000; //10 seconds

    /**
     * 1 * 60 * 1000 evaluates to 60000, six times the data default.
     */
    public long rebaseTimeout = 1 * 60 * 1000; //60 seconds

    public SyncStreamTimeoutPreference(SyncDispatchTimeoutOption dataDispatchOption,
                                       SyncDispatchTimeoutOption rebaseDispatchOption,
                                       long dataTimeout,
                                       long rebaseTimeout) {
        // A null option falls back to ALWAYS_WAIT, but the two timeouts always overwrite their
        // defaults, so passing 0 gives a zero timeout rather than the default.
        if (dataDispatchOption != null) {
            this.dataDispatchOption = dataDispatchOption;
        }
        if (rebaseDispatchOption != null) {
            this.rebaseDispatchOption = rebaseDispatchOption;
        }
        this.dataTimeout = dataTimeout;
        this.rebaseTimeout = rebaseTimeout;
    }

    public SyncDispatchTimeoutOption getDataDispatchOption() {
        return dataDispatchOption;
    }

    public long getDataTimeout() {
        return dataTimeout;
    }

    public SyncDispatchTimeoutOption getRebaseDispatchOption() {
        return rebaseDispatchOption;
    }

    public long getRebaseTimeout() {
        return rebaseTimeout;
    }

    @Override
    public String toString() {
        return "SyncStreamTimeoutPreference{" +
                "dataDispatchOption=" + dataDispatchOption +
                ",rebaseDispatchOption=" + rebaseDispatchOption +
                ",dataTimeout=" + dataTimeout +
                ",rebaseTimeout=" + rebaseTimeout + "}";
    }

    public SyncStreamTimeoutPreference() {
    }
}
