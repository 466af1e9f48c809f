package com.alibaba.android.mozisdk.mozi.client.stream;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.LocalStream2;
import unnamed.RenderSource;

/**
 * Combined stream manager to manage audio-video streams
 */
public class StreamManager implements StreamProvider, LocalStream2.StreamObserver {
    public MoziClient2 client;

    /**
     * Stream list
     */
    public BaseStreamProvider<RenderSource> streamProvider;

    /**
     * Streams currently observed by this manager
     */
    private final Set<LocalStream2> observedStreams = new HashSet<>();

    public StreamManager(MoziClient2 client) {
        this.client = client;
        // Only delegates. The list and listener rules (null, duplicate, notify on change) all live
        // in the provider.
        streamProvider = new BaseStreamProvider<>();
    }

    /**
     * Return all streams
     *
     * @return stream list
     */
    @Override public List<RenderSource> getStreams() {
        return streamProvider.getStreams();
    }

    /**
     * Add listener api
     *
     * @param listener stream listener
     */
    @Override public void addListener(StreamListener listener) {
        streamProvider.addListener(listener);
    }

    /**
     * Remove listener api
     *
     * @param listener stream listener
     */
    @Override public void removeListener(StreamListener listener) {
        streamProvider.removeListener(listener);
    }

    /// for LocalStream2.StreamObserver
    @Override public void onStreamAvailable(LocalStream2 stream) {
        // add to stream list
        ThreadExecutor.execute(() -> {
            synchronized (observedStreams) {
                if (observedStreams.contains(stream)) {
                    streamProvider.addStream(stream);
                }
            }
        });
    }

    /// for LocalStream2.StreamObserver
    @Override
    public void onStreamUnavailable(LocalStream2 stream) {
        // remove from stream list
        ThreadExecutor.execute(() -> streamProvider.removeStream(stream));
    }

    /**
     * Add local stream
     *
     * @param stream local stream
     */
    public void addStream(LocalStream2 stream) {
        // Camera streams are listed at once and never observed. Other sources are listed only if
        // they already have a source, and are observed so that availability changes add or remove
        // them later.
        if ("camera".equals(stream.getSourceType())) {
            // camera
            streamProvider.addStream(stream);
        } else {
            if (stream.getSource() != null) {
                // other streams
                streamProvider.addStream(stream);
            }
            // The observer is registered even when the stream was already listed. The provider's
            // duplicate check makes a later availability event for it a no-op.
            synchronized (observedStreams) {
                observedStreams.add(stream);
            }
            stream.addObserver(this);
        }
    }

    /**
     * Remove local stream
     *
     * @param stream local stream
     */
    public void removeStream(LocalStream2 stream) {
        // Unregistering first stops new availability events for this stream before it leaves the
        // list.
        stream.removeObserver(this);
        synchronized (observedStreams) {
            observedStreams.remove(stream);
            streamProvider.removeStream(stream);
        }
    }
}
