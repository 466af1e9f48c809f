/*
 * Builds DNS result records through ipCacheManager and persists some of them with dbManager, and
 * on load pushes stored records back into ipCacheManager and starts IP probes. The fetch methods
 * queue a new record for saving only when enableExpiredIp is set, the host is in ignoredHosts, or
 * the result has no IPs. Database work is mostly submitted to the serviceConfig worker, and
 * exceptions from submitting are swallowed. loadCache stops before probing if the configured
 * hostname changed while it was reading. buildRequest is the only point where ipInterceptor can
 * rewrite a TTL, and every fetch method goes through it.
 */
package unnamed;

import com.alibaba.sdk.android.httpdns.RequestIpType;
import com.alibaba.sdk.android.httpdns.b.a_2;
import com.alibaba.sdk.android.httpdns.f.d;
import com.alibaba.sdk.android.httpdns.log.HttpDnsLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HttpDnsResolver {

    public HttpDnsConfig serviceConfig;

    public ResolverCache resolverCache;

    public DbManager dbManager;

    public d ipCacheManager;

    /**
     * When true, the fetch methods save every new record, and preloadHosts and notifyCached pass
     * their records to updateRecords. When false, only ignored hosts and empty results are saved.
     */
    public boolean enableExpiredIp = false;

    /**
     * Hosts in this list are saved whatever their results, get h(false) on load, and are removed
     * from getHostTypeMap.
     */
    public ArrayList<String> ignoredHosts = new ArrayList<String>();

    /**
     * Optional. When null, buildRequest keeps the TTL from the server.
     */
    public IpResolver ipInterceptor;

    public HttpDnsResolver(HttpDnsConfig serviceConfig, ResolverCache resolverCache, DbManager dbManager, d ipCacheManager) {
        this.serviceConfig = serviceConfig;
        this.resolverCache = resolverCache;
        this.dbManager = dbManager;
        this.ipCacheManager = ipCacheManager;
    }

    public final void fetchAndStore(String cacheKey, RequestIpType requestIpType, String accountId, String[] ips) {
        a_2 newRequest = ipCacheManager.a(accountId).c(cacheKey, requestIpType, ips);
        // Unlike fetchBatch and fetchByType, an empty ips array on its own does not cause a save
        // here. cacheKey is the value checked against ignoredHosts.
        if (enableExpiredIp || ignoredHosts.contains(cacheKey)) {
            final List<a_2> records = new ArrayList<a_2>();
            records.add(newRequest);
            try {
                // If submitting throws, the exception is dropped and the record is never
                // persisted. The caller is not told.
                serviceConfig.getWorker().execute(new Runnable() {
                    @Override
                    public void run() {
                        dbManager.saveRecords(records);
                    }
                });
            } catch (Exception ignored) {}
        }
    }

    public void fetchBatch(String cacheKey, RequestIpType queryType, DnsResponse response) {
        final List<a_2> records = new ArrayList<a_2>();
        for (DnsResponse.DnsRecord record: response.getHosts()) {
            String hostName = record.getHost();
            RequestIpType ipType = record.getType();
            String[] ips = record.getIps();
            int ttl = record.getTtl();
            // Each entry gets its own record with its own type and ttl. cacheKey is shared by all
            // of them.
            a_2 newRequest = buildRequest(cacheKey, hostName, ipType, null, null, ips, ttl);
            // Saves entries whose getIps() is null or has length 0 even when enableExpiredIp is
            // false.
            if (enableExpiredIp || ignoredHosts.contains(record.getHost()) || record.getIps() == null || record.getIps().length == 0) {
                records.add(newRequest);
            }
        }

        if (records.size() > 0) {
            try {
                serviceConfig.getWorker().execute(new Runnable() {
                    @Override
                    public void run() {
                        dbManager.saveRecords(records);
                    }
                });
            } catch (Exception ignored) {}
        }
    }

    public void fetchByType(String cacheKey, String hostName, RequestIpType queryType, String accountId, String extras, DnsQueryResult dnsQueryResult) {
        final List<a_2> records = new ArrayList<a_2>();
        a_2 newRequest;
        // Only v4, v6 and both are handled. Any other type builds no record and saves nothing.
        switch (queryType) {
            case v4:
                newRequest = buildRequest(cacheKey, hostName, RequestIpType.v4, accountId, extras, dnsQueryResult.getIpv4s(), dnsQueryResult.getTtl());
                if (enableExpiredIp || ignoredHosts.contains(hostName) || dnsQueryResult.getIpv4s() == null || dnsQueryResult.getIpv4s().length == 0) {
                    records.add(newRequest);
                }
                break;
            case v6:
                newRequest = buildRequest(cacheKey, hostName, RequestIpType.v6, accountId, extras, dnsQueryResult.getIpv6s(), dnsQueryResult.getTtl());
                if (enableExpiredIp || ignoredHosts.contains(hostName) || dnsQueryResult.getIpv6s() == null || dnsQueryResult.getIpv6s().length == 0) {
                    records.add(newRequest);
                }
                break;
            case both:
                a_2 newV4 = buildRequest(cacheKey, hostName, RequestIpType.v4, accountId, extras, dnsQueryResult.getIpv4s(), dnsQueryResult.getTtl());
                a_2 newV6 = buildRequest(cacheKey, hostName, RequestIpType.v6, accountId, extras, dnsQueryResult.getIpv6s(), dnsQueryResult.getTtl());
                if (enableExpiredIp || ignoredHosts.contains(hostName) || ((dnsQueryResult.getIpv4s() == null || dnsQueryResult.getIpv4s().length == 0) &&
                        (dnsQueryResult.getIpv6s() == null || dnsQueryResult.getIpv6s().length == 0))) {
                    records.add(newV4);
                    records.add(newV6);
                } else {
                    // At this point at least one family has IPs. If v4 has IPs and v6 is empty,
                    // only the v6 record is saved. If v4 is empty, only the v4 record is saved. If
                    // both have IPs, nothing is saved.
                    if (dnsQueryResult.getIpv4s() != null && dnsQueryResult.getIpv4s().length != 0) {
                        if (dnsQueryResult.getIpv6s() == null || dnsQueryResult.getIpv6s().length == 0) {
                            records.add(newV6);
                        }
                    } else {
                        records.add(newV4);
                    }
                }
                break;
            default:
                break;
        }

        if (records.size() > 0) {
            try {
                serviceConfig.getWorker().execute(new Runnable() {
                    @Override
                    public void run() {
                        dbManager.saveRecords(records);
                    }
                });
            } catch (Exception ignored) {}
        }
    }

    public void preloadHosts(ArrayList<String> hosts) {
        // A null or empty host list falls back to notifyCached instead of a per-host lookup.
        if (hosts == null || hosts.size() == 0) {
            notifyCached();
            return;
        }

        // These records are written back only when the list is non-empty and enableExpiredIp is
        // set.
        final List<a_2> records = ipCacheManager.c(hosts);
        if (records.size() > 0 && enableExpiredIp) {
            try {
                serviceConfig.getWorker().execute(new Runnable() {
                    @Override
                    public void run() {
                        dbManager.updateRecords(records);
                    }
                });
            } catch (Exception ignored) {}
        }
    }

    public void setIpInterceptor(IpResolver ipInterceptor) {
        this.ipInterceptor = ipInterceptor;
    }

    /**
     * 更新ip
     */
    public void updateIp(String cacheKey, RequestIpType ipType, String accountId, String[] ip) {
        // Only single-family updates are stored. Any other type, including both, only calls
        // HttpDnsLog.c and stores nothing.
        switch (ipType) {
            case v4:
                fetchAndStore(cacheKey, RequestIpType.v4, accountId, ip);
                break;
            case v6:
                fetchAndStore(cacheKey, RequestIpType.v6, accountId, ip);
                break;
            default:
                HttpDnsLog.c("update both is impossible for " + cacheKey);
        }
    }
    /**
     * 查询缓存的ip
     */
    public CachedIpResult queryCachedIps(String cacheKey, RequestIpType type, String accountId) {
        return ipCacheManager.a(accountId).a(cacheKey, type);
    }

    /**
     * 获取缓存host对应的ip类型（不含ignoredHosts中的host）
     */
    public HashMap<String, RequestIpType> getHostTypeMap() {
        // Each ignored host is removed from the map before it is returned. Ignored hosts that are
        // absent from the map change nothing.
        HashMap<String, RequestIpType> allSupportedHostTypeMap = ipCacheManager.a(null).d();
        for (String unsupported: ignoredHosts) {
            allSupportedHostTypeMap.remove(unsupported);
        }
        return allSupportedHostTypeMap;
    }

    public void setIgnoredHosts(List<String> hosts) {
        // Clearing first makes this a full replacement. Passing null leaves no host ignored.
        ignoredHosts.clear();
        if (hosts == null) {
            return;
        }
        ignoredHosts.addAll(hosts);
    }

    public void notifyCached() {
        // Makes the same call as clearExpired, but here the returned records are also written back
        // when enableExpiredIp is set.
        final List<a_2> records = ipCacheManager.b();
        if (enableExpiredIp && records.size() > 0) {
            try {
                serviceConfig.getWorker().execute(new Runnable() {
                    @Override
                    public void run() {
                        dbManager.updateRecords(records);
                    }
                });
            } catch (Exception ignored) {}
        }
    }

    public void clearExpired() {
        ipCacheManager.b();
    }

    /**
     *
     * @param forceRefresh 是否是强行刷新DB内所有缓存
     */
    public final void loadCache(boolean forceRefresh) {
        // Captured before the database read so the check after the loop can detect a hostname
        // change made in the meantime.
        final String hostname = serviceConfig.getHostname();
        final List<a_2> validResults = dbManager.queryByHost(hostname);
        for (final a_2 validResult : validResults) {
            // Records without IPs and records for ignored hosts both get h(false) before they go
            // to the cache. A record can match both checks.
            if (validResult.o() == null || validResult.o().length == 0) {
                validResult.h(false);
            }

            if (ignoredHosts.contains(validResult.m())) {
                validResult.h(false);
            }

            ipCacheManager.a(validResult.d()).g(validResult);
        }

        // forceRefresh writes back every loaded record. Otherwise only records whose r() is true
        // are written back.
        if (forceRefresh) {
            dbManager.updateRecords(validResults);
        } else {
            List<a_2> modifiedRecords = new ArrayList<a_2>();
            for (a_2 validResult: validResults) {
                if (validResult.r()) {
                    modifiedRecords.add(validResult);
                }
            }
            dbManager.updateRecords(modifiedRecords);
        }

        // If the hostname changed during the load, the loaded data belongs to the old hostname, so
        // ipCacheManager.b() is called and no probe starts.
        if (!serviceConfig.getHostname().equals(hostname)) {
            ipCacheManager.b();
            return;
        }

        for (final a_2 record : validResults) {
            // q() is used as an index into RequestIpType.values(), so a value outside the enum's
            // ordinal range throws ArrayIndexOutOfBoundsException.
            RequestIpType type = RequestIpType.values()[record.q()];
            // Only v4 records with r() false are probed. The listener feeds changed IPs back
            // through updateIp under the record's own account.
            if (!record.r() && type == RequestIpType.v4) {
                resolverCache.startIpProbe(record.m(), record.o(), new EventListener12() {
                    @Override
                    public void onEvent(String cacheKey, String[] changedIps) {
                        updateIp(cacheKey, RequestIpType.v4, record.d(), changedIps);
                    }
                });
            }
        }
    }

    public void refreshAllHosts() {
        // The keys are copied into a new list, and getHostTypeMap has already removed the ignored
        // hosts.
        ArrayList<String> list = new ArrayList<String>(getHostTypeMap().keySet());
        ipCacheManager.c(list);
    }

    public void enableAndRefresh(boolean enable, final boolean forceRefresh) {
        // Set before scheduling, so fetch calls made while loadCache is still pending already see
        // the new value.
        enableExpiredIp = enable;
        try {
            // Any Throwable from submitting is swallowed, which leaves the flag changed but the
            // cache not loaded.
            serviceConfig.getWorker().execute(new Runnable() {
                @Override
                public void run() {
                    HttpDnsResolver.this.loadCache(forceRefresh);
                }
            });
        } catch (Throwable t) {}
    }

    public final a_2 buildRequest(String cacheKey, String hostName, RequestIpType queryType, String accountId, String extras, String[] ips, int ttl) {
        // Example: a server ttl of 60 stays 60 when there is no interceptor. With an interceptor,
        // whatever resolve returns for that host and type is used.
        int remoteTTL = ipInterceptor != null ? ipInterceptor.resolve(hostName, queryType, ttl): ttl;
        return ipCacheManager.a(accountId).j(cacheKey, hostName, queryType, accountId, extras, ips, remoteTTL);
    }
}
