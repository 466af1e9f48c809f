/*
 * Sends sampled HTTPDNS statistics under one module and point: a hit or miss per lookup with a
 * first-visit gap, per-host request events parsed from request URLs, and TTLs from success
 * answers. HttpDnsHelper calls trackHostAsync or trackHostV6Async after lookups,
 * recordHostVisitTimes when pushing pre-resolve hosts, and the request and result methods from its
 * log listener. The static initializer registers the dimensions and measures when the class loads.
 * Two shared concurrent collections hold the start time per host key and the keys whose first
 * visit has already been reported.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class HttpDnsTrack {

    public static final String HOST_ASYNC_HIT = "HostAsyncHit";
    public static final String HOST_ASYNC_MISS = "HostAsyncMiss";

    public static final String HOST_V6_ASYNC_HIT = "HostV6AsyncHit";
    public static final String HOST_V6_ASYNC_MISS = "HostV6AsyncMiss";

    public static final String IP_TYPE_V4 = "v4";
    public static final String IP_TYPE_V6 = "v6";

    // 请求，解析
    public static final String TRACK_TYPE_REQUEST = "request";
    // 使用
    public static final String TRACK_TYPE_VISIT = "visit";
    // 返回，缓存
    public static final String TRACK_TYPE_SUCCESS = "success";

    public static final String STATISTICS_MODULE = "HttpDns";
    public static final String STATISTICS_POINT = "HttpDnsTrack";
    //host
    public static final String DIM_HOST = "host";
    // 解析类型
    public static final String DIM_CALL_TYPE = "callType";
    // 是否命中
    public static final String DIM_HIT = "hit";
    // ttl
    public static final String MEASURE_TTL = "ttl";
    // 解析类型
    public static final String DIM_DNS_TYPE = "dnsType";
    // 路径
    public static final String DIM_REQUEST_PATH = "requestPath";
    // ip 类型
    public static final String DIM_IP_TYPE = "IpType";
    // 首次访问间隔
    public static final String MEASURE_FIRST_VISIT_GAP = "firstVisitGap";
    // 首次访问
    public static final String DIM_FIRST_VISIT = "firstVisit";
    // 埋点类型
    public static final String DIM_TRACK_TYPE = "trackType";
    /**
     * A lookup counts as a first visit only when more than this many milliseconds have passed
     * since the key's start time.
     */
    public static final long FIRST_VISIT_THRESHOLD_MS = 1000L;
    /**
     * Counted out of 10000, so 5 commits about 0.05% of events.
     */
    public static final int SAMPLE_THRESHOLD = 5;
    /**
     * Start time per host key (the host plus ":V4" or ":V6"), set by recordHostVisitTimes or by
     * the first tracked lookup for that key.
     */
    public static final ConcurrentMap<String, Long> lastVisitTimes = new ConcurrentHashMap<>();
    /**
     * Keys whose first-visit gap has already been reported; after a key is added, its later
     * lookups always report firstVisit false.
     */
    public static final CopyOnWriteArraySet<String> firstVisitedHosts = new CopyOnWriteArraySet<>();
    public static Random random = new Random();

    static {
        registerMeasures();
    }

    // 按万分之threshold的比例采样
    public static boolean shouldSample(int threshold) {
        // nextInt(10000) is uniform over 0..9999, so threshold 5 passes only for the values 0 to
        // 4.
        return random.nextInt(10000) < threshold;
    }

    /**
     * Samples before fetching the statistics artifact; a missing artifact skips the commit, and a
     * failed commit is only printed.
     */
    public static void commitStatistics(DimensionValueSet dimensions, MeasureValueSet measures) {
        if (shouldSample(SAMPLE_THRESHOLD)) {
            final Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (null != statistics) {
                try {
                    statistics.commit(STATISTICS_MODULE, STATISTICS_POINT, dimensions, measures);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Separate v4 and v6 keys give one host two independent first-visit records.
     */
    public static String toIpv4Key(String host) {
        return host + ":V4";
    }

    public static String toIpv6Key(String host) {
        return host + ":V6";
    }

    public static void trackVisit(final String callType, final String host, final String key, final boolean hit, final String ipType) {
        if (TextUtils.isEmpty(host)
                || TextUtils.isEmpty(callType)) {
            return;
        }
        DimensionValueSet dimensions = DimensionValueSet.create();
        dimensions.setValue(DIM_HOST, host);
        dimensions.setValue(DIM_CALL_TYPE, callType);
        dimensions.setValue(DIM_HIT, String.valueOf(hit));
        dimensions.setValue(DIM_TRACK_TYPE, TRACK_TYPE_VISIT);
        dimensions.setValue(DIM_IP_TYPE, ipType);
        MeasureValueSet measures = MeasureValueSet.create();
        if (!firstVisitedHosts.contains(key)) {
            // Reads the clock before looking up the start time. With no stored start, the key is
            // stamped now, so the gap is about zero and this call reports false. For example,
            // start 5000 ms and now 6500 ms gives a 1500 ms gap, which is above 1000, so the gap
            // is measured, firstVisit is true and the key is marked done.
            long spanMs = SystemClock.elapsedRealtime();
            Long start = lastVisitTimes.get(key);
            if (null == start) {
                start = SystemClock.elapsedRealtime();
                lastVisitTimes.put(key, start);
            }

            spanMs = spanMs - start;
            if (spanMs > FIRST_VISIT_THRESHOLD_MS) {
                measures.setValue(MEASURE_FIRST_VISIT_GAP, spanMs);
                dimensions.setValue(DIM_FIRST_VISIT, String.valueOf(true));
                firstVisitedHosts.add(key);
            } else {
                dimensions.setValue(DIM_FIRST_VISIT, String.valueOf(false));
            }
        } else {
            dimensions.setValue(DIM_FIRST_VISIT, String.valueOf(false));
        }

        commitStatistics(dimensions, measures);
    }

    public static void trackHostAsync(final String callType, final String host) {
        if (TextUtils.isEmpty(host)
                || TextUtils.isEmpty(callType)) {
            return;
        }
        // The hit flag comes from the call type: only HOST_ASYNC_HIT counts as a hit, and any
        // other string counts as a miss.
        trackVisit(callType, host, toIpv4Key(host), HOST_ASYNC_HIT.equals(callType), IP_TYPE_V4);
    }

    public static void trackHostV6Async(final String callType, final String host) {
        if (TextUtils.isEmpty(host)
                || TextUtils.isEmpty(callType)) {
            return;
        }

        trackVisit(callType, host, toIpv6Key(host), HOST_V6_ASYNC_HIT.equals(callType), IP_TYPE_V6);
    }

    /**
     * Stamps both keys of each host with one shared timestamp, overwriting any earlier start; keys
     * already in firstVisitedHosts stay done.
     */
    public static void recordHostVisitTimes(final List<String> hosts) {
        if (null == hosts || hosts.isEmpty()) {
            return;
        }

        long start = SystemClock.elapsedRealtime();
        for (String host : hosts) {
            if (TextUtils.isEmpty(host)) {
                continue;
            }
            lastVisitTimes.put(toIpv4Key(host), start);
            lastVisitTimes.put(toIpv6Key(host), start);
        }
    }

    /**
     * Formats each measure as key, value and offset separated by semicolons; null measures give
     * "".
     */
    public static String measureSetToString(MeasureValueSet measures) {
        DDStringBuilder info = DDStringBuilderProxy.getDDStringBuilder();
        if (null != measures) {
            Set<Map.Entry<String, MeasureValue>> entries = measures.getMap().entrySet();
            if (null != entries) {
                for (Map.Entry<String, MeasureValue> entry : entries) {
                    if (null != entry) {
                        info.append("key:").append(entry.getKey())
                                .append(" ,value:").append(entry.getValue().getValue())
                                .append(" ,offset:").append(entry.getValue().getOffset()).append(";");
                    }
                }
            }
        }
        return info.toString();
    }

    /**
     * Runs from the static initializer. If the artifact is missing or registration throws, nothing
     * is registered, and commitStatistics still attempts commits later.
     */
    public static void registerMeasures() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (null != statistics) {
            try {
                MeasureSet measures = MeasureSet.create();
                measures.addMeasure(MEASURE_TTL);
                measures.addMeasure(MEASURE_FIRST_VISIT_GAP);
                DimensionSet dimensions = DimensionSet.create();
                dimensions.addDimension(DIM_HOST);
                dimensions.addDimension(DIM_CALL_TYPE);
                dimensions.addDimension(DIM_HIT);
                dimensions.addDimension(DIM_FIRST_VISIT);
                dimensions.addDimension(DIM_DNS_TYPE);
                dimensions.addDimension(DIM_REQUEST_PATH);
                dimensions.addDimension(DIM_IP_TYPE);
                dimensions.addDimension(DIM_TRACK_TYPE);
                statistics.register(STATISTICS_MODULE, STATISTICS_POINT, dimensions, measures);
            } catch (Throwable throwable) {
                // 注册失败时忽略
            }
        }
    }

    /**
     * The host query parameter is split on commas and each name gets its own sampled commit. The
     * same dimension set is reused, with only the host changing. For example,
     * "...?host=a.example,b.example" commits two events.
     */
    public static void trackRequest(String url) {
        try {
            Uri request = Uri.parse(url);
            String lastPath = request.getLastPathSegment();
            String hostArr = request.getQueryParameter(DIM_HOST);
            String ipType = request.getQueryParameter("query");
            String[] hosts = null;
            if (!TextUtils.isEmpty(hostArr)) {
                hosts = hostArr.split(",");
            }
            if (null != hosts && hosts.length > 0) {
                DimensionValueSet dimensions = DimensionValueSet.create();
                dimensions.setValue(DIM_REQUEST_PATH, lastPath);
                // The "query" parameter supplies the IP type, and v4 is assumed when it is absent;
                // the last path segment becomes requestPath.
                dimensions.setValue(DIM_IP_TYPE, TextUtils.isEmpty(ipType) ? IP_TYPE_V4 : ipType);
                dimensions.setValue(DIM_TRACK_TYPE, TRACK_TYPE_REQUEST);
                MeasureValueSet measures = MeasureValueSet.create();
                for (String host : hosts) {
                    dimensions.setValue(DIM_HOST, host);
                    commitStatistics(dimensions, measures);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSuccess(HttpDnsHelper.HTTPDNSResultExt dns) {
        // Answers without a host or with a ttl of zero or less are not recorded.
        if (null == dns || TextUtils.isEmpty(dns.host) || dns.ttl <= 0) {
            return;
        }
        DimensionValueSet dimensions = DimensionValueSet.create();
        dimensions.setValue(DIM_HOST, dns.host);
        dimensions.setValue(DIM_DNS_TYPE, String.valueOf(dns.type));
        dimensions.setValue(DIM_TRACK_TYPE, TRACK_TYPE_SUCCESS);
        MeasureValueSet measures = MeasureValueSet.create();
        measures.setValue(MEASURE_TTL, dns.ttl);
        commitStatistics(dimensions, measures);
    }

    public static void trackResultList(HttpDnsHelper.HTTPDNSResultList resultList) {
        if (null == resultList || null == resultList.dns) {
            return;
        }
        // Null entries are skipped, and each remaining entry is sampled on its own through
        // trackSuccess.
        for (HttpDnsHelper.HTTPDNSResultExt dns : resultList.dns) {
            if (null == dns) {
                continue;
            }
            trackSuccess(dns);
        }
    }
}
