/*
 * Tracks participants reported as having left and, once a timeout passes, unsubscribes their
 * streams through the ConferenceClient. onParticipantsLeft records new pids with a timestamp in
 * insertion order and schedules removeTimedOut when the map was empty. removeTimedOut drops
 * expired entries from the front and polls again every 10 s while entries remain. It does nothing
 * once markConferenceLeft has run. The client is held weakly, so scheduling and unsubscribing stop
 * when it is gone.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import owt.base.log.OwtLog;
import owt.conference.ConferenceClient;

public class ParticipantsTracker {

    public static final String TAG = "ParticipantsTracker";

    public final WeakReference<ConferenceClient> clientRef;
    public final int timeoutMs;
    public final LinkedHashMap<String, Long> pendingLeaves;

    public boolean left = false;

    public ParticipantsTracker(WeakReference<ConferenceClient> clientRef, int timeoutSeconds) {
        this.clientRef = clientRef;
        // For example, 30 seconds becomes 30000 ms.
        this.timeoutMs = timeoutSeconds * 1000;
        pendingLeaves = new LinkedHashMap<>();
    }

    public void markConferenceLeft() {
        left = true;
    }

    /**
     * Removing a pid keeps it from being unsubscribed; any callback already posted still runs.
     */
    public void removeParticipant(String pid) {
        pendingLeaves.remove(pid);
    }

    public void onParticipantsLeft(List<String> pids, long myLeavingTs) {
        boolean firstPid = pendingLeaves.isEmpty();
        for (String pid : pids) {
            OwtLog.i(TAG, "onParticipantsLeftFromAppServer, pid: " + pid);
            // A pid already pending keeps its earlier timestamp, so repeated reports do not push
            // its timeout back.
            if (!pendingLeaves.containsKey(pid)) {
                pendingLeaves.put(pid, myLeavingTs);
            }
        }
        // Only the first batch into an empty map schedules a check, which avoids piling up
        // callbacks.
        if (firstPid) {
            long currentTime = System.currentTimeMillis();
            // Remaining timeout measured from myLeavingTs, clamped to 10 s through 10 min. For
            // example, a 30000 ms timeout with 5000 ms already passed gives 25000.
            long delay = timeoutMs - (currentTime - myLeavingTs);
            if (delay > 600000) {
                delay = 600000;
            }
            if (delay < 10000) {
                delay = 10000;
            }
            ConferenceClient client = clientRef.get();
            if (client != null) {
                client.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeTimedOut();
                    }
                }, delay);
            }
        }
    }

    public final void removeTimedOut() {
        if (left) {
            OwtLog.i(TAG, "Conf already has been left");
            return;
        }

        long currentTime = System.currentTimeMillis();
        ArrayList<String> timeoutPids = new ArrayList<>();
        Iterator<Map.Entry<String, Long>> iterator = pendingLeaves.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Long> entry = iterator.next();
            long endTime = entry.getValue();
            // Stops at the first entry not yet expired, relying on entries being ordered by
            // timestamp.
            if (currentTime - endTime < timeoutMs) {
                break; // queue is ordered, no need to iterate further
            }
            String pid = entry.getKey();
            OwtLog.i(TAG, "timeout pid: " + pid);
            timeoutPids.add(pid);
            iterator.remove();
        }

        ConferenceClient client = clientRef.get();
        if (client == null) {
            return;
        }
        // While entries remain, polls again after a fixed 10 s instead of at the next exact
        // expiry.
        if (!pendingLeaves.isEmpty()) {
            client.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeTimedOut();
                }
            }, 10000);
        }
        if (!timeoutPids.isEmpty()) {
            // Expired pids are unsubscribed together in one call, after they leave the map.
            client.unsubscribeStreams(timeoutPids);
        }
    }
}
