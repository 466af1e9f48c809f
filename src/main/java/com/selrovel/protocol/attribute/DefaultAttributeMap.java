/*
 * Keeps attributes for one object in a lazily created identity map from NamedKey to Slot, and each
 * Slot is an AtomicReference holding the value. The first attribute() call installs the map with a
 * compare-and-set, so threads racing on creation all end up sharing one map. After that, every
 * read or write of the map locks on the map itself. The typed getters turn a missing or null value
 * into a default, and removing a slot clears its value before deleting its map entry.
 */
package com.selrovel.protocol.attribute;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import unnamed.Slot;
import unnamed.NamedKey;
import unnamed.AttributeMap;

public class DefaultAttributeMap implements AttributeMap {

    // Updates the field "a" by reflection, so that field keeps its name
    public static final AtomicReferenceFieldUpdater<DefaultAttributeMap, Map> attributesUpdater = AtomicReferenceFieldUpdater.newUpdater(DefaultAttributeMap.class, Map.class, "a");
    /**
     * Stays null until the first attribute() call. It is volatile so that other threads see the
     * map installed by the updater.
     */
    public volatile Map<NamedKey<?>, Slot<?>> a;

    @Override
    public boolean hasAttribute(NamedKey key) {
        Map<NamedKey<?>, Slot<?>> attrs = a;
        if (attrs == null) {
            return false;
        }
        // IdentityHashMap is not synchronized, so this lock on the map is the same one that
        // attribute() and remove0() take.
        synchronized (attrs) {
            return attrs.containsKey(key);
        }
    }

    @Override
    public <T> T removeAttribute(NamedKey<T> key) {
        // Checking first keeps a missing key from gaining an empty slot, which attribute() would
        // create; absent keys give null.
        if(hasAttribute(key)){
            return attribute(key).getAndRemove();
        }
        return null;
    }

    @Override
    public <T> Slot<T> attribute(NamedKey<T> key) {
        Map attrs = a;
        if (attrs == null) {
            // An identity map matches keys by reference, so two distinct but equal NamedKey
            // objects get separate slots.
            attrs = new IdentityHashMap<NamedKey<?>, Slot<?>>(4);
            // If another thread installed its map first, this local map is dropped and the
            // winner's map is used, so all slots share one lock.
            if (!attributesUpdater.compareAndSet(this, null, attrs)) {
                attrs = a;
            }
        }
        synchronized (attrs) {
            Slot<T> attr = (Slot<T>) attrs.get(key);
            if (attr == null) {
                // The slot keeps the map it lives in so that its remove calls can delete their own
                // entry under the same lock.
                attr = new DefaultAttribute(attrs, key);
                attrs.put(key, attr);
            }
            return attr;
        }
    }

    /** Short names of the calls above, as the protocol code uses them. */
    public <T> Slot<T> attr(NamedKey<T> key) {
        return attribute(key);
    }

    public <T> Slot<T> getAttribute(NamedKey<T> key) {
        return attribute(key);
    }

    public boolean hasAttr(NamedKey key) {
        return hasAttribute(key);
    }

    public boolean isTrue(NamedKey<Boolean> key) {
        return getBoolean(key);
    }

    public boolean getBoolAttr(NamedKey<Boolean> key) {
        return getBoolean(key);
    }

    public int getIntAttr(NamedKey<Integer> key) {
        return getInt(key);
    }

    public boolean getBoolean(NamedKey<Boolean> key){
        return getBooleanOrDefault(key, false);
    }

    public boolean getBooleanOrDefault(NamedKey<Boolean> key, boolean defaultVal){
        // attribute() creates an empty slot when the key is absent, so this getter leaves an entry
        // behind even when it returns the default.
        Slot<Boolean> slot = attribute(key);
        if (slot.get() == null) {
            return defaultVal;
        }
        return slot.get();
    }

    public int getInt(NamedKey<Integer> key){
        // The hasAttribute guard avoids creating an entry; an absent key or a null value yields 0.
        if(hasAttribute(key)){
            Slot<Integer> slot = attribute(key);
            if (slot.get() != null) {
                return slot.get();
            }
        }
        return 0;
    }

    public String getStringOrDefault(NamedKey<String> key, String defaultVal){
        // Same guard as getInt: an absent key or a null value yields defaultVal without adding an
        // entry.
        if(hasAttribute(key)){
            Slot<String> slot = attribute(key);
            if (slot.get() != null) {
                return slot.get();
            }
        }
        return defaultVal;
    }

    @SuppressWarnings("serial")
    public class DefaultAttribute<T> extends AtomicReference<T> implements Slot<T> {

        private final Map<NamedKey<?>, Slot<?>> map;
        private final NamedKey<T> key;

        public DefaultAttribute(Map<NamedKey<?>, Slot<?>> map, NamedKey<T> key) {
            this.key = key;
            this.map = map;
        }

        private void remove0() {
            synchronized (map) {
                map.remove(key);
            }
        }

        @Override
        public NamedKey<T> key() {
            return key;
        }

        @Override
        public boolean exists() {
            return get() != null;
        }

        @Override
        public T getAndRemove() {
            // The value is cleared atomically before the entry goes, so anyone still holding this
            // slot reads null afterwards.
            final T oldValue = getAndSet(null);
            remove0();
            return oldValue;
        }

        @Override
        public void remove() {
            set(null);
            remove0();
        }
    }

}
