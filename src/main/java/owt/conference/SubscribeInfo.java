/*
 * Holds the state of one subscription to an OwtRemoteStream: its id, current params and media
 * source, plus lists of attached streams, consumers and listeners that reject null and duplicate
 * entries. Methods that change this state store the new values first and then call a hook on every
 * registered listener, passing the owner stream. Listeners are called in registration order on the
 * caller's thread. Consumer queries pick either a fallback-enabled consumer or the largest
 * requested resolution.
 */
package owt.conference;

import java.util.LinkedList;
import java.util.List;

import owt.conference.api.SubscriptionParams;

import android.annotation.Nullable;

public class SubscribeInfo {
    /**
     * Stays 0 until setSubscribed stores an id; reset does not clear it.
     */
    public long subscriptionId;
    public SubscriptionParams params;
    public MediaProcessor streamSource;
    /**
     * Each notify method walks this LinkedList with its fail-fast iterator, so a hook must not add
     * or remove listeners during the call.
     */
    public List<SubscribeListener> listeners;
    public List<Object> streams;
    public List<SubscribeConsumerInfo> consumerInfos;

    /**
     * The stream passed to every listener hook.
     */
    public OwtRemoteStream owner;

    public SubscribeInfo(OwtRemoteStream owner) {
        listeners = new LinkedList<>();
        streams = new LinkedList<Object>();
        consumerInfos = new LinkedList<>();
        this.owner = owner;
    }

    public void addStream(Object src) {
        // contains uses equals, so an entry equal to one already present is skipped; each add
        // scans the whole list.
        if (src != null && !streams.contains(src)) {
            streams.add(src);
        }
    }

    public void addConsumerInfo(SubscribeConsumerInfo info) {
        if (info != null && !consumerInfos.contains(info)) {
            consumerInfos.add(info);
        }
    }

    public void addListener(SubscribeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public SubscribeConsumerInfo findPrimaryConsumer() {
        for (SubscribeConsumerInfo info : consumerInfos) {
            // Returns the first consumer in insertion order whose params have fallbackEnabled, or
            // null when none do.
            if (info.subscriptionParams.fallbackEnabled) {
                return info;
            }
        }
        return null;
    }

    public int getConsumerCount() {
        return consumerInfos.size();
    }

    /** Returns the consumer params with the largest width * height, or null if there are no consumers. */
    @Nullable
    public SubscriptionParams getBestParams() {
        if (consumerInfos.isEmpty()) {
            return null;
        }
        SubscriptionParams result = null;
        // Starting at 0 means only a positive area can win, so if every consumer has a zero width
        // or height the result is null. Example: 640x360 (area 230400) then 1280x720 (area 921600)
        // picks the second; a later tie keeps the earlier one because the comparison is strict.
        int maxResolution = 0;
        for (SubscribeConsumerInfo info : consumerInfos) {
            SubscriptionParams params = info.subscriptionParams;
            int resolution = params.width * params.height;
            if (resolution > maxResolution) {
                result = params;
                maxResolution = resolution;
            }
        }
        return result;
    }

    public long getSubscriptionId() {
        return subscriptionId;
    }

    public SubscriptionParams getParams() {
        return params;
    }

    public MediaProcessor getStreamSource() {
        return streamSource;
    }

    public boolean hasStreams() {
        return !streams.isEmpty();
    }
    public boolean hasConsumers() { return !consumerInfos.isEmpty(); }

    /**
     * Fires onStart once per listener and changes no state.
     */
    public void notifyStart() {
        for (SubscribeListener listener : listeners) {
            listener.onStart(owner);
        }
    }

    public void notifyStop(SubscriptionParams params) {
        for (SubscribeListener listener : listeners) {
            listener.onStop(owner);
        }
    }

    public void setSubscribed(SubscriptionParams params, long subscriptionId) {
        // Stored before listeners are told, so an onSubscribed hook can already read the new id
        // through getSubscriptionId.
        this.subscriptionId = subscriptionId;
        for (SubscribeListener listener : listeners) {
            listener.onSubscribed(owner);
        }
    }

    public void updateSource(SubscriptionParams params, MediaProcessor streamSource) {
        // Compared by reference before the fields are overwritten. params is replaced either way,
        // but onSourceChanged fires only when the source object is a different one.
        boolean changed = (this.streamSource != streamSource);
        this.params = params;
        this.streamSource = streamSource;
        if (changed) {
            for (SubscribeListener listener : listeners) {
                listener.onSourceChanged(owner);
            }
        }
    }

    /**
     * Listeners receive onParamsChanged here; the streams list is not changed.
     */
    public void notifyStreamAdded(SubscriptionParams newParams) {
        for (SubscribeListener listener : listeners) {
            listener.onParamsChanged(owner);
        }
    }

    /**
     * Listeners receive onEnded here; the streams list is not changed.
     */
    public void notifyStreamRemoved(SubscriptionParams newParams) {
        for (SubscribeListener listener : listeners) {
            listener.onEnded(owner);
        }
    }

    public void setParams(SubscriptionParams newParams) {
        // Replaced without comparison, so onConsumersChanged fires even when the new params equal
        // the old ones.
        this.params = newParams;
        for (SubscribeListener listener : listeners) {
            listener.onConsumersChanged(owner);
        }
    }

    /**
     * Clears source and params but keeps the id and all three lists; hooks see onReset after the
     * fields are already null.
     */
    public void reset() {
        streamSource = null;
        params = null;
        for (SubscribeListener listener : listeners) {
            listener.onReset(owner);
        }
    }

    public void removeStream(Object src) {
        // Removes the first equal entry; an absent entry is a no-op.
        this.streams.remove(src);
    }

    public void removeConsumerInfo(SubscribeConsumerInfo info) {
        this.consumerInfos.remove(info);
    }

    public void removeListener(SubscribeListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Base class with empty hooks, so a subclass overrides only the events it needs. Each hook
     * receives the owner stream, not this SubscribeInfo.
     */
    public static class SubscribeListener {
        public void onStart(OwtRemoteStream remote) {
        }

        public void onStop(OwtRemoteStream remote) {
        }

        public void onSubscribed(OwtRemoteStream remote) {
        }

        public void onSourceChanged(OwtRemoteStream remote) {
        }

        public void onParamsChanged(OwtRemoteStream remote) {}

        public void onEnded(OwtRemoteStream remote) {
        }

        public void onConsumersChanged(OwtRemoteStream remote) {
        }

        public void onReset(OwtRemoteStream remote) {

        }
    }

}
