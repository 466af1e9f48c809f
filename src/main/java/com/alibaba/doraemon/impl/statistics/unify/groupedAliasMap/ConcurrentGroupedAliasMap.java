/*
 * Stores values per group, where several keys can be aliases for one shared value. Each group
 * holds a set of AliasMap entries. Each AliasMap keeps a domain of alias keys and a value map
 * keyed by the key that first stored a value. put finds the entry whose domain holds the key, or
 * creates one. bind widens an existing entry's domain, and get resolves any alias to the shared
 * value. Group sets are created under a lock on the outer map, and searched or changed under a
 * lock on the set itself.
 */
package com.alibaba.doraemon.impl.statistics.unify.groupedAliasMap;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArraySet;

import android.annotation.Nullable;

public class ConcurrentGroupedAliasMap<G, K, V> {
    private final Map<G, Set<AliasMap<K, V>>> mMap = new ConcurrentHashMap<>();

    /**
     * Returns the first entry in the group whose alias domain contains the key, or null if the
     * group or key is unknown.
     */
    private AliasMap<K, V> getAliasMap(@Nullable G group, @Nullable K key) {
        Set<AliasMap<K, V>> aliasSet = mMap.get(group);
        if(aliasSet == null) {
            return null;
        }
        
        synchronized (aliasSet) {
            for(AliasMap<K, V> item : aliasSet) {
                if(item == null) {
                    continue;
                }
                
                if(item.contains(key)) {
                    return item;
                }
            }
            
            return null;
        }
    }
    
    /**
     * Adds all keys as aliases only if one of them already belongs to an entry in the group;
     * otherwise nothing happens. For example, put(g,"a",v) then bind(g,"a","b") makes get(g,"b")
     * return v.
     */
    @SafeVarargs
    public final void bind(@Nullable G group, K... keys) {
        if(group == null || keys == null) {
            return;
        }
        
        for(K key : keys) {
            if(key == null) {
                continue;
            }
            
            AliasMap<K, V> alisaMap = getAliasMap(group, key);
            if(alisaMap != null) {
                alisaMap.bind(keys);
                return;
            }
        }
    }

    public void clear() {
        synchronized (mMap) {
            mMap.clear();
        }
    }

    public V get(@Nullable G group, @Nullable K key) {
        if(group == null || key == null) {
            return null;
        }
        
        AliasMap<K, V> aliaskeyMap = getAliasMap(group, key);
        if(aliaskeyMap == null) {
            return null;
        }
        
        return aliaskeyMap.get(key);
    }

    public V put(@Nullable G group, @Nullable K key, @Nullable V value) {
        if(group == null || key == null || value == null) {
            return null;
        }
        
        Set<AliasMap<K, V>> aliasSet = null;
        // Creating the group set under the outer lock keeps two concurrent puts from installing
        // two different sets for one group.
        synchronized (mMap) {
            aliasSet = mMap.get(group);
            if(aliasSet == null) {
                aliasSet = new CopyOnWriteArraySet<AliasMap<K, V>>();
                mMap.put(group, aliasSet);
            }
        }
        
        AliasMap<K, V> found = null;
        synchronized (aliasSet) {
            for(AliasMap<K, V> item : aliasSet) {
                if(item.contains(key)) {
                    found = item;
                    break;
                }
            }
            if(found == null) {
                found = new AliasMap<>();
                aliasSet.add(found);
            }
            // Returns the previous value stored under the entry's original key, or null.
            return found.put(key, value);
        }
    }

    
    /**
     * Removing through any alias drops the value and clears the entry's whole domain, then takes
     * the entry out of the group set.
     */
    public void remove(@Nullable G group, @Nullable K key) {
        if(group == null || key == null) {
            return;
        }
        
        Set<AliasMap<K, V>> aliasSet = mMap.get(group);
        if(aliasSet == null) {
            return;
        }
        synchronized (aliasSet) {
            AliasMap<K, V> aliaskeyMap = getAliasMap(group, key);
            if(aliaskeyMap != null) {
                aliaskeyMap.remove(key);
                
                aliasSet.remove(aliaskeyMap);
            }
        }
    }

    
    /**
     * Drops the group with all its entries.
     */
    public void clear(@Nullable G group) {
        if(group == null) {
            return;
        }
        mMap.remove(group);
    }

    
    public static class AliasMap<K, V> {
        private final Map<K, V> mValueMap = new ConcurrentHashMap<K, V>();
        /**
         * Kept in a ConcurrentSkipListSet, so keys must be mutually comparable, and iteration runs
         * in sorted key order.
         */
        private final Set<K> mKeyDomain = new ConcurrentSkipListSet<K>();

        private static <K> boolean hasOverlap(Set<K> domain1, Set<K> domain2) {
            if(domain1 == null || domain2 == null) {
                return false;
            }
            for(K key1 : domain1) {
                if(domain2.contains(key1)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Two entries are equal when their key domains share at least one key, so the set's add
         * and remove treat overlapping alias groups as the same entry.
         */
        @Override
        public boolean equals(Object o) {
            if(this == o) return true;
            if (!(o instanceof AliasMap)) return false;

            AliasMap<K, V> target = (AliasMap<K, V>)o;
            return hasOverlap(this.mKeyDomain, target.mKeyDomain);
        }

        @SafeVarargs
        public final void bind(K... aliaskeys) {
            if(aliaskeys == null) {
                return;
            }
            for(K aliaskey : aliaskeys) {
                if (aliaskey == null) {
                    continue;
                }
                this.mKeyDomain.add(aliaskey);
            }
        }

        public void clear() {
            this.mValueMap.clear();
            this.mKeyDomain.clear();
        }

        public boolean contains(K aliaskey) {
            return this.mKeyDomain.contains(aliaskey);
        }

        /**
         * Looks the key up directly first. If the key is only an alias, returns the first value
         * found while walking the domain in sorted order.
         */
        public V get(K aliaskey) {
            if (aliaskey == null) {
                return null;
            }
            V value = this.mValueMap.get(aliaskey);
            if (value != null) {
                return value;
            }
            if(!contains(aliaskey)) {
                return null;
            }
            for(K k:this.mKeyDomain) {
                V value1 = this.mValueMap.get(k);
                if(value1 != null) {
                    return value1;
                }
            }
            return null;
        }

        /**
         * Returns the first key in the value map that is also in the domain, or null if there is
         * none.
         */
        public K getOrigKey() {
            for(K k:this.mValueMap.keySet()) {
                if(this.mKeyDomain.contains(k)) {
                    return k;
                }
            }
            return null;
        }

        /**
         * Once a stored key exists, every later put writes under it rather than adding a second
         * value. For example, put("a",1) then put("b",2) leaves "a" mapped to 2 and adds "b" to
         * the domain.
         */
        public V put(K aliaskey, V item) {
            if(aliaskey == null || item == null) {
                return null;
            }
            K k = getOrigKey();
            if(k!=null) {
                aliaskey = k;
            }
            V value = this.mValueMap.put(aliaskey, item);
            this.mKeyDomain.add(aliaskey);
            return value;
        }

        public V remove(K aliaskey) {
            if (aliaskey == null) {
                return null;
            }
            V value = this.mValueMap.remove(aliaskey);
            if (value != null) {
                this.mKeyDomain.clear();
                return value;
            }
            for(K k:this.mKeyDomain) {
                value = this.mValueMap.remove(k);
                if(value!=null) {
                    this.mKeyDomain.clear();
                    return value;
                }
            }
            return null;
        }

    }
}
