/*
 * Holds the enabled and strict-mode flags that subclasses read, and routes logging and
 * event-tracking settings into static Logger and DnsTracker state. Record reads and host refreshes
 * both go through DnsSDKInner.getApi(), so every instance shares one cache API.
 */
package com.android.dns;

import com.android.dns.logger.Logger;
import com.android.dns.rpc.QueryType;
import com.android.dns.rpc.model.DnsIpModel;
import com.android.dns.rpc.tracker.DnsTracker;

import java.util.List;
import java.util.Map;

import unnamed.DnsService;
import unnamed.EventRecorder;
import unnamed.Logger5;

public abstract class BaseDnsService implements DnsService {

    public boolean enabled;
    /**
     * While false, subclasses drop records flagged unstable from address results.
     */
    public boolean strictMode;

    @Override
    public void logDebug(boolean debug) {
        Logger.setEnabled(debug);
    }

    @Override
    public void trackEvent(EventRecorder recorder) {
        DnsTracker.register(recorder);
    }

    @Override
    public void setStrictMode(boolean strict) {
        this.strictMode = strict;
    }

    @Override
    public void logError(Logger5 impl) {
        Logger.setLogImpl(impl);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns at once, because the API's removeHost passes its check and any re-resolution to
     * DnsThreadImpl.
     */
    public void refreshHost(String host) {
        DnsSDKInner.getApi().removeHost(host);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public Map<String, Map<QueryType, List<DnsIpModel>>> getAllRecords() {
        return DnsSDKInner.getApi().getCachedDnsIps();
    }
}
