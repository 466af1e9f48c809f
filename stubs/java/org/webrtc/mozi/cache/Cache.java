package org.webrtc.mozi.cache;

/**
 * Stand-in for the native WebRTC (mozi) engine's reusable-object cache contract (no registry
 * serves it): entries are offered back when done, polled for reuse by key, trimmed and evicted.
 */
public interface Cache<T extends Cache.Entry> {

    /** A cached object: recycled when offered, reused when polled, cleaned up when dropped. */
    interface Entry {
        void recycle();

        void reuse();

        void cleanup();
    }

    void offer(String key, T value);

    T poll(String key);

    /** Drops entries of key until retainSize are left. */
    void trim(String key, int retainSize);

    void evict(String key, T value);

    void clear();
}
