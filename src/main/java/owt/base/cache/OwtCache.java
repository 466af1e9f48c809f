/*
 * Pools reusable entries in per-key FIFO queues: offer recycles an entry and appends it, poll
 * takes the oldest one for the key and reuses it, and evict, trim and clear drop entries and
 * schedule each one's cleanup on the ThreadHelper scheduler. The map is guarded by the instance
 * lock, and logging and observer callbacks run after the lock is released. An optional observer,
 * built by a factory that is handed this cache, is told of adds, removes and clears along with the
 * queue size left after each change.
 */
package owt.base.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.webrtc.mozi.cache.Cache;

import owt.base.log.OwtLog;
import owt.base.thread.ThreadHelper;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * A general OwtCache implementation.
 */
public class OwtCache<T extends Cache.Entry> implements Cache<T> {
  private static final String TAG = "OwtCache";

  /**
   * Insertion-ordered map from key to its queue. A queue is created on the first offer for its key
   * and stays in the map when emptied; only clear removes keys.
   */
  @NonNull
  private final Map<String, Queue<T>> entryCache = new LinkedHashMap<>();
  @NonNull
  private final Class<T> entryClass;
  /**
   * Null when no factory was given, in which case no callbacks are made.
   */
  @Nullable
  private final OwtCacheObserver cacheObserver;

  public OwtCache(@NonNull Class<T> entryClass, @Nullable OwtCacheObserver.Factory observerFactory) {
    this.entryClass = entryClass;
    // The factory receives this cache, so the observer it builds can call back into trim and
    // evict.
    this.cacheObserver = observerFactory == null ? null : observerFactory.create(entryClass, this);
  }

  private void traceLog(String msg) {
    OwtLog.i(TAG, msg + " -> " + entryClass);
  }

  @Override
  public void clear() {
    int totalRemove = 0;
    final ArrayList<T> removeValueList = new ArrayList<>();
    // Entries are gathered under the lock, so the observer call and the cleanup scheduling below
    // run without holding it.
    synchronized (this) {
      if (this.entryCache.isEmpty()) {
        return;
      }

      // iterate over a copy of the keys since entries are removed during the loop
      for (String key : new ArrayList<>(this.entryCache.keySet())) {
        Queue<T> queue = this.entryCache.remove(key);
        if (queue != null && !queue.isEmpty()) {
          int queueSize = queue.size();
          totalRemove += queueSize;
          removeValueList.addAll(queue);
          queue.clear();
        }
      }
    }

    // The observer hears one clear, not a remove per entry. If every queue was already empty, it
    // hears nothing even though the keys were dropped.
    if (!removeValueList.isEmpty()) {
      traceLog("clear cache, total: " + totalRemove);

      if (this.cacheObserver != null) {
        this.cacheObserver.onCacheClear();
      }

      for (final T entry : removeValueList) {
        ThreadHelper.getScheduler().execute(new Runnable() {
          @Override
          public void run() {
            traceLog("cleanup entry");
            entry.cleanup();
          }
        });
      }
    }
  }

  @Override
  public void evict(final String key, final T value) {
    // Only this one instance is removed from the key's queue, matched the way Queue.remove
    // matches; other entries under the key stay.
    if (value == null) {
      return;
    }

    int size = 0;
    synchronized (this) {
      Queue<T> queue = this.entryCache.get(key);
      if (queue != null && queue.remove(value)) {
        size = queue.size();

        // Cleanup is scheduled only when the value was actually found and removed.
        ThreadHelper.getScheduler().execute(new Runnable() {
          @Override
          public void run() {
            traceLog("evictClean entry, key: " + key);
            value.cleanup();
          }
        });
      }
    }

    traceLog("evict cache, key: " + key + ", value: " + value + ", remain: " + size);

    // Reached even when the value was not queued under the key, in which case remain is reported
    // as 0.
    if (this.cacheObserver != null) {
      this.cacheObserver.onCacheRemove(key, value, size);
    }
  }

  @Override
  public void offer(String key, T value) {
    if (value == null) {
      return;
    }

    // recycle runs before the entry is added to the queue, so a concurrent poll can only get an
    // entry that has already been recycled.
    value.recycle();

    int size;
    synchronized (this) {
      Queue<T> queue = this.entryCache.get(key);
      if (queue == null) {
        queue = new LinkedList<>();
        this.entryCache.put(key, queue);
      }

      // Appended at the tail while poll takes from the head, so the oldest entry is handed out
      // first.
      queue.offer(value);

      size = queue.size();
    }

    traceLog("offer cache, key: " + key + ", value: " + value + ", remain: " + size);

    if (this.cacheObserver != null) {
      this.cacheObserver.onCacheAdd(key, value, size);
    }
  }

  /**
   * Returns null for an unknown key or an empty queue, and in that case the observer is not
   * notified.
   */
  @Override
  public T poll(String key) {
    T value;
    int size;
    synchronized (this) {
      Queue<T> queue = this.entryCache.get(key);
      if (queue != null) {
        value = queue.poll();
        size = queue.size();
      } else {
        value = null;
        size = 0;
      }
    }

    traceLog("poll cache, key: " + key + ", value: " + value + ", remain: " + size);

    if (value != null && this.cacheObserver != null) {
      this.cacheObserver.onCacheRemove(key, value, size);
    }

    // reuse runs after the observer callback and outside the lock.
    if (value != null) {
      value.reuse();
    }

    return value;
  }

  /**
   * Drops the oldest entries until at most retainSize remain. For example, 5 queued with
   * retainSize 2 polls 3 from the head. An unknown key, or a retainSize at or above the size, does
   * nothing.
   */
  @Override
  public void trim(String key, int retainSize) {
    int size;
    final ArrayList<T> removeValueList;
    synchronized (this) {
      Queue<T> queue = this.entryCache.get(key);
      if (queue == null) {
        return;
      }

      size = queue.size();
      int trimSize = size - retainSize;
      if (trimSize <= 0) {
        return;
      }

      removeValueList = new ArrayList<>(trimSize);
      for (int i = 0; i < trimSize; i++) {
        T value = queue.poll();
        if (value != null) {
          removeValueList.add(value);
          size--;
        }
      }
    }

    // size already holds the final count here, so every log line and callback for this trim
    // reports the same remain, 2 in the example above.
    if (!removeValueList.isEmpty()) {
      for (final T value : removeValueList) {
        traceLog("trim cache, key: " + key + ", value: " + value + ", remain: " + size);
        if (this.cacheObserver != null) {
          this.cacheObserver.onCacheRemove(key, value, size);
        }

        ThreadHelper.getScheduler().execute(new Runnable() {
          @Override
          public void run() {
            traceLog("trimCleanup entry, key: " + key);
            value.cleanup();
          }
        });
      }
    }
  }
}
