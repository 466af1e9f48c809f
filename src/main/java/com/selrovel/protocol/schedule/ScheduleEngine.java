package com.selrovel.protocol.schedule;

import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.connection.ConnectType;
import com.selrovel.protocol.thread.IOExecutor;

import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import unnamed.ExtensionScheduleFactory;
import unnamed.Vip;

/**
 * The long link's route scheduler: hands out the URIs of each connect type (master, slaver,
 * QUIC) from an {@link IpScheduler} (a {@link RouterManager} by default, see
 * {@link ExtensionScheduleFactory}) and feeds the connections' outcomes back to it.
 *
 * <p>Written from its callers (the lwp connections, LwpManager, the transmissions, BackupProxy
 * and NetworkHealthMonitor); the engine mode is LwpManager's third constructor argument, the
 * inverse of the Gaea gray mode: with it off the scheduler is not asked for fresh routes (Gaea
 * schedules), only for the routes it already has.
 */
public class ScheduleEngine {

    /**
     * What the transmission listens for: a route description for the traffic listeners, and a
     * change of the routes (nolongerUsed: the current link's route is no longer among them).
     */
    public interface RouteEventListener {
        void onRouteInfo(String info);

        void onRoutesChanged(boolean nolongerUsed);
    }

    /** Empty {@link RouteEventListener}; callers override what they need. */
    public static class RouteEventListenerAdapter implements RouteEventListener {
        @Override
        public void onRouteInfo(String info) {
        }

        @Override
        public void onRoutesChanged(boolean nolongerUsed) {
        }
    }

    public final IOExecutor executor;
    public final Extension extension;
    public final IpScheduler scheduler;
    /** LwpManager's third argument: true unless Gaea schedules (gray mode). */
    public final boolean engineMode;
    /** Round-robin position of {@link #nextUri} per connect type. */
    public final Map<ConnectType, Integer> cursors = new EnumMap<ConnectType, Integer>(ConnectType.class);
    public volatile RouteEventListener routeListener;
    public volatile AladdinUpdateSetting updateSetting = new AladdinUpdateSetting();
    public volatile boolean paused;

    public ScheduleEngine(IOExecutor executor, Extension extension, boolean engineMode) {
        this(executor, extension, engineMode, ExtensionScheduleFactory.createDefaultScheduler(extension));
    }

    public ScheduleEngine(IOExecutor executor, Extension extension, boolean engineMode, IpScheduler scheduler) {
        this.executor = executor;
        this.extension = extension;
        this.engineMode = engineMode;
        this.scheduler = scheduler;
        scheduler.registerListener(new IpScheduler.SchedulerListener() {
            @Override
            public void onStatusChanged(boolean enabled, boolean useRegex) {
                RouteEventListener l = routeListener;
                if (l != null) {
                    // A scheduler that turned off no longer backs the current route.
                    l.onRoutesChanged(!enabled);
                }
            }

            @Override
            public void onError(String message) {
                RouteEventListener l = routeListener;
                if (l != null) {
                    l.onRouteInfo(message);
                }
            }
        });
    }

    /**
     * An engine over the same scheduler in the common (non-Gaea) mode, for the QUIC link and the
     * transmissions that always schedule themselves.
     */
    public ScheduleEngine createCommonEngine(boolean engineMode) {
        if (engineMode == this.engineMode) {
            return this;
        }
        ScheduleEngine engine = new ScheduleEngine(executor, extension, engineMode, scheduler);
        engine.routeListener = routeListener;
        return engine;
    }

    public void setRouteListener(RouteEventListener listener) {
        this.routeListener = listener;
    }

    /** True once the scheduler has routes to hand out. */
    public boolean isReady() {
        return scheduler.isEnabled() && scheduler.isPrepared();
    }

    /** The number of routes known (ConnectionStats' engine state); 0 without any. */
    public int getRouteCount() {
        int count = 0;
        for (ConnectType type : ConnectType.values()) {
            List<Vip> vips = scheduler.getVipsByType(type);
            if (vips != null) {
                count += vips.size();
            }
        }
        return count;
    }

    /** The best URI for the connect type, or null when the scheduler has none. */
    public URI getUri(ConnectType type) {
        ensureInit();
        Vip vip = scheduler.getBestVipByType(type);
        return vip != null ? vip.getUri() : null;
    }

    /** Every URI of the connect type, best first (never null). */
    public List<URI> getUris(ConnectType type) {
        ensureInit();
        List<Vip> vips = scheduler.getVipsByType(type);
        if (vips == null || vips.isEmpty()) {
            return Collections.emptyList();
        }
        List<URI> uris = new ArrayList<URI>(vips.size());
        for (Vip vip : vips) {
            if (vip != null && vip.getUri() != null && !uris.contains(vip.getUri())) {
                uris.add(vip.getUri());
            }
        }
        return uris;
    }

    /** The next URI of the connect type in turn (the builder's retry walk), or null. */
    public synchronized URI nextUri(ConnectType type) {
        List<URI> uris = getUris(type);
        if (uris.isEmpty()) {
            return null;
        }
        Integer at = cursors.get(type);
        int index = at == null ? 0 : at;
        URI uri = uris.get(index % uris.size());
        cursors.put(type, (index + 1) % uris.size());
        return uri;
    }

    /** A link over the URI came up (shortEdge: a backup / slave link). */
    public void reportSuccess(URI uri, boolean shortEdge) {
        if (uri != null) {
            scheduler.reportUriSuccess(uri, shortEdge);
        }
    }

    /** A link over the URI failed to connect. */
    public void reportFailure(URI uri, boolean shortEdge) {
        if (uri != null) {
            scheduler.reportUriFailure(uri, shortEdge, true);
        }
    }

    /** The builder gave up on the URI: counted as a connect failure. */
    public void markFailed(URI uri, boolean isSlave) {
        if (uri != null) {
            scheduler.reportUriFailure(uri, isSlave, true);
        }
    }

    /** The URI connected but dropped: counted as a disconnect, not a connect failure. */
    public void markUnstable(URI uri, boolean isSlave) {
        if (uri != null) {
            scheduler.reportUriFailure(uri, isSlave, false);
        }
    }

    /** The URI is not to be used again (connect failed for good). */
    public void disableUri(URI uri, boolean shortEdge) {
        if (uri != null) {
            scheduler.reportUriInvalid(uri, shortEdge);
            resetCursors();
        }
    }

    /** The link over the URI is authed: the URI stays first. */
    public void updateUri(URI uri, boolean shortEdge) {
        if (uri != null) {
            scheduler.reportUriSuccess(uri, shortEdge);
        }
    }

    /**
     * After a disconnect or a network change: the scheduler re-reads the network; with the
     * network available (and in engine mode) it also asks for fresh routes.
     */
    public void refresh(boolean networkAvailable) {
        paused = !networkAvailable;
        if (!networkAvailable) {
            return;
        }
        ensureInit();
        scheduler.onNetworkChanged();
        resetCursors();
    }

    /** Asks the scheduler for fresh routes (force: even in non-engine mode). */
    public void refreshRoutes(final boolean force, final boolean isSync) {
        if (!engineMode && !force) {
            return;
        }
        Runnable update = new Runnable() {
            @Override
            public void run() {
                scheduler.updateStrategy(isSync, true);
                RouteEventListener l = routeListener;
                if (l != null) {
                    l.onRoutesChanged(false);
                }
            }
        };
        if (isSync || executor == null) {
            update.run();
        } else {
            executor.submitTask(new IOExecutor.Task2("schedule-refresh") {
                @Override
                public void run() {
                    update.run();
                }
            });
        }
    }

    /** Starts the next connect from the best route again. */
    public void resetRoutes() {
        resetCursors();
    }

    /**
     * The route-update setting pushed as JSON: {"enabled": bool, "delay": millis, "retry": count}
     * (GUESS at the keys; AladdinUpdateSetting's constructor order). An enabled setting refreshes
     * the routes at once. Unparseable text is ignored.
     */
    public void updateSettingFromJson(String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            AladdinUpdateSetting setting = new AladdinUpdateSetting(o.optBoolean("enabled", false),
                    o.optLong("delay", 0L), o.optInt("retry", 0));
            updateSetting = setting;
            if (setting.isEnabled()) {
                refreshRoutes(true, false);
            }
        } catch (Exception e) {
            RouteEventListener l = routeListener;
            if (l != null) {
                l.onRouteInfo("bad schedule setting: " + e.getMessage());
            }
        }
    }

    public AladdinUpdateSetting getUpdateSetting() {
        return updateSetting;
    }

    public final void ensureInit() {
        if (!scheduler.isPrepared()) {
            scheduler.init();
        }
    }

    public final synchronized void resetCursors() {
        cursors.clear();
    }
}
