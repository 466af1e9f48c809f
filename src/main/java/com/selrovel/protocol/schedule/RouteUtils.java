package com.selrovel.protocol.schedule;

import android.text.TextUtils;

import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.schedule.exception.RetryException;
import com.selrovel.protocol.schedule.strategy.AbstractIpStrategy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ValueConsumer2;
import unnamed.Vip;

/**
 * Helpers of the route lookup (aladdin): building {@link Vip} lists from the answer's node
 * lists, fetching the answer over HTTP, reading a response body.
 */
public final class RouteUtils {
    private RouteUtils() {
    }

    /**
     * The IPv4 nodes then the IPv6 nodes as routes expiring at ttl; empty and unparsable nodes are
     * skipped. Never null.
     */
    public static List<Vip> buildRoutesAll(List<String> ipv4Nodes, List<String> ipv6Nodes, long ttl) {
        List<Vip> vips = new ArrayList<Vip>();
        addRoutes(vips, ipv4Nodes, ttl, false);
        addRoutes(vips, ipv6Nodes, ttl, true);
        return vips;
    }

    private static void addRoutes(List<Vip> out, List<String> nodes, long ttl, boolean ipv6) {
        if (nodes == null) {
            return;
        }
        for (String node : nodes) {
            if (TextUtils.isEmpty(node)) {
                continue;
            }
            try {
                out.add(new Vip(URI.create(node), ttl, ipv6));
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("[RouteUtils] bad route node " + node, e);
            }
        }
    }

    /**
     * Asks aladdin over the long link. No request over the link is known here (GUESS), so the
     * callback gets null at once, which LookupCallback answers with the HTTP lookup.
     */
    public static void lookupAladdinByLwp(Extension extension, AbstractIpStrategy strategy, Object extra,
            ValueConsumer2<Domains> callback) {
        if (callback != null) {
            callback.apply(null);
        }
    }

    /**
     * GETs the aladdin URI and parses the answer. A non-200 status or an empty body throws
     * {@link RetryException}; an unreadable body throws the parse error.
     */
    public static Domains fetchDomainsOverHttp(URI uri, int timeoutMillis, Extension extension) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) uri.toURL().openConnection();
        try {
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setRequestMethod("GET");
            conn.setUseCaches(false);
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new RetryException("aladdin http status " + status, status);
            }
            InputStream input = conn.getInputStream();
            String body;
            try {
                body = readString(input);
            } finally {
                input.close();
            }
            if (TextUtils.isEmpty(body)) {
                throw new RetryException("aladdin empty answer", status);
            }
            return parseDomains(body);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The answer's JSON, keyed by {@link Domains}' field names (GUESS): {"routes": [{"domain",
     * "ttl", "ipNodes", "shortNodes", "ipv6List", "shortIpv6List", "suits": [{"domain", "ip"}]}]}.
     */
    public static Domains parseDomains(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        Domains domains = new Domains();
        List<Domains.Route> routes = new ArrayList<Domains.Route>();
        JSONArray array = root.optJSONArray("routes");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                Domains.Route route = new Domains.Route();
                route.setDomain(o.optString("domain", null));
                route.setTtl(o.optLong("ttl", 0L));
                route.setIpNodes(strings(o.optJSONArray("ipNodes")));
                route.setShortNodes(strings(o.optJSONArray("shortNodes")));
                route.setIpv6List(strings(o.optJSONArray("ipv6List")));
                route.setShortIpv6List(strings(o.optJSONArray("shortIpv6List")));
                List<Domains.Suit> suits = new ArrayList<Domains.Suit>();
                JSONArray suitArray = o.optJSONArray("suits");
                if (suitArray != null) {
                    for (int j = 0; j < suitArray.length(); j++) {
                        JSONObject s = suitArray.optJSONObject(j);
                        if (s != null) {
                            Domains.Suit suit = new Domains.Suit();
                            suit.setDomain(s.optString("domain", null));
                            suit.setIp(s.optString("ip", null));
                            suits.add(suit);
                        }
                    }
                }
                route.setSuits(suits);
                routes.add(route);
            }
        }
        domains.setRoutes(routes);
        return domains;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<String>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String s = array.optString(i, null);
                if (s != null) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    /** The whole stream as UTF-8 text (the caller closes it). */
    public static String readString(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = input.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
