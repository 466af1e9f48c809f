/*
 * Hands out a fresh LocationKeyValueStore built from the given adiu on each create call; nothing
 * is cached or shared between calls.
 */
package com.amap.location.storage;

import com.amap.location.support.storage.IKeyValueStorerManager;
import com.amap.location.support.storage.KeyValueStorer;

import unnamed.LocationKeyValueStore;

public class KeyValueStorerManagerImpl implements IKeyValueStorerManager {
    public KeyValueStorerManagerImpl() {
    }

    @Override
    public KeyValueStorer create(String adiu) {
        return new LocationKeyValueStore(adiu);
    }
}
