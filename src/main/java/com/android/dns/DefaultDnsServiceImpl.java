/*
 * Answers host lookups from an in-memory map of records keyed by host, then by query type. The
 * constructor subscribes to resolve results from DnsDatasourceCenter to keep the map current, then
 * seeds it from the cache API. A lookup returns IP literals unchanged; otherwise it merges the
 * host's records, orders them with DnsComparator, filters them, and calls refreshHost so a
 * background check can re-resolve the host.
 */
package com.android.dns;

import android.text.TextUtils;

import com.android.dns.datasource.DnsDatasourceCenter;
import com.android.dns.logger.Logger;
import com.android.dns.rpc.QueryType;
import com.android.dns.rpc.model.DnsIpModel;
import com.android.dns.utils.IPAddressUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DnsResolveResult;
import unnamed.DnsResultListener;

public class DefaultDnsServiceImpl extends BaseDnsService {

    public static final String TAG = "DefaultDnsServiceImpl";

    /**
     * The listener replaces per-host maps rather than changing them in place, so a reader holding
     * one from cache.get keeps a stable snapshot.
     */
    public final Map<String, Map<QueryType, List<DnsIpModel>>> cache;

    public DefaultDnsServiceImpl() {
        cache = new ConcurrentHashMap<String, Map<QueryType, List<DnsIpModel>>>();
        DnsDatasourceCenter.register(DnsResolveResult.class, new DnsResultListener() {
            @Override
            public void onResult(DnsResolveResult searchResult) {
                if (!searchResult.isError()) {
                    String host = searchResult.getHost();
                    QueryType queryType = searchResult.getQueryType();
                    List<DnsIpModel> dnsIps = searchResult.getIps();
                    // Error results and empty lists are ignored, so a failed or empty resolve
                    // never wipes records already cached for the host.
                    if (dnsIps != null && !dnsIps.isEmpty()) {
                        // Makes read-copy-put atomic between results; without it, concurrent A and
                        // AAAA results could both copy the old map and one entry would be lost.
                        synchronized (cache) {
                            Map<QueryType, List<DnsIpModel>> queryTypeMap = cache.get(host);
                            if (queryTypeMap == null) {
                                queryTypeMap = new HashMap<QueryType, List<DnsIpModel>>();
                            } else {
                                // For example, a host holding {A, AAAA} that receives a new AAAA
                                // list gets a fresh map with the old A list and the new AAAA list.
                                queryTypeMap = new HashMap<QueryType, List<DnsIpModel>>(queryTypeMap);
                                queryTypeMap.remove(queryType);
                            }
                            queryTypeMap.put(queryType, dnsIps);
                            cache.put(host, queryTypeMap);
                        }
                    }
                }
            }
        });
        // This reaches DnsDatasourceCenter.getInstance(), which needs DnsSDK's application context
        // to already be set.
        Map<String, Map<QueryType, List<DnsIpModel>>> cacheIps = getAllRecords();
        if (cacheIps != null && !cacheIps.isEmpty()) {
            cache.putAll(cacheIps);
        }
    }

    @Override
    public String[] resolveAddresses(String host) {
        // IP literals skip both the cache and the refresh, and the host itself is the only answer.
        if (IPAddressUtils.isIpv4(host) || IPAddressUtils.parseIpv6(host) != null) {
            return new String[]{host};
        }
        List<DnsIpModel> dnsIps = getModels(host);
        Set<String> result = null;
        if (dnsIps != null && !dnsIps.isEmpty()) {
            try {
                // getModels returns a fresh list, so sorting in place leaves the cached lists
                // untouched. A failed sort is logged, and the records are used in whatever order
                // it left them.
                Collections.sort(dnsIps, DnsComparator.INSTANCE);
            } catch (Throwable e) {
                Logger.logThrowable(TAG, "sort dnsIpModels fail", e);
            }
            // The set drops duplicate addresses, and the returned array follows the set's
            // iteration order, not the sort.
            result = new HashSet<String>(dnsIps.size());
            for (DnsIpModel dnsIp : dnsIps) {
                // In strict mode unstable records are kept; otherwise they are skipped.
                if (dnsIp == null || (!strictMode && dnsIp.isUnstable())) {
                    continue;
                }
                String ip = dnsIp.getAddress();
                result.add(ip);
            }
        }
        // This runs even on a cache miss: the background check finds no stored records and
        // resolves the host, which can help a later call.
        refreshHost(host);
        return result == null || result.isEmpty() ? null : result.toArray(new String[result.size()]);
    }

    @Override
    public Map<QueryType, List<String>> resolveByType(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        Map<QueryType, List<String>> ipMap = new HashMap<QueryType, List<String>>();
        if (IPAddressUtils.isIpv4(host)) {
            ipMap.put(QueryType.A, Collections.singletonList(host));
            return ipMap;
        }
        if (IPAddressUtils.parseIpv6(host) != null) {
            ipMap.put(QueryType.AAAA, Collections.singletonList(host));
            return ipMap;
        }
        List<DnsIpModel> dnsIps = getModels(host);
        // This lookup keeps unstable records. With no cached records the map stays empty rather
        // than null, so an unknown host yields {} while "" yields null.
        if (dnsIps != null && !dnsIps.isEmpty()) {
            try {
                Collections.sort(dnsIps, DnsComparator.INSTANCE);
            } catch (Throwable e) {
                Logger.logThrowable(TAG, "sort dnsIpModels fail", e);
            }
            List<String> v4Ips = new ArrayList<String>();
            List<String> v6Ips = new ArrayList<String>();
            ipMap.put(QueryType.A, v4Ips);
            ipMap.put(QueryType.AAAA, v6Ips);
            for (DnsIpModel ipModel: dnsIps) {
                if (ipModel == null || TextUtils.isEmpty(ipModel.ip)) {
                    continue;
                }
                QueryType queryType = ipModel.queryType;
                // Records of other query types are dropped, and both A and AAAA keys exist once
                // any record does, even if one list is empty.
                if (queryType == QueryType.AAAA) {
                    v6Ips.add(ipModel.ip);
                } else if (queryType == QueryType.A) {
                    v4Ips.add(ipModel.ip);
                }
            }
        }
        refreshHost(host);
        return ipMap;
    }

    @Override
    public String resolveFirst(String host) {
        if (IPAddressUtils.isIpv4(host) || IPAddressUtils.parseIpv6(host) != null) {
            return host;
        }
        List<DnsIpModel> dnsIps = getModels(host);
        List<String> result = null;
        if (dnsIps != null && !dnsIps.isEmpty()) {
            try {
                Collections.sort(dnsIps, DnsComparator.INSTANCE);
            } catch (Throwable e) {
                Logger.logThrowable(TAG, "sort dnsIpModels fail", e);
            }
            result = new ArrayList<String>(dnsIps.size());
            for (DnsIpModel dnsIp : dnsIps) {
                if (dnsIp == null || (!strictMode && dnsIp.isUnstable())) {
                    continue;
                }
                String ip = dnsIp.getAddress();
                result.add(ip);
            }
        }
        refreshHost(host);
        // After the sort, the first entry is from the lowest-order server type among records that
        // passed the filter.
        return result == null || result.isEmpty() ? null : result.get(0);
    }

    // Collects the cached records of the host across all query types.
    public final List<DnsIpModel> getModels(String host) {
        // Null means the host has no entry or an empty one; a non-null result can still be empty
        // if every per-type list is empty.
        List<DnsIpModel> dnsIps = null;
        Map<QueryType, List<DnsIpModel>> queryTypeMap = cache.get(host);
        if (queryTypeMap != null && !queryTypeMap.isEmpty()) {
            List<DnsIpModel> cachedIps = new ArrayList<DnsIpModel>();
            for (Map.Entry<QueryType, List<DnsIpModel>> entry : queryTypeMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                List<DnsIpModel> dnsIpModels = entry.getValue();
                if (dnsIpModels == null || dnsIpModels.isEmpty()) {
                    continue;
                }
                cachedIps.addAll(dnsIpModels);
            }
            dnsIps = cachedIps;
        }
        return dnsIps;
    }
}
