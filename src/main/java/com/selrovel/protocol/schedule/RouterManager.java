/*
 * Keeps the routes (VIPs) used to connect: a per-network cache of edge items holding long and
 * short node lists with IPv6 variants, plus two small in-memory history lists used when no edge is
 * cached for the current network. Callers ask for one VIP or a ranked list; init lazily loads
 * saved edges, and a fresh lookup is requested when the cached edge is missing, expired by server
 * time or lacks IPv6 that the strategy wants. Lookups are throttled to one per 20 seconds unless
 * sync, go over the long connection first and fall back to HTTP, and their result lands in
 * applyDomains, which stores the edge, seeds the histories and saves up to ten edges. Connect
 * reports move URIs to the head or tail of the edge lists, count failures per URI and drop a URI
 * after repeated failures. Route state changes mostly run under this object's monitor, while the
 * lookup throttle and executor creation use the shared SYNC_LOCK.
 */
package com.selrovel.protocol.schedule;

import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.log.RealTimeLogger;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.ServerTimeUtil;
import com.selrovel.protocol.android.lws.ServerPubKeyManager;
import com.selrovel.protocol.connection.ConnectType;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.schedule.exception.RetryException;
import com.selrovel.protocol.schedule.strategy.AbstractIpStrategy;
import com.selrovel.protocol.schedule.strategy.IpStrategyBuilder;
import com.selrovel.protocol.schedule.strategy.Ipv4OnlyStrategy;
import com.selrovel.protocol.schedule.strategy.Ipv6OnlyStrategy;
import com.selrovel.protocol.thread.DefaultExecutor;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.NamedToggle;
import unnamed.Vip;

public class RouterManager implements IpScheduler {

    /**
     * Static lock shared by every instance; guards the check-and-set of lastLookupTime in
     * updateStrategy and the lazy creation of executor.
     */
    public static final Object SYNC_LOCK = new Object();

    public Extension extension;
    /**
     * Keyed by getNetworkKey; persistEdgeItems can replace the whole map with a trimmed copy, so a
     * caller holding the old map will not see later changes.
     */
    public Map<String /* network key */, EdgeItem> edgeItems = new ConcurrentHashMap<String, EdgeItem>();
    /**
     * Created lazily under SYNC_LOCK and created again once shut down; both lookup paths submit to
     * it through submitAndStop.
     */
    public IOExecutor executor;
    /**
     * Held by the HTTP lookup task for its whole run, so concurrent HTTP lookups apply their
     * results one at a time.
     */
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * SystemClock.elapsedRealtime of the last lookup that passed the throttle in updateStrategy; 0
     * until the first one passes.
     */
    public AtomicLong lastLookupTime = new AtomicLong(0);
    public SchedulerListener listener;
    public volatile boolean initialized = false;
    /**
     * Decides between IPv4 and IPv6 nodes; starts as IPv4-only, is rebuilt by IpStrategyBuilder in
     * init and onNetworkChanged, and is stepped by nextStrategy on failure reports.
     */
    public AbstractIpStrategy ipStrategy;
    /**
     * Failure counts per URI, shared across networks; incremented in recordConnectFailure and set
     * back to zero, not removed, on success.
     */
    public Map<URI, AtomicInteger> failCounts;

    /**
     * Fallback history of long-connection VIPs, used when no edge is cached for the current
     * network; mergeRoutes keeps at most four after a reorder.
     */
    public LinkedList<Vip> ipRoutes;
    /**
     * Same history for short connections, which ConnectType.SLAVER maps to.
     */
    public LinkedList<Vip> shortRoutes;
    /**
     * Names of edges that have already been given their one pass without IPv6 nodes; null until
     * the first such edge and reset to null in clear().
     */
    public Set<String> ipv6BlockedEdges;

    {
        ipStrategy = new Ipv4OnlyStrategy();
        ipRoutes = new LinkedList<Vip>();
        shortRoutes = new LinkedList<Vip>();
    }

    public RouterManager(Extension extension) {
        this.extension = extension;
        failCounts = new ConcurrentHashMap<URI, AtomicInteger>();
    }

    /**
     * Swaps in new empty lists instead of clearing, so a list a caller already holds is left as it
     * was.
     */
    public final void resetHistory() {
        ipRoutes = new LinkedList<Vip>();
        shortRoutes = new LinkedList<Vip>();
    }

    /**
     * Appends src onto dst in place and returns dst; a null or empty src returns dst unchanged
     * even when dst is null, and a null dst returns src itself. Duplicates are kept.
     */
    public final LinkedList<Vip> mergeRouteLists(LinkedList<Vip> dst, LinkedList<Vip> src) {
        if (src == null || src.isEmpty()) {
            return dst;
        }
        if (dst != null) {
            dst.addAll(src);
            return dst;
        }
        return src;
    }

    /**
     * A null snapshot is replaced by a fresh one. Example: a network named "dd_unknown" with a
     * non-empty ip gets a key built from the name, "-" and that ip; any other network, or one with
     * an empty ip, is keyed by its name alone.
     */
    public final String getNetworkKey(Network.State2 networkInfo) {
        if (networkInfo == null) {
            networkInfo = AndroidUtils.getNetworkSnapshot(null);
        }
        // unknown networks are told apart by their ip
        if ("dd_unknown".equals(networkInfo.name) && !StringUtils.isEmpty(networkInfo.ip)) {
            return StringUtils.concat(networkInfo.name, "-", networkInfo.ip);
        }
        return networkInfo.name;
    }

    public final EdgeItem getEdgeItem(String key) {
        return edgeItems.get(key);
    }

    /**
     * Reports whether an edge is cached for the current network, logging every cached edge when
     * not.
     */
    public final boolean hasRouting() {
        String name = getNetworkKey(AndroidUtils.getNetworkSnapshot(null));
        boolean hasKey;
        synchronized (this) {
            EdgeItem item = getEdgeItem(name);
            hasKey = item != null;
            if (!hasKey) {
                TraceLogger.infoFormatted("[RouterManager] hasRouting false, allEdges %s", name, edgeItems);
            }
        }
        return hasKey;
    }

    /**
     * 如果是需要拿 ipv6 地址的环境, 对于没拿到 ipv6 地址的边缘，只能用一次
     */
    public final boolean isIpv6Blocked(EdgeItem item, boolean shortVip) {
        if (item != null) {
            // Returns true when the strategy prefers IPv6, the chosen node kind has no IPv6 node
            // and the edge name is not yet recorded; the name is recorded at that moment. So the
            // first call for such an edge returns true and triggers a lookup, and later calls
            // return false and let its IPv4 nodes be used.
            boolean needIpv6 = ipStrategy.prefersIpv6();
            boolean ipv6Empty = shortVip ? item.isShortIPv6VipEmpty() : item.isIPv6Empty();
            boolean ipv6Allow = true;
            if (needIpv6 && ipv6Empty) {
                if (ipv6BlockedEdges != null && !ipv6BlockedEdges.isEmpty()) {
                    if (ipv6BlockedEdges.contains(item.name)) {
                        ipv6Allow = false;
                    }
                }
                if (ipv6Allow) {
                    if (ipv6BlockedEdges == null) {
                        ipv6BlockedEdges = new HashSet<String>();
                    }
                    ipv6BlockedEdges.add(item.name);
                }
            }
            if (needIpv6 && ipv6Empty && ipv6Allow) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the strategy's first VIP, or null when the filtered list is empty. If that VIP is
     * marked failed and others remain, it is removed from the passed list (often a history) yet
     * still returned, so the next call moves on to another entry.
     */
    public final synchronized Vip pickFirstRoute(List<Vip> routes) {
        Vip pick = null;
        List<Vip> apply = ipStrategy.applyStrategy(routes);
        if (apply != null && !apply.isEmpty()) {
            pick = apply.get(0);
            if (pick.isFailed() && apply.size() > 1) {
                routes.remove(pick);
            }
        }
        return pick;
    }

    /**
     * Same filtering as pickFirstRoute, without picking or removing anything.
     */
    public final synchronized List<Vip> selectRoutes(List<Vip> routes) {
        List<Vip> apply = ipStrategy.applyStrategy(routes);
        return apply;
    }

    /**
     * Rebuilds the chosen history without any copy of the given VIPs and swaps it in; if any given
     * VIP is absent the history is left as it is. Removal loops on indexOf because init can put
     * the same VIP into a history more than once.
     */
    public final void removeRoutes(List<Vip> vips, boolean isShort) {
        if (vips == null || vips.isEmpty()) {
            return;
        }
        LinkedList<Vip> routes = isShort ? shortRoutes : ipRoutes;
        if (routes.containsAll(vips)) {
            LinkedList<Vip> newHistory = new LinkedList<Vip>(routes);
            for (Vip vip : vips) {
                int index = newHistory.indexOf(vip);
                while (index != -1) {
                    newHistory.remove(index);
                    index = newHistory.indexOf(vip);
                }
            }
            if (isShort) {
                shortRoutes = newHistory;
            } else {
                ipRoutes = newHistory;
            }
        }
    }

    public final EdgeItem removeEdgeItem(String key) {
        return edgeItems.remove(key);
    }

    /**
     * Resolves one VIP for a network key. With a cached edge it takes the strategy's first node
     * and asks for a lookup if there is none, the edge is expired or IPv6 is wanted but absent;
     * without an edge it picks from the history and always requests a lookup, subject to the
     * throttle.
     */
    public final Vip getRoute(String name, List<Vip> history, boolean shortEdge) {
        Vip vip = null;
        boolean requireAladdin = false;
        synchronized (this) {
            EdgeItem item = getEdgeItem(name);
            if (item != null) {
                vip = toRoute(item, shortEdge);
                // A null expireTime counts as 0 and so as expired. Example: expireTime 1000 and
                // server time 1500 give -500, which is expired.
                boolean vipExpired = (vip == null) || ((item.expireTime == null ? 0L : item.expireTime) - ServerTimeUtil.getCurrentTime() <= 0);

                if (vipExpired) {
                    TraceLogger.infoFormatted("[RouterManager] reverseGetVip vip %s expired", vip);
                    requireAladdin = true;
                } else if (isIpv6Blocked(item, shortEdge)) {
                    TraceLogger.info("[RouterManager] ipv6 env need ipv6 addr");
                    requireAladdin = true;
                }
            } else {
                vip = pickFirstRoute(history);
                requireAladdin = true;
            }
        }
        // When no VIP was found, the edge is read again in case the lookup already filled it, and
        // an edge that is still expired is dropped, though a VIP taken from it is still returned.
        if (requireAladdin) {
            boolean allFail = vip == null;
            // allFail makes loadRoutesFromServer take the HTTP path directly instead of the long
            // connection.
            updateStrategy(false, allFail);
            if (allFail) {
                synchronized (this) {
                    EdgeItem item = getEdgeItem(name);
                    if (item != null) {
                        vip = toRoute(item, shortEdge);
                        long expireTime = item.expireTime == null ? 0L : item.expireTime;
                        if (expireTime - ServerTimeUtil.getCurrentTime() <= 0) {
                            removeEdgeItem(name);
                        }
                    }
                }
            }
        }
        return vip;
    }

    /**
     * List form of getRoute with the same expiry, IPv6 and fallback rules, over every candidate
     * node from toRouteList or the filtered history; an empty list counts as no VIP.
     */
    public final List<Vip> getRouteList(String name, List<Vip> history, boolean shortEdge) {
        boolean requireAladdin = false;
        List<Vip> vips = null;
        synchronized (this) {
            EdgeItem item = getEdgeItem(name);
            if (item != null) {
                vips = toRouteList(item, shortEdge);
                boolean vipExpired = (vips == null || vips.isEmpty()) || ((item.expireTime == null ? 0L : item.expireTime) - ServerTimeUtil.getCurrentTime() <= 0);

                if (vipExpired) {
                    TraceLogger.info("[RouterManager] reverseGetVip vip list over expired");
                    requireAladdin = true;
                } else if (isIpv6Blocked(item, shortEdge)) {
                    TraceLogger.info("[RouterManager] ipv6 env need ipv6 addr");
                    requireAladdin = true;
                }
            } else {
                vips = selectRoutes(history);
                requireAladdin = true;
            }
        }
        if (requireAladdin) {
            boolean allFail = vips == null || vips.isEmpty();
            updateStrategy(false, allFail);
            if (allFail) {
                synchronized (this) {
                    EdgeItem item = getEdgeItem(name);
                    if (item != null) {
                        vips = toRouteList(item, shortEdge);
                        long expireTime = item.expireTime == null ? 0L : item.expireTime;
                        if (expireTime - ServerTimeUtil.getCurrentTime() <= 0) {
                            removeEdgeItem(name);
                        }
                    }
                }
            }
        }
        return vips;
    }

    /**
     * Saves at most ten edges in EdgeItem's natural order; when there are more, the in-memory map
     * is replaced by the kept ten so the cached and saved sets match. With no edges nothing is
     * saved, so whatever was saved before stays.
     */
    public final void persistEdgeItems() {
        if (edgeItems.isEmpty()) {
            return;
        }
        ArrayList<EdgeItem> edges = new ArrayList<EdgeItem>(edgeItems.values());
        Collections.sort(edges);
        List<EdgeItem> list = edges;
        if (edges.size() > 10) {
            list = edges.subList(0, 10);
            ConcurrentHashMap<String, EdgeItem> map = new ConcurrentHashMap<String, EdgeItem>();
            for (EdgeItem item : list) {
                map.put(item.name, item);
            }
            edgeItems = map;
        }
        EdgeItems item = new EdgeItems();
        item.edgeItems = list;
        AndroidUtils.saveEdges(item);
    }

    /**
     * Turns the strategy's first pick among the edge's IPv4 and IPv6 nodes into a VIP with the
     * edge's expiry (null as 0), passing the toggle's enabled flag where buildRoutes passes the
     * IPv6 flag. A name URI.create rejects gives null after the stack trace is printed.
     */
    public final Vip toRoute(EdgeItem edgeItem, boolean shortEdge) {
        NamedToggle toggle = null;
        if (shortEdge) {
            toggle = ipStrategy.selectFirstIp(edgeItem.shortNodes, edgeItem.shortIpv6List);
        }
        else {
            toggle = ipStrategy.selectFirstIp(edgeItem.ipNodes, edgeItem.ipv6List);
        }
        if (toggle != null) {
            try {
                return new Vip(URI.create(toggle.getName()),
                        edgeItem.expireTime == null ? 0L : edgeItem.expireTime,
                        toggle.isEnabled());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same conversion for every candidate; null toggles and unparsable names are skipped, so the
     * list can be shorter than the candidates or empty. Returns null for a null edge or no
     * candidates.
     */
    public final List<Vip> toRouteList(EdgeItem edgeItem, boolean shortEdge) {
        if (edgeItem != null) {
            List<NamedToggle> toggles = null;
            if (shortEdge) {
                toggles = ipStrategy.buildCandidates(edgeItem.shortNodes, edgeItem.shortIpv6List);
            }
            else {
                toggles = ipStrategy.buildCandidates(edgeItem.ipNodes, edgeItem.ipv6List);
            }
            if (toggles != null && !toggles.isEmpty()) {
                ArrayList<Vip> list = new ArrayList<Vip>(toggles.size());
                for (NamedToggle r : toggles) {
                    Vip entry = null;
                    if (r == null) {
                        continue;
                    }
                    try {
                        entry = new Vip(URI.create(r.getName()),
                                edgeItem.expireTime == null ? 0L : edgeItem.expireTime,
                                r.isEnabled());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (entry != null) {
                        list.add(entry);
                    }
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Parses node strings into VIPs that share one expiry (null as 0) and IPv6 flag, skipping
     * empty strings and logging ones URI.create rejects; returns an empty list rather than null.
     */
    public final LinkedList<Vip> buildRoutes(List<String> nodes, Long expire, boolean ipv6) {
        if (nodes != null && !nodes.isEmpty()) {
            LinkedList<Vip> list = new LinkedList<Vip>();
            for (String node : nodes) {
                if (TextUtils.isEmpty(node)) {
                    continue;
                }
                try {
                    URI uri = URI.create(node);
                    Vip vip = new Vip(uri, expire == null ? 0L : expire, ipv6);
                    list.add(vip);
                    TraceLogger.infoFormatted("[RouterManager] init, ip node vip %s", vip);
                } catch (Exception e) {
                    TraceLogger.errorWithThrowable("[RouterManager] init, create vip err " + node, e);
                }
            }
            return list;
        }
        else {
            return new LinkedList<Vip>();
        }
    }

    @Override
    public boolean isEnabled() {
        // Returns true while the last lookup is under 20 seconds old. Example: lastLookupTime
        // 100000 and now 115000 give 15000, so true.
        long intervalTime = SystemClock.elapsedRealtime() - lastLookupTime.get();
        boolean tooFrequently = intervalTime < 20000L;
        if (tooFrequently) {
            TraceLogger.error("[RouterManager] askAladdin too frequently " + intervalTime);
        }
        return tooFrequently;
    }

    @Override
    public void reportUriFailure(URI uri, boolean shortEdge, boolean changeStrategy) {
        Network.State2 networkInfo = AndroidUtils.getNetworkSnapshot(null);
        // Failures reported with no network are ignored, so being offline does not count against a
        // URI.
        if (networkInfo.type.equals(Network.Type.NONE)) {
            return;
        }
        // A host containing ':' is taken as an IPv6 literal. Under an IPv6-only strategy only an
        // IPv6 failure may step the strategy, so IPv4 failures cannot move it off IPv6-only.
        boolean reportIpv6 = uri.getHost() != null && uri.getHost().contains(":");
        boolean ipv6Match = !(ipStrategy instanceof Ipv6OnlyStrategy) || reportIpv6;
        if (changeStrategy && ipv6Match) {
            ipStrategy = ipStrategy.nextStrategy();
        }
        synchronized (this) {
            Vip failUri = new Vip(uri, 0L, reportIpv6);
            // The fail count and edge order change even for URIs not in the history;
            // changeStrategy also decides whether the edges are saved.
            recordConnectFailure(networkInfo, failUri, shortEdge, changeStrategy);
            LinkedList<Vip> history = shortEdge ? shortRoutes : ipRoutes;
            int index = history.indexOf(failUri);
            if (index < 0) {
                return;
            }
            // Takes the IPv6 flag from the stored entry before the VIP is moved.
            failUri.ipv6 = history.get(index).isIpv6();
            if (shortEdge) {
                // recordConnectFailure has already counted this failure, so a count of 2 means the
                // second short failure; the URI then leaves the history instead of moving to its
                // tail.
                AtomicInteger failCount = failCounts.get(uri);
                if (failCount != null && failCount.get() >= 2) {
                    removeRoutes(Collections.singletonList(failUri), shortEdge);
                    return;
                }
            }
            // Otherwise the URI goes to the tail of its history so other entries are tried first.
            mergeRoutes(Collections.singletonList(failUri), false, false, shortEdge);
        }

    }

    @Override
    public synchronized void updateVipCache(List<Vip> vips, boolean isShort) {
        // Moves the given VIPs to the head of the history, only when all of them are already in
        // it.
        mergeRoutes(vips, true, false, isShort);
    }

    @Override
    public synchronized void clear() {
        // Forgets cached edges, histories and IPv6 records in memory; saved edges stay unless
        // clear(true) is used.
        edgeItems.clear();
        resetHistory();
        if (ipv6BlockedEdges != null) {
            ipv6BlockedEdges.clear();
            ipv6BlockedEdges = null;
        }
    }

    @Override
    public void reportUriSuccess(URI uri, boolean isShort) {
        Network.State2 networkInfo = AndroidUtils.getNetworkSnapshot(null);
        synchronized (this) {
            boolean isIpv6 = uri.getHost() != null && uri.getHost().contains(":");
            Vip successUri = new Vip(uri, 0L, isIpv6);
            // Resets the fail count and moves the URI to the head of its edge list; the history is
            // reordered only when it holds the URI.
            recordConnectSuccess(networkInfo, successUri, isShort);
            LinkedList<Vip> history = isShort ? shortRoutes : ipRoutes;
            int index = history.indexOf(successUri);
            if (index < 0) {
                return;
            }
            mergeRoutes(Collections.singletonList(successUri), true, false, isShort);
        }
    }

    @Override
    public Vip getBestVipByDomain(boolean shortEdge) {
        // Loads saved edges on the first call only.
        init();
        Network.State2 networkInfo = AndroidUtils.getNetworkSnapshot(null);
        // Without a named network no edge key exists, so the history is used directly and no
        // lookup is requested.
        if (StringUtils.isEmpty(networkInfo.name) || networkInfo.type == Network.Type.NONE) {
            Vip entry = pickFirstRoute(shortEdge ? shortRoutes : ipRoutes);
            return entry;
        }
        if (shortEdge) {
            return getRoute(getNetworkKey(networkInfo), shortRoutes, true);
        }
        return getRoute(getNetworkKey(networkInfo), ipRoutes, false);
    }

    @Override
    public void onNetworkChanged() {
        // Picks a strategy for the new network; cached edges and histories stay, since edges are
        // keyed per network.
        ipStrategy = IpStrategyBuilder.createStrategy();
        TraceLogger.infoFormatted("[onNetworkChanged] ipStrategy is %s", ipStrategy.getName());
    }

    @Override
    public Vip getBestVipByType(ConnectType type) {
        // Only MASTER and SLAVER have routes; SLAVER uses the short lists.
        if (type != ConnectType.MASTER && type != ConnectType.SLAVER) {
            return null;
        }
        return getBestVipByDomain(type == ConnectType.SLAVER);
    }

    @Override
    public void updateStrategy(boolean isSync, boolean fallbackToTcpBootstrap) {
        try {
            long curr = SystemClock.elapsedRealtime();
            // The check and the set happen under one lock so two callers cannot both pass. A sync
            // call always passes and restarts the interval. Example: last at 100000, now 115000,
            // not sync gives 15000 < 20000, so no lookup.
            synchronized (RouterManager.SYNC_LOCK) {
                long diff = curr - lastLookupTime.get();
                if (!(isSync || diff >= 20 * 1000)) {
                    TraceLogger.infoFormatted("[RouterManager] askAladdin interval %d less than %d", diff, 20 * 1000L);
                    return;
                }

                lastLookupTime.set(curr);
            }

            // The interval is restarted before the lookup runs, so a lookup that fails still
            // blocks another for 20 seconds; exceptions are logged and swallowed so callers keep
            // what they have.
            loadRoutesFromServer(isSync, fallbackToTcpBootstrap);
        }
        catch (Exception e) {
            TraceLogger.errorWithThrowable("[RouteManager] loadFromServer failed to lookup lws uri", e);
        }
    }

    @Override
    public int getIpStackType() {
        return ipStrategy.getStackType();
    }

    @Override
    public synchronized void init() {
        if (initialized) {
            return;
        }
        // The flag is set before loading, so a failed or empty load is not retried on later calls.
        ipStrategy = IpStrategyBuilder.createStrategy();
        initialized = true;
        EdgeItems edgeItems_ = AndroidUtils.loadEdges();
        if (edgeItems_ == null) {
            return;
        }
        List<EdgeItem> edges = edgeItems_.edgeItems;
        if (edges == null || edges.isEmpty()) {
            return;
        }

        boolean initKeyDone = false;
        boolean alreadyHasIpv6Edges = false;
        // Only the first valid saved edge seeds the histories (IPv4 then IPv6 nodes, for long and
        // short); every valid edge is cached under its name.
        for (EdgeItem edge : edges) {
            if (edge == null || edge.name == null) {
                continue;
            }
            if (!initKeyDone) {
                if (edge.ipNodes != null && !edge.ipNodes.isEmpty()) {
                    LinkedList<Vip> ipHistory = buildRoutes(edge.ipNodes, edge.expireTime, false);
                    ipRoutes = mergeRouteLists(ipRoutes, ipHistory);
                }
                if (edge.ipv6List != null && !edge.ipv6List.isEmpty()) {
                    alreadyHasIpv6Edges = true;
                    LinkedList<Vip> ipv6History = buildRoutes(edge.ipv6List, edge.expireTime, true);
                    ipRoutes = mergeRouteLists(ipRoutes, ipv6History);
                }
                if (edge.shortNodes != null && !edge.shortNodes.isEmpty()) {
                    LinkedList<Vip> ipHistory = buildRoutes(edge.shortNodes, edge.expireTime, false);
                    shortRoutes = mergeRouteLists(shortRoutes, ipHistory);
                }
                if (edge.shortIpv6List != null && !edge.shortIpv6List.isEmpty()) {
                    alreadyHasIpv6Edges = true;
                    LinkedList<Vip> ipv6History = buildRoutes(edge.shortIpv6List, edge.expireTime, true);
                    shortRoutes = mergeRouteLists(shortRoutes, ipv6History);
                }
                initKeyDone = true;
            }
            this.edgeItems.put(edge.name, edge);
            TraceLogger.infoFormatted("[RouterManager] init, init %s done", edge.name);
        }
        // When IPv6 is preferred, a cached edge for the current network missing either kind of
        // IPv6 node wipes all in-memory routes so a lookup refills them; with no such edge and no
        // IPv6 nodes in the seeded histories, only the histories are dropped.
        if (ipStrategy.prefersIpv6()) {
            String networkKey = getNetworkKey(AndroidUtils.getActiveNetworkSnapshot(null, false, true));
            if (!TextUtils.isEmpty(networkKey)) {
                EdgeItem edge = edgeItems.get(networkKey);
                if (edge != null) {
                    boolean isShortIpv6VipEmpty = edge.isShortIPv6VipEmpty();
                    boolean isIpv6Empty = edge.isIPv6Empty();
                    if (isShortIpv6VipEmpty || isIpv6Empty) {
                        TraceLogger.infoFormatted("[RouterManager] clear cause of ipv6 for %s", networkKey);
                        clear();
                    }
                } else {
                    if (!alreadyHasIpv6Edges) {
                        TraceLogger.infoFormatted("[RouterManager] clear history for %s", networkKey);
                        resetHistory();
                    }
                }
            }
        }

        initialized = true;
    }

    @Override
    public synchronized void reportUriInvalid(URI uri, boolean shortEdge) {
        boolean isIpv6 = uri.getHost() != null && uri.getHost().contains(":");
        // Unlike a failure, an invalid URI is removed from history and edge at once, whatever its
        // count; List.remove drops only the first equal entry.
        Vip failUri = new Vip(uri, 0L, isIpv6);
        if (shortEdge) {
            shortRoutes.remove(failUri);
        } else {
            ipRoutes.remove(failUri);
        }
        Network.State2 networkInfo = AndroidUtils.getNetworkSnapshot(null);
        String name = getNetworkKey(networkInfo);
        EdgeItem edgeItem = getEdgeItem(name);
        if (edgeItem != null) {
            if (shortEdge) {
                edgeItem.removeShortVip(uri.toString(), failUri.ipv6);
            } else {
                edgeItem.removeVip(uri.toString(), failUri.ipv6);
            }

            // The edge is dropped only when both isEmpty for this list kind and isAllEmpty hold.
            boolean isEdgeEmpty = edgeItem.isEmpty(shortEdge, failUri.ipv6) && edgeItem.isAllEmpty();
            if (isEdgeEmpty) {
                removeEdgeItem(name);
            }

            // Without this switch the saved copy keeps the URI until some other call saves the
            // edges.
            if (LWPSwitch.isRouteSaveOpt()) {
                TraceLogger.error("Uri invalid, remove and save");
                persistEdgeItems();
            }
        }
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public List<Vip> getVipsByType(ConnectType type) {
        if (type != ConnectType.MASTER && type != ConnectType.SLAVER) {
            return null;
        }
        return getVipsByDomain(type == ConnectType.SLAVER);
    }

    @Override
    public void registerListener(SchedulerListener listener) {
        this.listener = listener;
    }

    @Override
    public List<Vip> getVipsByDomain(boolean shortEdge) {
        init();
        Network.State2 networkInfo = AndroidUtils.getNetworkSnapshot(null);
        LinkedList<Vip> history = shortEdge ? shortRoutes : ipRoutes;
        // With no named network the filtered history is returned and no lookup is requested.
        if (StringUtils.isEmpty(networkInfo.name) || networkInfo.type == Network.Type.NONE) {
            return selectRoutes(history);
        }
        return getRouteList(getNetworkKey(networkInfo), history, shortEdge);
    }

    public final synchronized void applyDomains(Domains domains) {
        if (domains == null || domains.getRoutes() == null) {
            return;
        }
        // Only the route VipParser.findV3Route returns is used, and only when it has IPv4 nodes;
        // otherwise nothing changes and nothing is saved.
        Network.State2 networkInfo = AndroidUtils.getNetworkSnapshot(null);
        Domains.Route v3Route = VipParser.findV3Route(domains);
        if (v3Route != null && v3Route.getIpNodes() != null && !v3Route.getIpNodes().isEmpty()) {
            long currentTime = ServerTimeUtil.getCurrentTime();
            // The new edge replaces any edge for the network current when the result arrives. The
            // getters paired in each edge field below match the pairs passed to buildRoutesAll
            // further down; change them together.
            EdgeItem edgeItem = new EdgeItem();
            edgeItem.name = getNetworkKey(networkInfo);
            edgeItem.ipNodes = v3Route.getIpNodes();
            edgeItem.expireTime = v3Route.getTtl();
            edgeItem.shortNodes = v3Route.getIpv6List();
            edgeItem.lastLoginTime = currentTime;
            edgeItem.ipv6List = v3Route.getShortIpv6List();
            edgeItem.shortIpv6List = v3Route.getShortNodes();

            edgeItems.put(edgeItem.name, edgeItem);
            // Example: ttl 5000 and server time 6000 give -1000, so the long history is emptied,
            // while the new edge is still stored and saved.
            boolean isExpire = (v3Route.getTtl() - currentTime) <= 0;
            TraceLogger.infoFormatted("[RouterManager] addRouters %s <=> vip: %s shortVip: %s  v6vip: %s v6short: %s, expire at %d, isExpire %s",
                    edgeItem.name, v3Route.getIpNodes(), v3Route.getIpv6List(), v3Route.getShortIpv6List(), v3Route.getShortNodes(), v3Route.getTtl(), isExpire);
            if (isExpire) {
                TraceLogger.infoFormatted("[RouterManager] addRouters %s expired, clear all history ips", edgeItem.name);
                ipRoutes.clear();
            } else {
                // Histories are seeded only when one of them is empty, and then both are replaced
                // wholesale; otherwise the order earned from past reports is kept.
                if (ipRoutes.isEmpty() || shortRoutes.isEmpty()) {
                    TraceLogger.info("[RouterManager] addRouters update history");
                    List<Vip> ipVips = RouteUtils.buildRoutesAll(v3Route.getIpNodes(), v3Route.getShortIpv6List(), v3Route.getTtl());
                    mergeRoutes(ipVips, true, true, false);
                    List<Vip> shortVips = RouteUtils.buildRoutesAll(v3Route.getIpv6List(), v3Route.getShortNodes(), v3Route.getTtl());
                    mergeRoutes(shortVips, true, true, true);
                }
            }
            // The edges and the route's suits are saved on every accepted result.
            persistEdgeItems();
            ServerPubKeyManager.saveSuits(v3Route.getSuits());
            return;
        }
    }

    public final void mergeRoutes(List<Vip> newRoutes, boolean first, boolean replaceAll, boolean shortEdge) {
        if (newRoutes == null || newRoutes.isEmpty()) {
            return;
        }
        // With replaceAll the history becomes an uncapped copy of newRoutes. Otherwise each given
        // VIP is removed wherever it occurs and put back once at the head or tail, then the list
        // is cut to four. Example: [A,B,C,D,E] with [C] and first true gives [C,A,B,D,E], cut to
        // [C,A,B,D].
        final int MAX_HISNUM = 4;
        LinkedList<Vip> newHistory;
        if (replaceAll) {
            newHistory = new LinkedList<Vip>(newRoutes);
        } else {
            LinkedList<Vip> history = shortEdge ? shortRoutes : ipRoutes;
            // only routes that are all still in the history are reordered
            if (!history.containsAll(newRoutes)) {
                return;
            }
            newHistory = new LinkedList<Vip>(history);
            for (Vip r : newRoutes) {
                int index = newHistory.indexOf(r);
                while (index != -1) {
                    newHistory.remove(index);
                    index = newHistory.indexOf(r);
                }
                if (first) {
                    newHistory.addFirst(r);
                } else {
                    newHistory.addLast(r);
                }
            }
            if (newHistory.size() > MAX_HISNUM) {
                newHistory = new LinkedList<Vip>(newHistory.subList(0, MAX_HISNUM));
            }
        }
        // An empty result never replaces the current list.
        if (!newHistory.isEmpty()) {
            if (shortEdge) {
                shortRoutes = newHistory;
            } else {
                ipRoutes = newHistory;
            }
        }
    }

    public final void recordConnectFailure(Network.State2 networkInfo, Vip uri, boolean shortEdge, boolean persist) {
        if (uri == null || uri.getUri() == null) {
            return;
        }
        if (networkInfo == null) {
            networkInfo = AndroidUtils.getNetworkSnapshot(null);
        }
        URI srcUri = uri.getUri();
        // The count is kept even when no edge exists for this network.
        AtomicInteger failCount = failCounts.get(srcUri);
        if (failCount == null) {
            failCount = new AtomicInteger();
            failCounts.put(srcUri, failCount);
        }
        int failNum = failCount.incrementAndGet();
        String name = getNetworkKey(networkInfo);
        EdgeItem edgeItem = getEdgeItem(name);
        if (edgeItem != null) {
            // Long nodes get three tries and short ones two. Example: a short URI's first failure
            // counts 1 < 2 and moves it to the tail; its second counts 2 and removes it from the
            // edge.
            final int MAX_FAIL_NUM = shortEdge ? 2 : 3;
            if (failNum < MAX_FAIL_NUM) {
                if (shortEdge) {
                    edgeItem.moveShortVipToTail(srcUri.toString(), uri.isIpv6());
                } else {
                    edgeItem.moveToTail(srcUri.toString(), uri.isIpv6());
                }
            } else {
                if (shortEdge) {
                    edgeItem.removeShortVip(srcUri.toString(), uri.isIpv6());
                } else {
                    edgeItem.removeVip(srcUri.toString(), uri.isIpv6());
                }
                boolean isEdgeEmpty = edgeItem.isEmpty(shortEdge, uri.isIpv6()) && edgeItem.isAllEmpty();
                if (isEdgeEmpty) {
                    removeEdgeItem(name);
                }
            }

            // reportUriFailure passes changeStrategy as persist.
            if (persist && LWPSwitch.isRouteSaveOpt()) {
                TraceLogger.error("Connect fail, move or remove and save");
                persistEdgeItems();
            }
        }
    }

    public final void recordConnectSuccess(Network.State2 networkInfo, Vip uriWrapper, boolean shortEdge) {
        if (uriWrapper == null || uriWrapper.getUri() == null) {
            return;
        }
        if (networkInfo == null) {
            networkInfo = AndroidUtils.getNetworkSnapshot(null);
        }
        URI srcUri = uriWrapper.getUri();
        // Only an existing count is reset; a URI that never failed gets no entry.
        if (failCounts.containsKey(srcUri)) {
            failCounts.get(srcUri).set(0);
        }
        String name = getNetworkKey(networkInfo);
        EdgeItem edgeItem = getEdgeItem(name);
        if (edgeItem != null) {
            if (shortEdge) {
                edgeItem.moveShortVipToFirst(srcUri.toString(), uriWrapper.isIpv6());
            } else {
                edgeItem.moveToFirst(srcUri.toString(), uriWrapper.isIpv6());
            }
        }
    }

    public final void requestRoutesOverHttp(boolean isSync) throws Exception {
        // Counted down in finally, so a waiting caller is released on success or failure.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        synchronized (RouterManager.SYNC_LOCK) {
            if (executor == null || executor.isShutdown()) {
                executor = new DefaultExecutor();
            }
        }
        executor.submitAndStop(new IOExecutor.Task2("http-lookup", 0L, 0L) {
            @Override
            public void run() {
                try {
                    lock.lock();
                    // The lookup URI is built by extension from the IPv6 preference and handed to
                    // listener.onError before the request.
                    URI aladdinUri = extension.buildUri(ipStrategy.prefersIpv6());
                    if (listener != null) {
                        listener.onError(aladdinUri.toString());
                    }
                    TraceLogger.infoFormatted("[RouterManager] askAladdin url %s", aladdinUri);
                    // Fetched with a 4000 ms value passed to the fetch; applyDomains ignores a
                    // null result.
                    applyDomains(RouteUtils.fetchDomainsOverHttp(aladdinUri, 4000, extension));
                    if (listener != null) {
                        listener.onStatusChanged(true, false);
                    }
                } catch (Throwable e) {
                    TraceLogger.errorWithThrowable("[RouterManager] askAladdin load from server error",
                            e);
                    Network.State2 networkInfo = AndroidUtils.getNetworkSnapshotWith(null, true);
                    // Errors go to the real-time log only when a network exists; the listener
                    // learns whether a RetryException caused the failure.
                    if (Network.Type.NONE != networkInfo.type) {
                        RealTimeLogger.sendError("route", null,
                                e);
                    }
                    if (listener != null) {
                        listener.onStatusChanged(false, e instanceof RetryException);
                    }
                } finally {
                    countDownLatch.countDown();
                    lock.unlock();
                }
            }
        });
        // A sync caller waits at most 4000 ms and then returns whether or not the lookup has
        // finished.
        if (isSync) {
            countDownLatch.await(4000L, TimeUnit.MILLISECONDS);
        }
    }

    public final void loadRoutesFromServer(boolean isSync, boolean fallbackToTcpBootstrap) throws Exception {
        boolean hasRouting = hasRouting();
        // Only a non-sync, non-forced call tries the long connection first, with LookupCallback
        // falling back to HTTP on a null result; sync or forced calls go straight to HTTP.
        if (!(isSync || fallbackToTcpBootstrap)) {
            TraceLogger.infoFormatted("[RouterManager] askAladdin by lwp, hasRouting %s", hasRouting);
            // 尝试使用长链接通道
            if (listener != null) {
                listener.onError("/r/Aladdin/lookup");
            }
            synchronized (RouterManager.SYNC_LOCK) {
                if (executor == null || executor.isShutdown()) {
                    executor = new DefaultExecutor();
                }
            }
            // isSync is always false on this path, so the callback's HTTP fallback does not wait.
            executor.submitAndStop(new LwpLookupTask(this, "lwp-lookup", isSync));
            return;
        }
        TraceLogger.infoFormatted("[RouterManager] askAladdin task post, hasRouting %s, sync %s force %s", hasRouting, isSync,
                fallbackToTcpBootstrap);
        requestRoutesOverHttp(isSync);
    }

    @Override
    public void clear(boolean removeEdgeCache) {
        clear();
        // Also removes the saved edges through AndroidUtils.
        if (removeEdgeCache) {
            AndroidUtils.clearEdgesCache();
        }
    }
}
