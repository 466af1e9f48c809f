package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.log.HttpDnsLog;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DnsResolveService;

/**
 * Stand-in for the HTTPDNS SDK's entry (the SDK and its account-bound DNS servers are not served
 * by the registries): the service it hands out resolves hosts through the system resolver in the
 * background and answers the "Async" lookups from those results, which stay fresh for a minute
 * (older ones are still answered while expired addresses are enabled).
 */
public final class HttpDns {
    private static final Map<String, DnsResolveService> SERVICES = new ConcurrentHashMap<>();

    private HttpDns() {
    }

    /** The service of an account (the SDK's minified getService(context, accountId)). */
    public static DnsResolveService b(Context context, String accountId) {
        String key = accountId == null ? "" : accountId;
        DnsResolveService service = SERVICES.get(key);
        if (service == null) {
            service = new SystemResolveService();
            DnsResolveService previous = ((ConcurrentHashMap<String, DnsResolveService>) SERVICES).putIfAbsent(key, service);
            if (previous != null) {
                service = previous;
            }
        }
        return service;
    }

    static final class SystemResolveService implements DnsResolveService {
        /**
         * Every host's result lives for this fixed minute, whereas the HTTPDNS SDK takes each
         * answer's lifetime from the TTL its server sends.
         */
        static final long TTL_MILLIS = 60_000L;

        static final class Entry {
            final String[] v4;
            final String[] v6;
            final long resolvedAt;

            Entry(String[] v4, String[] v6, long resolvedAt) {
                this.v4 = v4;
                this.v6 = v6;
                this.resolvedAt = resolvedAt;
            }
        }

        final Map<String, Entry> cache = new ConcurrentHashMap<>();
        final Map<String, Boolean> resolving = new ConcurrentHashMap<>();
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        volatile boolean expiredIpEnabled;

        @Override
        public String getIpByHostAsync(String host) {
            String[] ips = getIpsByHostAsync(host);
            return ips == null || ips.length == 0 ? null : ips[0];
        }

        @Override
        public String[] getIpsByHostAsync(String host) {
            Entry entry = lookup(host);
            return entry == null ? null : entry.v4;
        }

        @Override
        public String[] getIpv6sByHostAsync(String host) {
            Entry entry = lookup(host);
            return entry == null ? null : entry.v6;
        }

        @Override
        public void setPreResolveHosts(ArrayList<String> hosts, RequestIpType type) {
            if (hosts != null) {
                for (String host : hosts) {
                    resolveLater(host);
                }
            }
        }

        @Override
        public void setExpiredIpEnabled(boolean enabled) {
            expiredIpEnabled = enabled;
        }

        @Override
        public void setCachePersistEnabled(boolean enabled) {
            // the system resolver keeps its own cache; nothing is written here
        }

        @Override
        public void setPreResolveAfterNetworkChanged(boolean enabled) {
            // results expire after TTL_MILLIS and are resolved again on the next lookup
        }

        @Override
        public void setLogEnabled(boolean enabled) {
            HttpDnsLog.setEnabled(enabled);
        }

        Entry lookup(String host) {
            if (host == null || host.isEmpty()) {
                return null;
            }
            Entry entry = cache.get(host);
            boolean fresh = entry != null && System.currentTimeMillis() - entry.resolvedAt < TTL_MILLIS;
            if (!fresh) {
                resolveLater(host);
            }
            return fresh || expiredIpEnabled ? entry : null;
        }

        void resolveLater(final String host) {
            if (host == null || host.isEmpty() || resolving.put(host, Boolean.TRUE) != null) {
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpDnsLog.b("request url " + host);
                        List<String> v4 = new ArrayList<>();
                        List<String> v6 = new ArrayList<>();
                        for (InetAddress address : InetAddress.getAllByName(host)) {
                            if (address instanceof Inet4Address) {
                                v4.add(address.getHostAddress());
                            } else if (address instanceof Inet6Address) {
                                v6.add(address.getHostAddress());
                            }
                        }
                        cache.put(host, new Entry(v4.toArray(new String[0]), v6.toArray(new String[0]),
                                System.currentTimeMillis()));
                    } catch (Exception e) {
                        HttpDnsLog.b("resolve failed " + host + ": " + e);
                    } finally {
                        resolving.remove(host);
                    }
                }
            });
        }
    }
}
