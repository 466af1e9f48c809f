/*
 * Keeps key-value entries under a weight budget and drops the least recently used entries first.
 * Each entry stores its weight from weigh, which is 1 per item unless a subclass overrides it, and
 * currentWeight tracks the sum. put, setSizeMultiplier and clearMemory end in evictToWeight, which
 * removes the oldest entries until the sum fits and reports each through onItemEvicted. Reads,
 * put, remove and eviction lock on the cache itself, and eviction calls onItemEvicted with that
 * lock held.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruBudgetCache<T, Y> {
    /**
     * Access order true makes iteration start at the least recently used key, and get moves a key
     * to the end; containsKey does not.
     */
    public final Map<T, Entry<Y>> entries = new LinkedHashMap(100, 0.75f, true);
    public long targetWeight;
    public final long maxWeight;
    public long currentWeight;

    public LruBudgetCache(long maxWeight) {
        this.maxWeight = maxWeight;
        this.targetWeight = maxWeight;
    }

    public final void evictToTargetWeight() {
        evictToWeight(this.targetWeight);
    }

    public synchronized boolean contains(@NonNull T key) {
        return this.entries.containsKey(key);
    }

    @Nullable
    public synchronized Y get(@NonNull T key) {
        Entry<Y> entry = this.entries.get(key);
        if (entry != null) {
            return entry.value;
        }
        return null;
    }

    public synchronized int getCount() {
        return this.entries.size();
    }

    public synchronized long getCurrentWeight() {
        return this.currentWeight;
    }

    public synchronized long getTargetWeight() {
        return this.targetWeight;
    }

    public int weigh(@Nullable Y item) {
        return 1;
    }

    public void onItemEvicted(@NonNull T key, @Nullable Y value) {
    }

    public void clearMemory() {
        evictToWeight(0L);
    }

    public synchronized void setSizeMultiplier(float multiplier) {
        if (multiplier < 0.0f) {
            throw new IllegalArgumentException("Multiplier must be >= 0");
        }
        // Scales the budget from maxWeight: with maxWeight 100 and multiplier 0.5, targetWeight
        // becomes 50, and entries are evicted until at most 50 remains.
        this.targetWeight = Math.round((float) this.maxWeight * multiplier);
        evictToTargetWeight();
    }

    @Nullable
    public synchronized Y put(@NonNull T key, @Nullable Y value) {
        Entry<Y> entry;
        int weigh = weigh(value);
        long itemWeight = weigh;
        // An item at least as heavy as the whole target is never stored: it is reported as evicted
        // at once, any existing entry for the key is left untouched, and null is returned.
        if (itemWeight >= this.targetWeight) {
            onItemEvicted(key, value);
            return null;
        }
        if (value != null) {
            this.currentWeight += itemWeight;
        }
        if (value == null) {
            entry = null;
        } else {
            entry = new Entry(value, weigh);
        }
        Entry<Y> put = this.entries.put(key, entry);
        if (put != null) {
            this.currentWeight -= (long) put.weight;
            // A replaced value is reported as evicted only if it differs by equals from the new
            // one.
            if (!put.value.equals(value)) {
                onItemEvicted(key, put.value);
            }
        }
        evictToTargetWeight();
        if (put != null) {
            return put.value;
        }
        return null;
    }

    @Nullable
    public Y remove(@NonNull T key) {
        Entry<Y> remove;
        synchronized (this) {
            remove = this.entries.remove(key);
            if (remove != null) {
                this.currentWeight -= (long) remove.weight;
            }
        }
        if (remove == null) {
            return null;
        }
        return remove.value;
    }

    public synchronized void evictToWeight(long limit) {
        // Each pass removes the first, least recently used entry until currentWeight is at most
        // limit; clearMemory passes 0 to empty the cache.
        while (this.currentWeight > limit) {
            Iterator<Map.Entry<T, Entry<Y>>> it = this.entries.entrySet().iterator();
            Map.Entry<T, Entry<Y>> next = it.next();
            Entry<Y> value = next.getValue();
            this.currentWeight -= (long) value.weight;
            T key = next.getKey();
            it.remove();
            onItemEvicted(key, value.value);
        }
    }

    public static final class Entry<Y> {
        public final int weight;
        public final Y value;

        public Entry(Y value, int weight) {
            this.value = value;
            this.weight = weight;
        }
    }
}
