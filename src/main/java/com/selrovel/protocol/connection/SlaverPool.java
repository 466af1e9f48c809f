/*
 * Lends SlaverConnection objects to LWPConnection instances, capping how many are out per
 * ConnectionType and reusing released ones from an idle set. acquire takes an idle slaver or
 * builds one, tags it with the type and lists it under that type; release clears the tag, moves
 * the slaver to idle and hands the turn to the oldest pending LWPConnection of that type by
 * calling its connect and sendSilent. Bulk operations such as auth, connect, close and network
 * changes work on a copy of the lent slavers taken under LOCK. The pending set is static, so every
 * pool instance shares it.
 */
package com.selrovel.protocol.connection;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.SlaverConnection;
import com.selrovel.protocol.android.lwp.SlaverExtConnection;
import com.selrovel.protocol.android.lwp.Transmission;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.IOExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ValueCallback3;

public class SlaverPool {
    /**
     * Guards connectionsByType and idleConnections; pendingConnections is guarded by its own
     * monitor instead.
     */
    public static final Object LOCK = new Object();
    /**
     * Static, so it is shared by all pools and cleared by any reset. Insertion order lets release
     * serve the longest-waiting connection of a type first, and adding a connection twice has no
     * effect.
     */
    public static final LinkedHashSet<LWPConnection> pendingConnections = new LinkedHashSet<LWPConnection>();
    /**
     * Keyed by ConnectionType.type; each list holds the slavers currently lent out for that type,
     * and its size is what acquire compares with the type's max.
     */
    public final HashMap<Integer, CopyOnWriteArrayList<SlaverConnection>> connectionsByType = new HashMap<Integer, CopyOnWriteArrayList<SlaverConnection>>();
    /**
     * Released slavers with their type cleared; any type can reuse them, and they do not count
     * toward a type's limit.
     */
    public final HashSet<SlaverConnection> idleConnections = new HashSet<SlaverConnection>();

    public Extension extension;
    public ScheduleEngine scheduleEngine;
    public IOExecutor ioExecutor;
    public IOExecutor eventExecutor;
    public Transmission transmission;


    public SlaverPool(Extension extension, ScheduleEngine scheduleEngine, IOExecutor ioExecutor, Transmission transmission, IOExecutor eventExecutor) {
        this.ioExecutor = ioExecutor;
        this.eventExecutor = eventExecutor;
        this.extension = extension;
        this.scheduleEngine = scheduleEngine;
        this.transmission = transmission;
    }

    /**
     * Returns true only if the connection was pending; release calls it while already holding the
     * pendingConnections monitor, which Java allows because monitors are reentrant.
     */
    public static boolean removePending(LWPConnection connection) {
        if (connection == null) {
            return false;
        }
        TraceLogger.infoFormatted("[slaverPool] remove pending type=%d", connection.getType().type);
        synchronized (pendingConnections) {
            return pendingConnections.remove(connection);
        }
    }

    /**
     * Returns false for null or for a connection that is already pending.
     */
    public static boolean addPending(LWPConnection connection) {
        if (connection == null) {
            return false;
        }
        synchronized (pendingConnections) {
            TraceLogger.infoFormatted("[slaverPool] add pending type=%d, size %d ", connection.getType().type, pendingConnections.size());
            return pendingConnections.add(connection);
        }
    }

    /**
     * Create slaves connection.
     */
    public SlaverConnection newConnection() {
        return new SlaverExtConnection(extension, scheduleEngine, ioExecutor, transmission, this, eventExecutor);
    }


    /**
     * Acquire an idle or new slaver for the type, or null when the type limit is reached.
     */
    public SlaverConnection acquire(LWPConnection.ConnectionType connectionType) {
        // The limit is checked before any idle slaver is taken. Example: with UP_LARGE (max 3) and
        // three UP_LARGE slavers lent out, a fourth acquire returns null even if the idle set is
        // not empty, and the caller parks itself as pending. An idle slaver is picked in HashSet
        // iteration order, which is unspecified, and only newly built slavers get a
        // TrafficListener here.
        int type = connectionType.type;
        synchronized (LOCK) {
            // type slavers
            CopyOnWriteArrayList<SlaverConnection> slaversByType = connectionsByType.get(type);
            if (slaversByType == null) {
                slaversByType = new CopyOnWriteArrayList<SlaverConnection>();
                connectionsByType.put(type, slaversByType);
            }

            if (slaversByType.size() >= connectionType.max) {
                TraceLogger.info("[slaverPool] acquire null, reach limit " + slaversByType.size() + ", type=" + type);
                return null;
            }

            SlaverConnection sc = null;
            if (idleConnections.isEmpty()) {
                sc = newConnection();
                sc.setNetworkListener(new TrafficListener());
                TraceLogger.infoFormatted("[slaverPool] acquire new conn type=%d >> %s", type, sc.getConnectionName());
            } else {
                Iterator<SlaverConnection> i = idleConnections.iterator();
                sc = i.next();
                i.remove();
                TraceLogger.infoFormatted("[slaverPool] acquire idle conn type=%d >> %s", type, sc.getConnectionName());
            }

            sc.setConnectionType(connectionType);
            slaversByType.add(sc);
            return sc;
        }
    }

    public void auth(String authToken, final ValueCallback3<Response2> callback) {
        // Only lent slavers are authenticated; idle ones are skipped, and the loop runs outside
        // LOCK on a copied list.
        List<SlaverConnection> scs = collectConnections(connectionsByType);
        if (scs != null && !scs.isEmpty()) {
            TraceLogger.info("[slaverPool] auth");
            for (SlaverConnection sc : scs) {
                sc.authenticate(authToken, callback);
            }
        }
    }

    public void deviceAuth(String authToken, final ValueCallback3<Response2> callback) {
        // Follows the same copy rule as auth, calling authenticateDevice instead.
        List<SlaverConnection> scs = collectConnections(connectionsByType);
        if (scs != null && !scs.isEmpty()) {
            TraceLogger.info("[slaverPool] deviceAuth");
            for (SlaverConnection sc : scs) {
                sc.authenticateDevice(authToken, callback);
            }
        }
    }

    /**
     * Idle slavers are closed but stay in the idle set. Each lent slaver is closed and then
     * released, which moves it to idle and may at once connect and resend a pending LWPConnection
     * of the same type.
     */
    public void close(IOException reason) {
        TraceLogger.info("[slaverPool] close");
        HashSet<SlaverConnection> idles;
        synchronized (LOCK) {
            idles = new HashSet<SlaverConnection>(idleConnections);
        }
        for (SlaverConnection sc : idles) {
           sc.onClosed(reason);
        }

        List<SlaverConnection> scs = collectConnections(connectionsByType);
        if (scs != null && !scs.isEmpty()) {
            for (SlaverConnection sc : scs) {
                sc.onClosed(reason);
                release(sc);
            }
        }
    }

    public void connect() {
        List<SlaverConnection> scs = collectConnections(connectionsByType);
        if (scs != null && !scs.isEmpty()) {
            TraceLogger.info("[slaverPool] connect");
            for (SlaverConnection sc : scs) {
                sc.connectMaster();
            }
        }
    }

    /**
     * Picks forceClose when multi-process support is on, otherwise close; in both cases the type
     * lists, the idle set (just refilled by those releases) and the static pending set are then
     * emptied.
     */
    public void reset(IOException reason) {
        TraceLogger.info("[slaverPool] reset");
        if (LWPSwitch.isSupportMultiProcess()) {
            forceClose(reason);
        } else {
            close(reason);
        }
        synchronized (LOCK) {
            connectionsByType.clear();
            idleConnections.clear();
        }
        synchronized (pendingConnections) {
            pendingConnections.clear();
        }
    }

    public void setIdleEnabled(boolean enable) {

    }

    /**
     * Release by conn type. Feed the pend if present.
     */
    public void release(SlaverConnection c) {
        // A slaver with no type, such as one already released, is treated as DEFAULT for the list
        // lookup.
        if (c == null) return;

        LWPConnection.ConnectionType type = c.getConnectionType();
        if (type == null) {
            type = LWPConnection.ConnectionType.DEFAULT;
        }
        LWPConnection next = null;
        synchronized (LOCK) {
            TraceLogger.infoFormatted("[slaverPool] release conn type=%d >> %s", type.type, c.getConnectionName());
            CopyOnWriteArrayList<SlaverConnection> slavers = connectionsByType.get(type.type);
            if (slavers != null) {
                slavers.remove(c);
            }
            c.setConnectionType(null);
            // The slaver joins the idle set before a pending connection is served, so that
            // connection's acquire can reuse it.
            idleConnections.add(c);
        }

        synchronized (pendingConnections) {
            // Takes the first pending connection, in insertion order, whose type equals the
            // released slaver's type; pending connections of other types keep waiting.
            for (LWPConnection lwpc : pendingConnections) {
                if (lwpc.getType() == type) {
                    TraceLogger.infoFormatted("[slaverPool] release conn & send >> %s", c.getConnectionName());
                    next = lwpc;
                    break;
                }
            }
            if (next != null) {
                removePending(next);
            }
        }

        // connect and sendSilent run after both monitors are released; sendSilent resends that
        // connection's currentRequest.
        if (next != null) {
            next.connect();
            next.sendSilent();
        }
    }

    /**
     * Follows the same sequence as close, but calls resetState instead of onClosed on each slaver.
     */
    public final void forceClose(IOException reason) {
        HashSet<SlaverConnection> idles;
        synchronized (LOCK) {
            idles = new HashSet<SlaverConnection>(idleConnections);
        }
        for (SlaverConnection sc : idles) {
            sc.resetState(reason);
        }

        List<SlaverConnection> scs = collectConnections(connectionsByType);
        if (scs != null && !scs.isEmpty()) {
            for (SlaverConnection sc : scs) {
                sc.resetState(reason);
                release(sc);
            }
        }
    }

    public void onNetworkChanged(Network.State2 state) {
        List<SlaverConnection> scs = collectConnections(connectionsByType);
        if (scs != null && !scs.isEmpty()) {
            TraceLogger.info("[slaverPool] network changed");
            for (SlaverConnection sc : scs) {
                sc.onNetworkChanged(state);
            }
        }
    }

    /**
     * Get connections.
     */
    public List<SlaverConnection> getConnections() {
        return collectConnections(connectionsByType);
    }

    /**
     * Returns true when no type has been registered or every lent slaver reports ready; idle
     * slavers are not checked, and a type whose list is empty adds no condition.
     */
    public boolean allReady() {
        synchronized (LOCK) {
            if (connectionsByType.isEmpty()) return true;

            for (List<SlaverConnection> scs : connectionsByType.values()) {
                for (SlaverConnection sc : scs) {
                    if (!sc.isReadyToSend()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Collect connection list.
     */
    public List<SlaverConnection> collectConnections(HashMap<Integer, CopyOnWriteArrayList<SlaverConnection>> map) {
        // Returns null for a missing or empty map, otherwise a new list that can still be empty
        // when every type list is empty, so callers check both. Copying under LOCK lets callers
        // iterate while slavers are acquired or released.
        synchronized (LOCK) {
            if (map == null || map.isEmpty()) return null;
            ArrayList<SlaverConnection> scs = new ArrayList<SlaverConnection>(4);
            for (List<SlaverConnection> value : map.values()) {
                if (value == null) continue;
                scs.addAll(value);
            }
            return scs;
        }
    }

    /**
     * Inner class, so it forwards request traffic to the transmission of the pool that created it.
     */
    public class TrafficListener extends NetworkListener.NetworkListenerAdapter {
        @Override
        public void onRequestTraffic(NetworkListener.TrafficInfo info) {
            transmission.notifyRequestTraffic(info);
        }
    }

}
