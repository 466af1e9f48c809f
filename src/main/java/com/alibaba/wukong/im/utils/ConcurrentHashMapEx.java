/*
 * Adapts ConcurrentHashMap so null keys and values no longer throw. Lookups with a null key report
 * absence, writes with a null key are ignored, and putting a null value removes the key. putAll
 * applies the same rules entry by entry, first copying a non-concurrent map so it iterates a
 * private snapshot.
 */
package com.alibaba.wukong.im.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.annotation.NonNull;

/**
 * 为 {@link ConcurrentHashMap} 提供扩展，去除了其中对于 null 的限制。
 */
public class ConcurrentHashMapEx<K,V> extends ConcurrentHashMap<K, V> {

    private static final long serialVersionUID = 7166803780095696558L;

    public ConcurrentHashMapEx() {
        super();
    }


    @Override
    public boolean containsKey(Object key) {
        if (key == null) {
            return false;
        }
        return super.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        if (value == null) {
            return false;
        }
        return super.containsValue(value);
    }

    @Override
    public V get(Object key) {
        if (key == null) {
            return null;
        }
        return super.get(key);
    }

    /**
     * @return old value.
     */
    @Override
    public V put(@NonNull K key, @NonNull V value) {
        // Example: put("a", null) removes "a" and returns its old value; put(null, v) stores
        // nothing and returns null.
        if (key == null) {
            return null;
        }
        if (value == null) {
            return super.remove(key);
        }
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        if (m == null || m.isEmpty()) {
            return;
        }
        
        Map<K, V> map = null;
        Map<K, V> subMap = null;
        
        // Note. if the original parameter isn't ConcurrentHashMap, we just create a copy. This
        //       can prevent concurrently modified exception.
        if (m instanceof ConcurrentHashMap) {
            super.putAll(m);
        } else {
            map = new HashMap<K, V>(m);
            subMap = new HashMap<K, V>();
            // Null keys are dropped; keys with null values are set aside in subMap so they can be
            // removed from this map once the valid entries are stored.
            Iterator<?> es = map.keySet().iterator();
            while (es.hasNext()) {
                Object key = es.next();
                Object value = (Object) map.get(key);
                if (key == null) {
                    es.remove();
                } else if (value == null) {
                    es.remove();
                    subMap.put((K) key, null);
                }
            }
            
            // put all valid elements.
            super.putAll(map);
            if (subMap != null && !subMap.isEmpty()) {
                for (K key : subMap.keySet()) {
                    // Example: {a=1, b=null} stores a=1 and removes any existing b.
                    this.remove(key);
                }
            }
        }
    }
    
    @Override
    public V putIfAbsent(K key, V value) {
        // A null key or value stores nothing and returns null, the same result a successful insert
        // of an absent key gives.
        if (key == null || value == null) {
            return null;
        }
        return super.putIfAbsent(key, value);
    }

    @Override
    public V remove(@NonNull Object key) {
        if (key == null) {
            return null;
        }
        return super.remove(key);
    }

    /**
     * Unlike putAll, passes m straight to ConcurrentHashMap, so m must contain no null keys or
     * values.
     */
    public ConcurrentHashMapEx(Map<? extends K, ? extends V> m) {
        super(m);
    }

    @Override
    public boolean remove(Object key, Object value) {
        if (key == null) {
            return false;
        }
        return super.remove(key, value);
    }
    
    
}
