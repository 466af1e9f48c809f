/*
 * Stand-in for the AMap location SDK's support layer, IKeyValueStorerManager (the maker's location engine, not
 * served). Opens key/value stores.
 */
package com.amap.location.support.storage;

public interface IKeyValueStorerManager {
    KeyValueStorer create(String name);
}
