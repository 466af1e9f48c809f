package com.dingtalk.nest.mmkv;

/**
 * Told when a store meets a value over the large-value threshold (registered with
 * MMKVStorage.registerLargeValueHandler and LargeValueStore): the store id, the key and the
 * value's size in bytes.
 */
public abstract class LargeValueHandler {

    public abstract void onFindLargeValue(String mmapId, String key, long valueSize);
}
