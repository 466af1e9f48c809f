/*
 * In-memory store of typed config values in three layers chosen by source: 0 is default, 1 is
 * snapshot and 3 is critical. findKV checks critical first, then snapshot, then default. A
 * putValue into default or snapshot drops any critical entry whose version is not newer, so a
 * critical value lasts until a regular value of equal or higher version arrives. Parsed JSON is
 * cached per key and dropped when a JSON-type value is written or the key is removed. The maps are
 * ConcurrentHashMaps, which reject null keys and values.
 */
package com.taobao.orange.v2.cache;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.proto.nano.OrangeProtoKV;
import com.taobao.orange.util.OLog;
import com.taobao.orange.util.OrangeUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NamespaceKVManager {
    public static final String LOG_TAG = "V2.NamespaceKVManager";

    public final Map<String, OrangeProtoKV> defaultEntries = new ConcurrentHashMap<>();
    public final Map<String, OrangeProtoKV> snapshotEntries = new ConcurrentHashMap<>();
    public final Map<String, OrangeProtoKV> criticalEntries = new ConcurrentHashMap<>();
    /**
     * Keyed by config key alone, not by source, and filled lazily by getParsedJson.
     */
    public final Map<String, JSON> parsedJsonCache = new ConcurrentHashMap<>();

    /**
     * Type 1 stores a boolean with valueCase 4, type 3 a long with 6 and type 4 a double with 7.
     * Types 0, 2 and 5 go through setStringValue, type 8 stores no value, and any other type
     * returns null. The casts throw if value has the wrong boxed type, e.g. an Integer passed with
     * type 3.
     */
    public static OrangeProtoKV buildKV(String key, Object value, long version, int type, int source) {
        OrangeProtoKV kv = new OrangeProtoKV();
        switch (type) {
            case 1:
                boolean b = (boolean) value;
                kv.value = b;
                kv.valueCase = 4;
                break;
            case 3:
                long l = (long) value;
                kv.value = l;
                kv.valueCase = 6;
                break;
            case 4:
                double d = (double) value;
                kv.value = d;
                kv.valueCase = 7;
                break;
            case 2:
                String jsonString = (String) value;
                kv.setStringValue(jsonString);
                break;
            case 0:
            case 5:
                String s = (String) value;
                kv.setStringValue(s);
                break;
            case 8:
                // type 8 carries no value of its own
                break;
            default:
                return null;
        }
        kv.key = key;
        kv.version = version;
        kv.type = type;
        kv.source = source;
        return kv;
    }

    /**
     * Removes the critical entry when its version is at most the new one: critical 5 with new 5 is
     * removed, while critical 5 with new 4 is kept.
     */
    public final void evictCriticalIfStale(String key, long version) {
        OrangeProtoKV existingCritical = criticalEntries.get(key);
        if (existingCritical != null && existingCritical.version <= version) {
            criticalEntries.remove(key);
            OLog.i(LOG_TAG, "evictCriticalIfStale", "key", key, "criticalVersion", existingCritical.version, "newVersion", version);
        }
    }

    /**
     * Source 2 and any other unlisted source give null, which callers treat as failure.
     */
    public final Map<String, OrangeProtoKV> getMapBySource(int source) {
        switch (source) {
            case 0:
                return defaultEntries;
            case 1:
                return snapshotEntries;
            case 3:
                return criticalEntries;
            default:
                return null;
        }
    }

    /**
     * Only type 2 values are parsed. A null parse result is not cached, so a string that fails is
     * parsed again on every call.
     */
    public JSON getParsedJson(OrangeProtoKV kv, String key) {
        if (kv == null || kv.type != 2) return null;
        JSON json = parsedJsonCache.get(key);
        if (json == null) {
            json = parseJSON(kv.getStringValue());
            if (json != null) {
                parsedJsonCache.put(key, json);
            }
            return json;
        }
        return json;
    }

    public OrangeProtoKV findKV(String key, int targetType) {
        OrangeProtoKV protoEntry = criticalEntries.get(key);
        if (protoEntry == null) protoEntry = snapshotEntries.get(key);
        if (protoEntry == null) protoEntry = defaultEntries.get(key);
        if (protoEntry == null) return null;
        // The return value of checkValueType is not used; the entry is returned either way.
        OrangeUtils.checkValueType(targetType, protoEntry.type, LOG_TAG);

        return protoEntry;
    }

    public boolean isVersionMatch(String key, long version, int source) {
        Map<String, OrangeProtoKV> map = getMapBySource(source);
        if (map == null) return false;
        OrangeProtoKV kv = map.get(key);
        if (kv == null) return false;
        return kv.version == version;
    }

    /**
     * Anything parseObject rejects is retried with parseArray; if both fail the error is logged
     * and null is returned.
     */
    public JSON parseJSON(String jsonString) {
        try {
            return JSON.parseObject(jsonString);
        } catch (Exception ignore) {}
        try {
            return JSON.parseArray(jsonString);
        } catch (Exception e) {
            OLog.e(LOG_TAG, "parseJSON", e);
            return null;
        }
    }

    /**
     * Returns false only for an unknown source. Parsed JSON for each removed key is cleared.
     */
    public boolean removeKeys(Set<String> removedKeys, int source) {
        // Removes from the one layer for source, but clears cached JSON for each key whatever
        // layer held it.
        Map<String, OrangeProtoKV> map = getMapBySource(source);
        if (map == null) return false;
        for (String removedKey : removedKeys) {
            map.remove(removedKey);
            parsedJsonCache.remove(removedKey);
        }
        return true;
    }

    /**
     * Only sources 0 and 1 are written and any other source is silently ignored. Unlike putValue,
     * this does no version check and no critical eviction.
     */
    public void putKV(String key, OrangeProtoKV kv, int source) {
        Map<String, OrangeProtoKV> map = null;
        switch (source) {
            case 0:
                map = defaultEntries;
                break;
            case 1:
                map = snapshotEntries;
                break;
            default:
                return;
        }
        map.put(key, kv);
    }

    public boolean putValue(String key, Object value, long version, int type, int source) {
        // A critical write is refused unless it is newer than the value currently winning across
        // all layers, e.g. existing version 7 with new version 7 returns false.
        if (source == 3) {
            OrangeProtoKV existingKV = findKV(key, type);
            if (existingKV != null && existingKV.version >= version) return false;
        }
        Map<String, OrangeProtoKV> latestKvMap = getMapBySource(source);
        if (latestKvMap == null) return false;
        OrangeProtoKV latestKV = latestKvMap.get(key);
        OrangeProtoKV kv = buildKV(key, value, version, type, source);
        // internal error
        if (kv == null) {
            OLog.e(LOG_TAG, "[LOGICAL ERR] buildKV fail", "value", value, "version", version, "type", type, "source", source);
            return false;
        }
        latestKvMap.put(key, kv);
        // Clearing the cache for types 2 and 8 makes the next getParsedJson parse the new string.
        if (type == 2 || type == 8) {
            parsedJsonCache.remove(key);
        }
        // Critical writes (source 3) skip this step, so they never evict themselves.
        if (source == 0 || source == 1) {
            evictCriticalIfStale(key, version);
        }
        return true;
    }
}
