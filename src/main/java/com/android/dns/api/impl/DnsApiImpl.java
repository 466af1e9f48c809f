/*
 * Implements the cache API by reading records from the DnsDatasourceCenter data source. On
 * removeHost it decides in the background whether a host must be resolved again. A re-resolve
 * issues an A query and an AAAA query through RpcDnsServiceImpl, and each successful answer is
 * written back to the data source under its query type.
 */
package com.android.dns.api.impl;

import com.android.dns.NetworkException;
import com.android.dns.datasource.DnsDatasourceCenter;
import com.android.dns.logger.Logger;
import com.android.dns.rpc.DnsServerType;
import com.android.dns.rpc.QueryType;
import com.android.dns.rpc.api.impl.RpcDnsServiceImpl;
import com.android.dns.rpc.model.DnsIpModel;
import com.android.dns.thread.DnsThreadImpl;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DnsCache;
import unnamed.DnsCache2;
import unnamed.NetworkCallback;

public class DnsApiImpl implements DnsCache {

    public static final String TAG = "DnsApiImpl";

    @Override
    public Map<String, Map<QueryType, List<DnsIpModel>>> getCachedDnsIps() {
        return DnsDatasourceCenter.getInstance().getCache();
    }

    @Override
    public void removeHost(final String host) {
        // Nothing is deleted here; the work runs through DnsThreadImpl, so callers return before
        // any lookup or network call.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final DnsCache2 dbCache = DnsDatasourceCenter.getInstance();
                List<DnsIpModel> currentIps = dbCache.getIps(host);
                // Collects the server types of stable records and is passed to both resolves. For
                // example, one stable record of type X plus one unstable record gives a resolve
                // with {X}.
                Set<DnsServerType> serverTypes = new HashSet<DnsServerType>();
                // Resolve again unless every cached record is present and stable.
                boolean v4NeedResolve = true;
                if (currentIps != null && !currentIps.isEmpty()) {
                    v4NeedResolve = false;
                    for (DnsIpModel dnsIpModel : currentIps) {
                        // A null or unstable record forces the resolve, but the loop keeps going
                        // so the stable records still add their server types.
                        if (dnsIpModel == null || dnsIpModel.isUnstable()) {
                            v4NeedResolve = true;
                            continue;
                        }
                        serverTypes.add(dnsIpModel.getServerType());
                    }
                }
                if (v4NeedResolve) {
                    RpcDnsServiceImpl.getInstance().resolveDns(host, serverTypes
                            , new NetworkCallback<List<DnsIpModel>>() {
                                @Override
                                public void onError(NetworkException e) {
                                    // Failures are only logged; the stored records stay as they
                                    // were, and no retry is made here.
                                    Logger.logThrowable(TAG, "resolve dns fail", e);
                                }

                                @Override
                                public void onSuccess(List<DnsIpModel> dnsIps) {
                                    // The first call passes no query type, but its answer is
                                    // stored under A.
                                    dbCache.putIps(host, QueryType.A, dnsIps);
                                }
                            });
                    RpcDnsServiceImpl.getInstance().resolveDns(host, QueryType.AAAA, serverTypes
                            , new NetworkCallback<List<DnsIpModel>>() {
                                @Override
                                public void onError(NetworkException e) {
                                    Logger.logThrowable(TAG, "resolve dns fail", e);
                                }

                                @Override
                                public void onSuccess(List<DnsIpModel> dnsIps) {
                                    dbCache.putIps(host, QueryType.AAAA, dnsIps);
                                }
                            });
                }
            }
        };
        new DnsThreadImpl().start(null, runnable);
    }
}
