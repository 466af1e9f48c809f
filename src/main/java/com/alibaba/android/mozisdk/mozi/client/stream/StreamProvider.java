package com.alibaba.android.mozisdk.mozi.client.stream;

import java.util.List;

import unnamed.MediaStream2;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Stream provider
 */
public interface StreamProvider<T> {
    /**
     * Stream listener
     */
    interface StreamListener {
        /**
         * On new stream is added callback
         *
         * @param stream stream
         */
        void onStreamAdded(@Nullable MediaStream2 stream);

        /**
         * Stream is removed callback
         *
         * @param stream stream
         */
        void onStreamRemoved(@Nullable MediaStream2 stream);
    }

    /**
     * Return all stream list
     *
     * @return stream list
     */
    @NonNull
    List<T> getStreams();

    /**
     * Add stream listener
     *
     * @param listener stream listener
     */
    void addListener(@Nullable StreamListener listener);

    /**
     * Remove stream listener
     *
     * @param listener stream listener
     */
    void removeListener(@Nullable StreamListener listener);
}
