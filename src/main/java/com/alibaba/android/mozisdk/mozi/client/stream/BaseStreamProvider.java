package com.alibaba.android.mozisdk.mozi.client.stream;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.MediaStream2;

/**
 * Simple stream provider
 */
public class BaseStreamProvider<T extends MediaStream2> implements StreamProvider<T> {
    public static final String TAG = "BaseStreamProvider";

    /**
     * Stream list
     */
    public List<T> streams = new LinkedList<>();

    /**
     * Listeners
     */
    public List<StreamListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Return all streams
     *
     * @return stream list
     */
    @Override
    public List<T> getStreams() {
        // Returns the backing list itself, so callers see later adds and removes and any change
        // they make alters the provider's list.
        return streams;
    }

    /**
     * Add listener api
     *
     * @param listener stream listener
     */
    @Override
    public void addListener(StreamListener listener) {
        // Null and duplicate listeners are ignored, so each listener gets each event at most once.
        // The copy-on-write list lets a callback add or remove listeners while the loops below
        // iterate.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Remove listener api
     *
     * @param listener stream listener
     */
    @Override
    public void removeListener(StreamListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Add new stream api
     *
     * @param stream new stream
     */
    public void addStream(T stream) {
        // Adding a stream that is already listed (by equals) does nothing: no log, no callback.
        if (stream != null && !streams.contains(stream)) {
            DDLog.info(TAG, "provider add stream: " + stream.getId() + "(" + stream.getLabel() + "," + stream.getSourceType() + ")");
            streams.add(stream);

            // callback
            for (StreamListener listener : listeners) {
                if (listener != null) {
                    listener.onStreamAdded(stream);
                }
            }
        }
    }

    /**
     * Remove stream api
     *
     * @param stream stream to remove
     */
    public void removeStream(T stream) {
        // Listeners are told only when the stream was actually in the list. Removing an unknown
        // stream notifies nobody.
        if (stream != null && streams.remove(stream)) {
            DDLog.info(TAG, "provider remove stream: " + stream.getId() + "(" + stream.getLabel() + "," + stream.getSourceType() + ")");

            // callback
            for (StreamListener listener : listeners) {
                if (listener != null) {
                    listener.onStreamRemoved(stream);
                }
            }
        }
    }
}
