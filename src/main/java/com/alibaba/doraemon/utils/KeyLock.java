package com.alibaba.doraemon.utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One reentrant lock per key: threads that lock the same key run one at a time, other keys are not
 * held up. A key's lock is dropped once no thread holds or waits for it.
 */
public class KeyLock<K> {
    private static final class Entry {
        final ReentrantLock lock = new ReentrantLock();
        int users;
    }

    private final ConcurrentHashMap<K, Entry> mLocks = new ConcurrentHashMap<>();

    public void lock(K key) {
        Entry entry = mLocks.compute(key, (k, current) -> {
            Entry e = current != null ? current : new Entry();
            e.users++;
            return e;
        });
        entry.lock.lock();
    }

    public void unlock(K key) {
        Entry entry = mLocks.get(key);
        if (entry == null) {
            return;
        }
        entry.lock.unlock();
        mLocks.computeIfPresent(key, (k, e) -> --e.users == 0 ? null : e);
    }
}
