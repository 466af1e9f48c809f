/*
 * Keeps a set of strings for each type name from UnitTopicUtils, both in memory and in
 * SharedPreferences, under a key derived from the current open id. loadFromPreferences rebuilds
 * the in-memory map from storage, containsTopic and getTopics read it, and addTopic updates memory
 * and storage together. getSpKey hashes the open id with the name and memoizes the result in
 * spKeyCache, so both maps must be cleared together when the open id changes; loadFromPreferences
 * and clear both do this. Every public method except getSpKey locks on the instance.
 */
package com.alibaba.wukong.sync.unit;

import android.content.SharedPreferences;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.utils.Utils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppPreferences;
import unnamed.AuthServiceWrapper;
import android.annotation.NonNull;
import android.annotation.Nullable;

class UnitTopicInfoCache {

    /**
     * Keys are the names from UnitTopicUtils.getTopicNames and values are the stored sets; callers
     * never get these sets directly, because getTopics hands out copies.
     */
    public volatile Map<String, Set<String>> topicSets = new ConcurrentHashMap<String, Set<String>>();

    /**
     * Memo of getSpKey results, keyed by name only and not by open id.
     */
    public volatile Map<String, String> spKeyCache = new ConcurrentHashMap<String, String>();

    public synchronized void loadFromPreferences() {
        // Both maps are emptied first, so entries from an earlier open id never survive a reload,
        // even when the method returns early below.
        topicSets.clear();
        spKeyCache.clear();
        List<String> topicNames = UnitTopicUtils.getTopicNames();
        if (topicNames.isEmpty()) {
            return;
        }

        SharedPreferences preferences = AppPreferences.getInstance().getSharedPreferences();
        if (preferences == null) {
            TraceUtils.logTraceError("[TAG] UnitTopicInfoCache", "[SYNC] UnitTopicInfoCache init sp null", "base");
            return;
        }

        for (String topic : topicNames) {
            String spKey = getSpKey(topic);
            // With no open id there is no key to read from, so this name simply gets no entry.
            if (spKey == null) {
                continue;
            }
            Set<String> typeSet = preferences.getStringSet(spKey, null);
            if (typeSet != null) {
                topicSets.put(topic, typeSet);
            }
        }
    }

    public synchronized Set<String> getTopics(String topic) {
        if (topicSets == null || topic == null) {
            return null;
        }

        Set<String> typeSet = topicSets.get(topic);
        if (typeSet == null) {
            return null;
        }
        // The copy lets callers change the result without touching the cached set.
        return new HashSet<String>(typeSet);
    }

    public synchronized void clear() {
        spKeyCache.clear();
        topicSets.clear();
    }

    public synchronized boolean containsTopic(String topic, String type) {
        if (topicSets == null || topic == null || type == null) {
            return false;
        }
        Set<String> typeSet = topicSets.get(topic);
        if (typeSet == null) {
            return false;
        }

        return typeSet.contains(type);
    }

    public boolean addTopic(String topic, String type) {
        synchronized (this) {
            if (topicSets == null || topic == null || type == null) {
                return false;
            }

            SharedPreferences pres = AppPreferences.getInstance().getSharedPreferences();
            if (pres == null) {
                TraceUtils.logTraceError("[TAG] Sync info", "[SYNC] syncInfo invalid in update", "base");
                return false;
            }

            Set<String> oldSet = topicSets.get(topic);
            // Copy before adding, because the existing set may be the one returned by
            // getStringSet, which Android says must not be modified.
            Set<String> typeSet = oldSet == null ? new HashSet<String>() : new HashSet<String>(oldSet);
            typeSet.add(type);
            topicSets.put(topic, typeSet);

            String spKey = getSpKey(topic);
            // With no open id the new entry lives in memory only, until the next reload replaces
            // it.
            if (spKey != null) {
                SharedPreferences.Editor editor = pres.edit();
                editor.putStringSet(spKey, typeSet);
                AppPreferences.getInstance().commit(editor);
            }
        }
        return true;
    }

    @Nullable
    public final String getSpKey(@NonNull String topic) {
        long openId = AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
        // A zero or negative id means no account is available; the null return makes callers skip
        // reading and persisting.
        if (openId <= 0) {
            return null;
        }
        String ret = spKeyCache.get(topic);
        if (ret != null) {
            return ret;
        }
        TraceUtils.logTraceInfo("[TAG] UnitTopicInfoCache", "[SYNC] UnitTopicInfoCache getSpKey topic=" + topic + ", openId =" + openId,
                "base");
        // For open id 42 and name "sync" the digested string is "42$$$sync", so each account gets
        // its own preference key for each name.
        String key = openId + "$$$" + topic;
        String keyHex = Utils.digestHex(key.getBytes(), "MD5");
        spKeyCache.put(topic, keyHex);
        return keyHex;
    }
}
