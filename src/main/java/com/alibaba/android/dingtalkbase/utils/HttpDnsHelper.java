/*
 * Resolves host names to IP addresses through an HTTPDNS client, in some paths falling back to
 * system DNS, and builds https base URLs or rewrites URLs with the resolved address. A lazily
 * created singleton holds the client and a list of managed hosts. The list is seeded from
 * DEFAULT_HOSTS and extended by addHosts or prefetchHosts, and only hosts on it are sent to the
 * client. Lookups through resolveIpAsync, resolveIpsAsync and resolveIpv6s report a hit or miss to
 * HttpDnsTrack, and the client's log listener also feeds request and success lines to
 * HttpDnsTrack. If client setup throws, httpDns stays null, and the hostTo..., buildHttpsUrl and
 * rewrite entry points check for that before resolving.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.RequestIpType;
import com.alibaba.sdk.android.httpdns.log.HttpDnsLog;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import unnamed.DnsLogListener;
import unnamed.DnsResolveService;
import unnamed.ListUtils;
import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.ServiceLocator;

/**
 * HttpDns的helper
 */
public class HttpDnsHelper {

    public static final String TAG = "HttpDnsHelper";
    public static final String LOOPBACK_PREFIX = "127.0.0";
    /**
     * Values accepted by the type argument of prefetchHosts; any other string, including null,
     * selects both address families.
     */
    public static final String IP_V4 = "v4";
    public static final String IP_V6 = "v6";
    public static final String IP_BOTH = "both";

    /**
     * Seed hosts that the constructor copies into hostList. This field is declared before hostList
     * because hostList's initializer reads its length.
     */
    public String[] DEFAULT_HOSTS = {"vip.chat.example", "i01.img.example", "app.example", "www.app.example", "m.app.example",
            "s.app.example", "oa.app.example", "qr.app.example", "login.app.example", "im.app.example",
            "t.app.example", "static.app.example", "tms.app.example", "short.example", "vip.app.example",
            "space.app.example", "mail-api.corp.example", "mail-auth.corp.example", "mail-content.corp.example", "mail-preview.corp.example", "webmail.intra.example",
            "mail-api-40.corp.example", "mail-auth-40.corp.example", "mailtry.intra.example",
            "live-pre-artp.usercontent.example", "live-pre.cdn.example", "live-artp.usercontent.example", "live.cdn.example",
            "live2.cdn.example", "live2-pre.cdn.example",

    };

    /**
     * Managed hosts: only names in this list are resolved through httpDns. addHosts changes it
     * under the list's own monitor, and isManagedHost takes the same monitor while scanning.
     */
    public List<String> hostList = new ArrayList<>(DEFAULT_HOSTS.length);
    /**
     * Null until initHttpDns succeeds, and it stays null if creating the client throws.
     */
    public DnsResolveService httpDns = null;

    // ResolveHostTask的解析结果
    public String resolvedIp;
    /**
     * Written on the main thread by ResolveHostTask.onPostExecute; both fields stay null until a
     * task finishes.
     */
    public String resolvedHost;

    /**
     * Created once by getInstance, from the application context.
     */
    public static HttpDnsHelper instance;
    public static String ACCOUNT_ID = "YOUR_HTTPDNS_ACCOUNT_ID";

    /**
     * Fills hostList from DEFAULT_HOSTS first, then creates and configures the client.
     */
    public HttpDnsHelper(Context context) {
        for (String host : DEFAULT_HOSTS) {
            hostList.add(host);
        }
        initHttpDns(context);
    }

    /**
     * Linear scan using TextUtils.equals; addHosts uses it to keep duplicates out of hostList.
     */
    public static boolean listContainsHost(@NonNull List<String> list, @NonNull String host) {
        for (String s : list) {
            if (TextUtils.equals(s, host)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAllEmpty(String[] ips) {
        if (ips == null) {
            return true;
        }
        for (String ip : ips) {
            if (!TextUtils.isEmpty(ip)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 过滤掉本地ip
     */
    public static String[] filterLoopbackIps(String[] ips) {
        // Null or empty input returns null, but input whose entries are all dropped returns an
        // empty array, so callers must handle both cases.
        if (ips == null || ips.length == 0) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>(ips.length);
        for (String ip : ips) {
            if (!TextUtils.isEmpty(ip) && !ip.startsWith(LOOPBACK_PREFIX)) {
                result.add(ip);
            }
        }
        return result.toArray(new String[0]);
    }

    public static String getHostFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            TraceUtils.trace("dingtalkbase", TAG, "HttpDnsHelper-getHostFromUrl url empty");
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                return host;
            }
        }
        TraceUtils.trace("dingtalkbase", TAG, "HttpDnsHelper-getHostFromUrl host empty");
        return null;
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance; the client is
     * built from the application context.
     */
    public synchronized static HttpDnsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HttpDnsHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 解析可用的IP地址
     */
    public
    @Nullable
    static String[] resolveHostAddresses(@NonNull String host) {
        String[] hostAddresses;
        try {
            // Blocking system DNS lookup that does not use httpDns; the addresses keep the order
            // InetAddress returns.
            InetAddress[] hosts = InetAddress.getAllByName(host);
            if (hosts == null || hosts.length <= 0) {
                TraceUtils.trace("dingtalkbase", TAG, "can't get address");
                return null;
            }
            hostAddresses = new String[hosts.length];
            for (int i = 0; i < hosts.length; i++) {
                hostAddresses[i] = hosts[i].getHostAddress();
            }
        } catch (UnknownHostException e) {
            // Only UnknownHostException is caught; it is printed, traced and turned into a null
            // result.
            e.printStackTrace();
            TraceUtils.trace("dingtalkbase", TAG, String.format("unknown exception: %s", Log.getStackTraceString(e)));
            return null;
        }
        return hostAddresses;
    }

    /**
     * 动态添加需要httpdns解析的域名
     */
    public void addHosts(String... hosts) {
        if (hosts == null) {
            return;
        }
        // Locks the list itself, the same monitor that isManagedHost holds while it scans.
        synchronized (hostList) {
            for (String host : hosts) {
                // Empty names and names already present are skipped, so adding the same host twice
                // leaves one entry.
                if (!TextUtils.isEmpty(host) && !listContainsHost(hostList, host)) {
                    hostList.add(host);
                }
            }
        }
    }

    /**
     * Debug dump of the client's current answer for each managed host; it does nothing while
     * httpDns is null.
     */
    public void logHostIps() {
        if (httpDns != null) {
            for (String host : hostList) {
                Log.e(TAG, host + " to ip  " + httpDns.getIpByHostAsync(host));
            }
        }
    }

    @Deprecated
    public void pushHostsToHttpDns() {
        if (httpDns != null && !ListUtils.isEmpty(hostList)) {
            // The cast holds because hostList is created as an ArrayList. recordHostVisitTimes
            // then stamps each host's v4 and v6 keys, so the first-visit gap is measured from this
            // push.
            httpDns.setPreResolveHosts((ArrayList<String>) hostList, RequestIpType.both);
            HttpDnsTrack.recordHostVisitTimes(hostList);
        }
    }

    @Deprecated
    public DnsResolveService getHttpDns() {
        return httpDns;
    }

    /**
     * 从httpdns取host对应的ip列表，并记录是否命中
     */
    public final String[] resolveIpsAsync(String host) {
        // httpDns must be non-null here, so callers such as hostToIps check it first. An empty
        // host returns null and records nothing.
        String[] ips = null;
        if (!TextUtils.isEmpty(host)) {
            ips = httpDns.getIpsByHostAsync(host);
            // A null or empty array is recorded as a miss under the host's v4 key, and anything
            // else as a hit.
            if (ips == null || ips.length == 0) {
                HttpDnsTrack.trackHostAsync(HttpDnsTrack.HOST_ASYNC_MISS, host);
            } else {
                HttpDnsTrack.trackHostAsync(HttpDnsTrack.HOST_ASYNC_HIT, host);
            }
        }
        return ips;
    }

    /**
     * 从httpdns取host对应的v6 ip列表，并记录是否命中
     */
    public final String[] resolveIpv6s(String host) {
        // Same pattern as resolveIpsAsync, but tracked with the v6 call types, so v4 and v6
        // first-visit gaps stay separate.
        String[] ipv6s = null;
        if (!TextUtils.isEmpty(host)) {
            ipv6s = httpDns.getIpv6sByHostAsync(host);
            if (ipv6s == null || ipv6s.length == 0) {
                HttpDnsTrack.trackHostV6Async(HttpDnsTrack.HOST_V6_ASYNC_MISS, host);
            } else {
                HttpDnsTrack.trackHostV6Async(HttpDnsTrack.HOST_V6_ASYNC_HIT, host);
            }
        }
        return ipv6s;
    }

    /**
     * 从httpdns取host对应的ip，并记录是否命中；host为空时返回空字符串
     */
    public final String resolveIpAsync(@NonNull String host) {
        // Starts as "", so an empty host returns "" with no tracking. A client answer that is null
        // or empty is recorded as a miss and returned as is.
        String ip = "";
        if (!TextUtils.isEmpty(host)) {
            ip = httpDns.getIpByHostAsync(host);
            if (TextUtils.isEmpty(ip)) {
                HttpDnsTrack.trackHostAsync(HttpDnsTrack.HOST_ASYNC_MISS, host);
            } else {
                HttpDnsTrack.trackHostAsync(HttpDnsTrack.HOST_ASYNC_HIT, host);
            }
        }
        return ip;
    }

    /**
     * 判断host是否被httpdns代理
     */
    public final boolean isManagedHost(String host) {
        // Exact, case-sensitive match against hostList; an empty host or an empty list gives
        // false.
        boolean isProxied = false;
        if (TextUtils.isEmpty(host)) {
            return isProxied;
        }
        if (hostList != null && hostList.size() > 0) {
            synchronized (hostList) {
                for (String domain : hostList) {
                    if (!TextUtils.isEmpty(domain) && domain.equals(host)) {
                        isProxied = true;
                        break;
                    }
                }
            }
        }
        return isProxied;
    }

    /**
     * @param host
     * @return https://加上解析到的ip，解析不到时用原来的host
     */
    public String buildHttpsUrl(String host) {
        String httpsUrl = "";
        if (httpDns != null) {
            String hostIP = null;
            if (isManagedHost(host)) {
                hostIP = resolveIpAsync(host);
            }
            if (TextUtils.isEmpty(hostIP)) {
                hostIP = host;
            }
            httpsUrl = "https://" + hostIP;
        }
        return httpsUrl;
    }

    /**
     * synchronized保证全局只能同步请求一次解析
     *
     * @param host
     * @return https://加上解析到的ip，httpdns取不到时用系统dns解析，仍解析不到时用原来的host
     */
    public synchronized String hostToHttpsUrlWithFallback(String host) {
        // Same as buildHttpsUrl, but a blocking system DNS lookup runs between the httpDns miss
        // and the fallback to the host name. An UnknownHostException only leaves hostIP empty.
        String httpsUrl = "";
        if (httpDns != null) {
            String hostIP = null;
            if (isManagedHost(host)) {
                hostIP = resolveIpAsync(host);
            }
            if (TextUtils.isEmpty(hostIP)) {
                InetAddress ip = null;
                try {
                    ip = InetAddress.getByName(host);
                    if (ip != null) {
                        hostIP = ip.getHostAddress();
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(hostIP)) {
                hostIP = host;
            }
            httpsUrl = "https://" + hostIP;
        }
        return httpsUrl;
    }

    /**
     * synchronized保证全局只能同步请求一次解析
     *
     * @param host 域名
     * @return 把域名解析成ip形式的字符串返回
     */
    public synchronized String hostToIp(String host) {
        // When httpDns is null the host comes back unchanged. Each branch falls back to the host,
        // so a non-empty host never yields an empty result.
        if (httpDns != null) {
            String hostIP = null;
            if (isManagedHost(host)) {
                hostIP = resolveIpAsync(host);
            }
            if (TextUtils.isEmpty(hostIP)) {
                InetAddress ip = null;
                try {
                    ip = InetAddress.getByName(host);
                    if (ip != null) {
                        hostIP = ip.getHostAddress();
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(hostIP)) {
                hostIP = host;
            }
            Log.v(TAG, "hostToIp host=" + host + "  ip=" + hostIP);
            return hostIP;
        }
        return host;
    }

    /**
     * synchronized保证全局只能同步请求一次解析
     *
     * @param host 域名
     * @return 把域名解析成ip形式的字符串返回，解析不到时返回空字符串
     */
    public synchronized String hostToIpOrEmpty(String host) {
        // No system DNS fallback here: a null client, an unmanaged host and a miss all give "".
        // The null check turns a null client answer into "" as well.
        String hostIP = "";
        if (httpDns != null) {
            if (isManagedHost(host)) {
                String ip = resolveIpAsync(host);
                if (ip != null) {
                    hostIP = ip;
                }
            }
        }
        return hostIP;
    }

    /**
     * synchronized保证全局只能同步请求一次解析
     *
     * @param host 域名
     * @return 把域名解析成ip形式的字符串返回
     */
    @Nullable
    public synchronized String[] hostToIps(@Nullable String host) {
        // Returns null for an empty host, a null client or an unmanaged host. A managed host
        // returns the client's array, which may itself be null or empty.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        String[] hostIps = null;
        if (httpDns == null) {
            TraceUtils.trace("dingtalkbase", TAG, "mHttpdns = null");
            return null;
        }
        if (isManagedHost(host)) {
            hostIps = resolveIpsAsync(host);
        }
        return hostIps;
    }

    /**
     * synchronized保证全局只能同步请求一次解析
     *
     * @param host 域名
     * @return 把域名解析成v6 ip形式的字符串返回
     */
    @Nullable
    public synchronized String[] hostToIpv6s(@Nullable String host) {
        // Mirrors hostToIps, but reads the v6 cache and records v6 hit or miss.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        String[] hostIps = null;
        if (httpDns == null) {
            TraceUtils.trace("dingtalkbase", TAG, "hostToIpv6s mHttpdns = null");
            return null;
        }
        if (isManagedHost(host)) {
            hostIps = resolveIpv6s(host);
        }
        return hostIps;
    }

    public final void initHttpDns(final Context context) {
        try {
            // HttpDns.b creates the client for ACCOUNT_ID. The three flags turn on use of expired
            // cached IPs, a persisted cache and re-resolution after network changes.
            httpDns = HttpDns.b(context, ACCOUNT_ID);
            httpDns.setExpiredIpEnabled(true);
            httpDns.setCachePersistEnabled(true);
            httpDns.setPreResolveAfterNetworkChanged(true);
            // Parses the client's own log lines: request lines carry the request URL, and success
            // lines carry a JSON body.
            HttpDnsLog.i(new DnsLogListener() {
                @Override
                public void log(String content) {
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Strips the prefix and passes the trimmed rest to trackRequest, which reads
                    // that URL's query parameters.
                    if (content.startsWith("[D]request url ")) {
                        String url = content.replaceFirst("\\[D\\]request url ", "");
                        if (url != null) {
                            url = url.trim();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            HttpDnsTrack.trackRequest(url);
                        }
                    } else if (content.startsWith("[D]request success")) {
                        String s = content.replaceFirst("\\[D\\]request success ", "");
                        if (s != null) {
                            s = s.trim();
                            // A body that parses with a dns array is a batch answer and is tracked
                            // per entry; otherwise the same text is tried as a single result.
                            HTTPDNSResultList list = FastJsonProxy.parseObjectAs(s, HTTPDNSResultList.class);
                            if (list != null && list.dns != null) {
                                HttpDnsTrack.trackResultList(list);
                                return;
                            }
                            HTTPDNSResultExt ext = FastJsonProxy.parseObjectAs(s, HTTPDNSResultExt.class);
                            if (ext != null) {
                                HttpDnsTrack.trackSuccess(ext);
                            }
                        }
                    }
                }
            });
        } catch (final Throwable t) {
            // Leaves httpDns null. The throwable is printed, and the running-mode check decides
            // whether the UI-thread callback is posted.
            t.printStackTrace();
            if (4 != Doraemon.getRunningMode()) {
                CallbackUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        RuntimeException e = new RuntimeException(t);
                    }
                });
            }
        }
    }

    /**
     * Maps type to a request IP type ("v4", "v6", otherwise both) and asks the client to
     * pre-resolve the list. It then adds the names to hostList, so later lookups treat them as
     * managed.
     */
    public void prefetchHosts(ArrayList<String> hostnameLst, String type) {
        if (httpDns != null && !ListUtils.isEmpty(hostnameLst)) {

            RequestIpType requestIpType = RequestIpType.both;
            if (IP_V4.equals(type)) {
                requestIpType = RequestIpType.v4;
            } else if (IP_V6.equals(type)) {
                requestIpType = RequestIpType.v6;
            }
            httpDns.setPreResolveHosts(hostnameLst, requestIpType);
            addHosts(hostnameLst.toArray(new String[0]));
        }
    }

    public void setLogEnabled(boolean enabled) {
        if (httpDns != null) {
            httpDns.setLogEnabled(enabled);
        }
    }

    /**
     * @param url, url string
     * @return url, if dns resolve failed, then return param url
     */
    public String rewriteUrlWithIp(String url) {
        // Rewriting is skipped when the context reports a proxy and for any URL starting with
        // "https", so only non-https URLs for managed, resolved hosts change.
        if (!ServiceLocator.getInstance().getDDContext().hasProxy()) {
            if (url != null && !url.startsWith("https")) {
                if (httpDns != null) {
                    String rewrittenUrl = null;
                    Uri uri = Uri.parse(url);
                    // Uri.getHost may return null, and isManagedHost treats that as unmanaged.
                    if (isManagedHost(uri.getHost())) {
                        String ip = resolveIpAsync(uri.getHost());
                        if (!TextUtils.isEmpty(ip)) {
                            String scheme = uri.getScheme();
                            int port = uri.getPort();
                            String path = uri.getEncodedPath();
                            String query = uri.getEncodedQuery();
                            String fragment = uri.getFragment();
                            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                            if (scheme != null) {
                                sb.append(scheme).append("://");
                            }
                            sb.append(ip);
                            if (port != -1) {
                                sb.append(":").append(port);
                            }
                            if (path != null) {
                                sb.append(path);
                            }
                            if (query != null) {
                                sb.append("?").append(query);
                            }
                            if (fragment != null) {
                                sb.append("#").append(fragment);
                            }
                            rewrittenUrl = sb.toString();
                        }
                    }
                    // An unmanaged or unresolved host leaves rewrittenUrl null, and the original
                    // URL is returned.
                    if (!TextUtils.isEmpty(rewrittenUrl)) {
                        url = rewrittenUrl;
                    }
                }
            }
        }
        return url;
    }

    /**
     * 异步线程解析host ip，结果保存到resolvedIp和resolvedHost
     */
    public class ResolveHostTask extends AsyncTask<String, Integer, HostIpPair> {

        /**
         * Runs system DNS for params[0] on the task's background thread; an unknown host yields a
         * pair with a null ip. The local resolvedIp here is separate from the outer field.
         */
        @Override
        public HostIpPair doInBackground(String... params) {
            String resolvedIp = null;
            try {
                InetAddress inetAddress = InetAddress.getByName(params[0]);
                if (inetAddress != null) {
                    resolvedIp = inetAddress.getHostAddress();
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            return new HostIpPair(params[0], resolvedIp);
        }

        @Override
        public void onPostExecute(HostIpPair result) {
            super.onPostExecute(result);
            // Runs on the main thread and overwrites the outer helper's fields, so the last task
            // to finish wins.
            resolvedIp = result.ip;
            resolvedHost = result.host;
        }
    }

    /**
     * Carries a host and its resolved address from doInBackground to onPostExecute.
     */
    public class HostIpPair {

        public String host;

        public String ip;

        public HostIpPair(String host, String ip) {
            this.host = host;
            this.ip = ip;
        }
    }


    /**
     * JSON shape of a batch answer parsed from the client's success log line; dns holds one entry
     * per host.
     */
    public static class HTTPDNSResultList implements Serializable {

        public List<HTTPDNSResultExt> dns;
    }

    /**
     * JSON shape of one host's answer. trackSuccess reads only host, ttl and type; the other
     * fields appear only in toString.
     */
    public static class HTTPDNSResultExt implements Serializable {
        public String host;
        public List<String> ips;
        public int ttl;
        public int origin_ttl;
        public String client_ip;
        public int type;

        @Override
        public String toString() {
            return "HTTPDNSResultExt{" +
                    "host='" + host + '\'' +
                    ", ips=" + ips +
                    ", ttl=" + ttl +
                    ", origin_ttl=" + origin_ttl +
                    ", client_ip='" + client_ip + '\'' +
                    ", type=" + type +
                    '}';
        }
    }
}
