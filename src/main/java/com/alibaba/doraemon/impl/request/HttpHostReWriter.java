/*
 * Maps a URL's host to another host through two fixed tables, one for rewriting and one for
 * degrading, while keeping the rest of the URL. canRewrite and canDegradeHost only test whether
 * the parsed host is a key in the matching table. rewriteHostUrl and degradeHostUrl both run
 * through getTargetUrl, each with its own table and cache. The tables and the 200-entry LRU caches
 * are static, so every instance shares them.
 */
package com.alibaba.doraemon.impl.request;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.HostRewriter;
import com.alibaba.doraemon.utils.LruCache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Description : HTTP重写和降级
 */
public class HttpHostReWriter implements HostRewriter {

    /**
     * 需要重写的HOST
     */
    private static ConcurrentHashMap<String, String> mRewriteHostMap = new ConcurrentHashMap<>();

    /**
     * 需要降级的HOST
     */
    private static ConcurrentHashMap<String, String> mDegradeHostMap = new ConcurrentHashMap<>();

    /**
     * 重写后的url的缓存
     */
    private static LruCache<String, String> sReWrittenCache = new LruCache<>(200);

    /**
     * 降级后url的缓存
     */
    private static LruCache<String, String> sDegradeCache = new LruCache<>(200);

    static {
        // Rewrite sends down.example to down-sr.example; degrade sends that host and two others
        // back to down.example, and maps down.example to itself, so degrading a URL on that host
        // still rebuilds and caches it with the same host.
        mRewriteHostMap.put("down.example", "down-sr.example");
        mDegradeHostMap.put("down-sr.example", "down.example");
        mDegradeHostMap.put("static.example", "down.example");
        mDegradeHostMap.put("down-cdn.example", "down.example");
        mDegradeHostMap.put("down.example", "down.example");
    }

    /**
     * Swaps only the host for hostMap's value, keeping scheme, port and the encoded path, query
     * and fragment, then caches the result under the full original url so a repeat call skips
     * parsing. A missing host, or one that isn't a key, returns null and is not cached.
     */
    private String getTargetUrl(String url, ConcurrentHashMap<String, String> hostMap, LruCache<String, String> cache) {
        // An empty or null url comes back as given, without touching the cache.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String targetUrl = cache.get(url);
        if (null == targetUrl) {
            Uri uri = Uri.parse(url);
            if (uri.getHost() != null) {
                String targetHost = hostMap.get(uri.getHost());
                if (!TextUtils.isEmpty(targetHost)) {
                    String scheme = uri.getScheme();
                    String path = uri.getEncodedPath();
                    int port = uri.getPort();
                    String query = uri.getEncodedQuery();
                    String fragment = uri.getEncodedFragment();
                    DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                    sb.append(scheme).append("://").append(targetHost);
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
                    targetUrl = sb.toString();
                    cache.put(url, targetUrl);
                }
            }
        }
        return targetUrl;
    }

    @Override
    public boolean canDegradeHost(String url) {
        // True only when the host is an exact key of the degrade table, which is the same case in
        // which degradeHostUrl returns a URL rather than null.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null && uri.getHost() != null) {
                return mDegradeHostMap.containsKey(uri.getHost());
            }
        }
        return false;
    }

    @Override
    public boolean canRewrite(String url) {
        // Same test against the rewrite table, whose only key is down.example.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null && uri.getHost() != null) {
                return mRewriteHostMap.containsKey(uri.getHost());
            }
        }
        return false;
    }

    @Override
    public String degradeHostUrl(String originUrl) {
        return getTargetUrl(originUrl, mDegradeHostMap, sDegradeCache);
    }

    /**
     * Uses a cache separate from degrading, so one url can hold both a rewritten and a degraded
     * form.
     */
    @Override
    public String rewriteHostUrl(String originUrl) {
        return getTargetUrl(originUrl, mRewriteHostMap, sReWrittenCache);
    }

}
