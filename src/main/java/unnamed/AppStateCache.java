package unnamed;

import com.alibaba.doraemon.lifecycle.APPStateListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ShareIntentUtils' in-process store of intent extras: the latest maxSize entries, least recently
 * used dropped first; registered with the app's lifecycle, it empties when the app goes to the
 * background (GUESS: extras handed between screens are not kept for a later return).
 */
public class AppStateCache<K, V> implements APPStateListener {
    private final LinkedHashMap<K, V> entries;

    public AppStateCache(final int maxSize) {
        this.entries = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized V get(K key) {
        return entries.get(key);
    }

    public synchronized V put(K key, V value) {
        return entries.put(key, value);
    }

    public synchronized boolean containsKey(K key) {
        return entries.containsKey(key);
    }

    @Override
    public void onEnterForeground() {
    }

    @Override
    public synchronized void onEnterBackground() {
        entries.clear();
    }
}
