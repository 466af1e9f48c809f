/*
 * Handles the result of a route lookup over the long connection. A null result falls back to
 * fetching routes over HTTP with the owning task's sync flag. A non-null result is applied to the
 * router manager, and the listener, if set, is told of success.
 */
package com.selrovel.protocol.schedule;

import com.selrovel.protocol.android.log.TraceLogger;

import unnamed.ValueConsumer2;

public class LookupCallback implements ValueConsumer2<Domains> {
    public final LwpLookupTask lwpLookupTask;

    public LookupCallback(LwpLookupTask lwpLookupTask) {
        this.lwpLookupTask = lwpLookupTask;
    }

    @Override
    public void apply(Domains domains) {
        if (domains == null) {
            try {
                // 尝试HTTP通道
                lwpLookupTask.routerManager.requestRoutesOverHttp(lwpLookupTask.sync);
            } catch (Exception e) {
                // Only an exception thrown while starting the HTTP fallback reaches here; the
                // listener then gets (false, true).
                TraceLogger.errorWithThrowable("[RouterManager] askAladdin by http error", e);
                if (lwpLookupTask.routerManager.listener != null) {
                    lwpLookupTask.routerManager.listener.onStatusChanged(false, true);
                }
            }
        } else {
            lwpLookupTask.routerManager.applyDomains(domains);
            if (lwpLookupTask.routerManager.listener != null) {
                lwpLookupTask.routerManager.listener.onStatusChanged(true, false);
            }

        }
    }
}
