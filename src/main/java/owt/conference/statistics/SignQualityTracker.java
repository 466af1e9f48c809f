/*
 * Tracks signaling connection phases and request round trips, and reports them as statistics when
 * the ENABLE_SIGN_QUALITY_TRACKER session property is on. Connection callbacks drive the State
 * machine and emit a SignQualityStatisticEvent on each transition, timed with wall-clock
 * milliseconds. Each request start stores a PendingRequest under a fresh id, timed on the
 * elapsed-realtime clock. onRequestEnd removes that entry and reports its round trip, while close
 * reports the entries still pending. Event delivery and request reporting run on the client's
 * thread pool, so the pending map is a ConcurrentHashMap shared between callers and pool tasks.
 */
package owt.conference.statistics;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import owt.base.OwtSessionConfig;
import owt.base.statistics.McsStatistic;
import owt.base.statistics.StatisticEvent;
import owt.conference.ConferenceClient;

import unnamed.ConnectionCallbacks;
import unnamed.SignalMsgStatisticEvent;

public class SignQualityTracker implements ConnectionCallbacks {

    public static final String TAG = "SignQualityTracker";

    /**
     * Requests still unanswered at close are reported only if they have been outstanding at least
     * this long.
     */
    public static final long SLOW_THRESHOLD_MS = 2000;

    /**
     * Equals 2^62 − 1; allocateRequestId uses it to keep signaling ids and ordinary ids in
     * separate numeric ranges of one map.
     */
    public static final long MAX_ID = 4611686018427387903L;

    public static enum State {
        IDLE,
        CONNECTING,
        CONNECTED,
        RECONNECTING,
        RECONNECTED,
    }

    public static class PendingRequest {
        public String url;
        public long startMs;
        public boolean isSignaling;

        public PendingRequest(String url, long startMs, boolean isSignaling) {
            this.url = url;
            this.startMs = startMs;
            this.isSignaling = isSignaling;
        }
    }

    public State state = State.IDLE;

    public long connectStartMs;

    public long reconnectStartMs;

    public String url = "";

    public int attemptCount = 0;

    public Map<Long, PendingRequest> pendingRequests = new ConcurrentHashMap<>();

    public ConferenceClient client;

    /**
     * Read from the session config at construction and cleared by close; every callback returns
     * early while it is false.
     */
    public boolean enabled;

    public AtomicLong requestSeq = new AtomicLong();

    public AtomicLong idSeq = new AtomicLong(MAX_ID);

    @Override
    public void onConnecting(String url) {
        // A repeated onConnecting while already connecting is ignored, so the start time and URL
        // come from the first call.
        if (enabled && state != State.CONNECTING) {
            this.url = url;
            emitEvent(new SignQualityStatisticEvent(SignQualityStatisticEvent.Event.CONNECT_START, url));
            state = State.CONNECTING;
            connectStartMs = System.currentTimeMillis();
        }
    }

    @Override
    public void onConnected() {
        if (!enabled) {
            return;
        }
        // Only a first connect moves to CONNECTED. A reconnect success, or onConnected in any
        // other state, leaves the tracker in RECONNECTED, which onReconnecting later treats like
        // CONNECTED.
        switch (state) {
            case CONNECTING:
                emitEvent(new SignQualityStatisticEvent(SignQualityStatisticEvent.Event.CONNECT_SUCCESS, url, System.currentTimeMillis() - connectStartMs));
                state = State.CONNECTED;
                return;
            case RECONNECTING:
                emitEvent(new SignQualityStatisticEvent(SignQualityStatisticEvent.Event.RECONNECT_SUCCESS, url, System.currentTimeMillis() - reconnectStartMs, attemptCount));
                break;
            default:
                break;
        }
        state = State.RECONNECTED;
    }

    @Override
    public void onReconnecting() {
        if (!enabled) {
            return;
        }
        // DISCONNECT is emitted only when leaving a connected state; a reconnect from IDLE or
        // CONNECTING goes straight to RECONNECT_START.
        switch (state) {
            case CONNECTED:
            case RECONNECTED:
                emitEvent(new SignQualityStatisticEvent(SignQualityStatisticEvent.Event.DISCONNECT, url));
        }
        // The first call of a reconnect run starts the timer at attempt 1, and each further call
        // while still reconnecting adds one. For example, three calls and then onConnected report
        // an attempt count of 3.
        if (state != State.RECONNECTING) {
            state = State.RECONNECTING;
            reconnectStartMs = System.currentTimeMillis();
            attemptCount = 1;
            emitEvent(new SignQualityStatisticEvent(SignQualityStatisticEvent.Event.RECONNECT_START, url));
        } else {
            attemptCount++;
        }
    }

    @Override
    public void onRequestEnd(final long requestId) {
        if (!enabled) {
            return;
        }
        // The end time is read on the calling thread before the hand-off, so time spent waiting in
        // the pool queue does not add to the round trip.
        final long nowMs = SystemClock.elapsedRealtime();
        this.client.getThreadExecutor().executeOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // remove returns null for an unknown id or one already reported, and
                // reportRequestResult ignores null.
                PendingRequest request = pendingRequests.remove(requestId);
                reportRequestResult(request, true, nowMs);
            }
        });
    }

    @Override
    public long onSignalingRequestStart(String url) {
        return allocateRequestId(url, true);
    }

    @Override
    public long onRequestStart(String url) {
        return allocateRequestId(url, false);
    }

    @Override
    public void close() {
        if (!enabled) {
            return;
        }
        enabled = false;
        final long nowMs = SystemClock.elapsedRealtime();
        this.client.getThreadExecutor().executeOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Each leftover request counts as failed and is reported with rtt -1, subject to
                // the SLOW_THRESHOLD_MS cut.
                for (PendingRequest request : pendingRequests.values()) {
                    reportRequestResult(request, false, nowMs);
                }
                pendingRequests.clear();
            }
        });
    }

    public final void emitEvent(final StatisticEvent event) {
        if (!enabled || event == null) {
            return;
        }
        this.client.getThreadExecutor().executeOnThreadPool(new Runnable() {
            @Override
            public void run() {
                McsStatistic.onEvent(event);
            }
        });
    }

    public SignQualityTracker(ConferenceClient client) {
        this.client = client;
        this.enabled = client.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.ENABLE_SIGN_QUALITY_TRACKER);
    }

    // Signaling ids count up from MAX_ID, other ids stay below it.
    public final long allocateRequestId(String url, boolean isSignalingMsg) {
        if (!enabled) {
            return 0;
        }
        long id = 0;
        if (isSignalingMsg) {
            id = idSeq.incrementAndGet();
            if (id == Long.MAX_VALUE) {
                id = MAX_ID;
            }
        } else {
            long seq = requestSeq.incrementAndGet();
            if (seq == MAX_ID) {
                id = 0;
            } else {
                id = seq;
            }
        }
        // Map.put replaces any earlier entry that has the same id.
        pendingRequests.put(id, new PendingRequest(url, SystemClock.elapsedRealtime(), isSignalingMsg));
        return id;
    }

    public final void reportRequestResult(PendingRequest request, boolean success, long nowMs) {
        if (request == null) {
            return;
        }
        long duration = nowMs - request.startMs;
        long signalMsgDuration;
        if (success) {
            signalMsgDuration = duration;
        } else {
            signalMsgDuration = -1;
        }
        // unfinished requests are only reported once they are overdue
        if (!success && duration < SLOW_THRESHOLD_MS) {
            return;
        }
        SignalMsgStatisticEvent event = new SignalMsgStatisticEvent();
        event.type = request.url;
        event.isTransaction = request.isSignaling;
        event.transport = this.url;
        event.rtt = signalMsgDuration;
        // The protocol label reflects the client's state at report time, not at request start.
        event.protocol = client.isInConference() ? "v2" : "v1";
        McsStatistic.onEvent(event);
    }
}
