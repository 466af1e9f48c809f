/*
 * Keeps the server IPs held by a g9e configuration current for a host and tells an UpdateListener
 * when they change. refresh uses config.w() as the host. refreshHost applies the arrays already
 * held in ipCache, or asks bfe.a when none are held. Each reply that carries IPs goes through
 * applyResolvedIps and is then stored in ipCache. The static ...Of and applyResolvedIpsFor methods
 * pass straight through to the fields and to applyResolvedIps.
 */
package unnamed;

import com.alibaba.sdk.android.httpdns.i.d;
import com.alibaba.sdk.android.httpdns.log.HttpDnsLog;

public class HttpDnsIpUpdater {
    public g9e config;
    public UpdateListener listener;
    public d ipCache;
    public com.alibaba.sdk.android.httpdns.i.f requestTracker;

    public interface UpdateListener {
        void onIpsChanged(boolean changed);
    }

    public HttpDnsIpUpdater(g9e config, UpdateListener updateListener) {
        this.config = config;
        this.listener = updateListener;
        this.ipCache = new d();
        this.requestTracker = new com.alibaba.sdk.android.httpdns.i.f();
    }

    public static d ipCacheOf(HttpDnsIpUpdater updater) {
        return updater.ipCache;
    }

    public static com.alibaba.sdk.android.httpdns.i.f requestTrackerOf(HttpDnsIpUpdater updater) {
        return updater.requestTracker;
    }

    public static g9e configOf(HttpDnsIpUpdater updater) {
        return updater.config;
    }

    public static void applyResolvedIpsFor(HttpDnsIpUpdater updater, String host, String[] ips, int[] ports, String[] extraIps, int[] extraPorts) {
        updater.applyResolvedIps(host, ips, ports, extraIps, extraPorts);
    }

    public final void applyResolvedIps(String host, String[] ips, int[] ports, String[] extraIps, int[] extraPorts) {
        // changed is true exactly when jwd.h(current, host) returns false; current is read from
        // config.d().k() before q runs.
        String current = this.config.d().k();
        boolean changed = false;
        if (!jwd.h(current, host)) {
            changed = true;
        }
        boolean updated = this.config.d().q(host, ips, ports, extraIps, extraPorts);
        UpdateListener updateListener = this.listener;
        // The listener is called only when q reports an update, and only if it is non-null; when q
        // returns false nothing is called, even if changed is true.
        if (updateListener != null && updated) {
            updateListener.onIpsChanged(changed);
        }
    }

    public void refresh() {
        refreshHost(this.config.w());
    }

    public void refreshHost(final String host) {
        String[] ips = this.ipCache.b(host);
        int[] ports = this.ipCache.a(host);
        String[] extraIps = this.ipCache.e(host);
        int[] extraPorts = this.ipCache.d(host);
        // Both IP arrays must be null to trigger a request; if only one is null, the held arrays
        // are applied directly at the end.
        if (ips == null && extraIps == null) {
            // When requestTracker.a(host) returns false, refreshHost returns and nothing is
            // applied.
            if (this.requestTracker.a(host)) {
                // Each of the three callback paths ends with requestTracker.b(host), which pairs
                // it with the a(host) check that let the request start.
                bfe.a(this.config, host, new zfe<iee>() {
                    @Override
                    public void a(Throwable error) {
                        HttpDnsLog.k("update server ips fail", error);
                        HttpDnsIpUpdater.this.requestTracker.b(host);
                    }

                    @Override
                    public void a(iee response) {
                        // A reply whose f() is false sets config.z(false) and applies nothing; a
                        // later reply whose f() is true sets it back through z(true).
                        if (!response.f()) {
                            HttpDnsLog.g("disable service by server response " + response.toString());
                            HttpDnsIpUpdater.this.config.z(false);
                            HttpDnsIpUpdater.this.requestTracker.b(host);
                            return;
                        }
                        if (!HttpDnsIpUpdater.this.config.y()) {
                            HttpDnsIpUpdater.this.config.z(true);
                        }
                        // A reply whose b() is null leaves ipCache and the config untouched.
                        // Otherwise the arrays are applied before they are stored, so the listener
                        // runs before ipCache holds them.
                        if (response.b() != null) {
                            HttpDnsIpUpdater.this.applyResolvedIps(host, response.b(), response.c(), response.e(), response.d());
                            HttpDnsIpUpdater.this.ipCache.c(host, response.b(), response.c(), response.e(), response.d());
                        }
                        HttpDnsIpUpdater.this.requestTracker.b(host);
                    }
                });
                return;
            }
            return;
        }
        applyResolvedIps(host, ips, ports, extraIps, extraPorts);
    }
}
