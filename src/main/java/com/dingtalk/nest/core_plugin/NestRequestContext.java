/*
 * Holds per-request options: two flags and a timeout in an int field.
 */
package com.dingtalk.nest.core_plugin;

public final class NestRequestContext {
    public boolean enableRetry = false;
    /**
     * 30000 and the two false flags remain only with the no-argument constructor; the
     * three-argument one overwrites all three, and it accepts 0 or a negative timeout because
     * nothing here checks it.
     */
    public int timeoutMills = 30000;
    public boolean noNeedAuth = false;
    public NestRequestContext(
            boolean enableRetry,
            int timeoutMills,
            boolean noNeedAuth) {
        this.enableRetry = enableRetry;
        this.timeoutMills = timeoutMills;
        this.noNeedAuth = noNeedAuth;
    }

    public NestRequestContext() {}

    public boolean getEnableRetry() {
        return enableRetry;
    }

    public boolean getNoNeedAuth() {
        return noNeedAuth;
    }

    public int getTimeoutMills() {
        return timeoutMills;
    }

    @Override
    public String toString() {
        return "NestRequestContext{" +
                "enableRetry=" + enableRetry +
                ",timeoutMills=" + timeoutMills +
                ",noNeedAuth=" + noNeedAuth +
                "}";
    }
}
