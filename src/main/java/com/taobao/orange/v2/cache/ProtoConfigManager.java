/*
 * Keeps namespace key-value configs in memory, one NamespaceKVManager per namespace, backed by an
 * index file that locates values and a config file that holds serialized proto values. A
 * background load walks every index range through LoadVisitor to fill the managers, marks the
 * store loaded and then notifies listeners. Until that happens, a lookup that misses memory may
 * read a single value straight from the files. Update batches remove namespaces, append changed
 * values, rewrite index entries and store versions, then rewrite both files from memory when
 * needed. A reader count, which starts with one reference held by the initial load, decides when
 * file read resources are freed.
 */
package com.taobao.orange.v2.cache;

import android.os.Build;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.nano.MessageNano;
import com.taobao.orange.ConfigCenter;
import com.taobao.orange.GlobalOrange;
import com.taobao.orange.OThreadFactory;
import com.taobao.orange.proto.nano.OrangeProtoKV;
import com.taobao.orange.util.OLog;
import com.taobao.orange.util.OrangeMonitor;
import com.taobao.orange.util.OrangeUtils;
import com.taobao.orange.v2.NsUpdateBatch;

import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ProtoConfigFile;

/**
 * Methods run both on caller threads and on background tasks, so the manager map is concurrent and
 * the load flag and reader count are atomic.
 */
public class ProtoConfigManager {
    public static final String TAG = "V2.ProtoConfigManager";

    /**
     * Managers are created on demand by getOrCreateManager; each one holds a default map and a
     * snapshot map of parsed values.
     */
    public final Map<String, NamespaceKVManager> namespaceManagers = new ConcurrentHashMap<>();
    /**
     * Becomes true once the background load has visited the index; while it is false, memory
     * misses in getObjectWithType may fall back to the files.
     */
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    // Starts at 1: the initial load holds one read reference until it finishes.
    public final AtomicInteger readingCount = new AtomicInteger(1);

    /**
     * Not final, because reorderFile replaces both file objects with freshly written temporary
     * ones after moving those over the live files.
     */
    public ProtoConfigFile configFile = new ProtoConfigFile();
    public IndexProtoFile indexFile = new IndexProtoFile();

    public ProtoConfigManager() {
    }

    public boolean isLoaded() {
        return loaded.get();
    }

    /**
     * Returns a copy of the default entry keys only, so callers may change it; null rather than an
     * empty set means the namespace has no manager.
     */
    public Set<String> getKeys(@NonNull String namespace) {
        NamespaceKVManager manager = namespaceManagers.get(namespace);
        if (manager == null) {
            return null;
        }
        return new HashSet<>(manager.defaultEntries.keySet());
    }

    /**
     * Union of default and snapshot keys; a key present in both maps appears once because the
     * result is a set.
     */
    public Set<String> getAllKeys(@NonNull String namespace) {
        NamespaceKVManager manager = namespaceManagers.get(namespace);
        if (manager == null) {
            return null;
        }
        Set<String> keys = new HashSet<>(manager.defaultEntries.keySet());
        keys.addAll(manager.snapshotEntries.keySet());
        return keys;
    }

    /**
     * Groups the remaining snapshot keys by kv.d, e.g. keys a and b that both hold 7 give {7=[a,
     * b]}; default entries are never included.
     */
    public Map<Long, Set<String>> getKeysByVersion(@NonNull String namespace) {
        NamespaceKVManager manager = namespaceManagers.get(namespace);
        if (manager == null) {
            return null;
        }
        Map<Long, Set<String>> result = new HashMap<>();
        for (Map.Entry<String, OrangeProtoKV> entry : manager.snapshotEntries.entrySet()) {
            final OrangeProtoKV kv = entry.getValue();
            if (kv.f != 1) {
                // just filter gray kv.
                continue;
            }
            long v = kv.d;
            Set<String> ks = result.get(v);
            if (ks == null) {
                ks = new HashSet<>();
                result.put(v, ks);
            }
            ks.add(entry.getKey());
        }
        return result;
    }

    public Set<String> getNamespaces() {
        return new HashSet<>(namespaceManagers.keySet());
    }

    public String getAppVersion() {
        return indexFile.getAppVersion();
    }

    public int getSdkVersion() {
        return indexFile.getSdkVersion();
    }

    public long getIndexVersion() {
        return indexFile.getIndexVersion();
    }

    /**
     * Each version getter turns an index read failure into 0 after logging it, so callers see the
     * same value as for a stored version of 0.
     */
    public long getChangeVersion(@NonNull String namespace) {
        try {
            return indexFile.getChangeVersion(namespace);
        } catch (Exception e) {
            OLog.e(TAG, "getChangeVersion", e);
        }
        return 0L;
    }

    public long getGrayVersion(@NonNull String namespace) {
        try {
            return indexFile.getGrayVersion(namespace);
        } catch (Exception e) {
            OLog.e(TAG, "getGrayVersion", e);
        }
        return 0L;
    }

    public long getReleaseVersion(@NonNull String namespace) {
        try {
            return indexFile.getReleaseVersion(namespace);
        } catch (Exception e) {
            OLog.e(TAG, "getReleaseVersion", e);
        }
        return 0L;
    }

    /**
     * An unknown namespace gives false without asking any manager.
     */
    public boolean isVersionMatch(@NonNull String namespace, @NonNull String key, long version, int type) {
        NamespaceKVManager manager = namespaceManagers.get(namespace);
        if (manager == null) {
            return false;
        }
        return manager.isVersionMatch(key, version, type);
    }

    /**
     * Memory is checked first; the files are read only when the key is missing, the caller allows
     * it, loading has not finished and OrangeUtils.n() is true. Any exception yields null, and
     * timing sits in finally so it covers both paths and failures.
     */
    public Object getObjectWithType(@NonNull String namespace, @NonNull String key, int type, boolean onlyLoadMemory) {
        long start = System.currentTimeMillis();
        boolean fromMemory = true;
        OrangeProtoKV kv = null;
        try {
            NamespaceKVManager manager = namespaceManagers.get(namespace);
            kv = manager == null ? null : manager.findKV(key, type);
            if (kv == null && !onlyLoadMemory && !loaded.get() && OrangeUtils.n()) {
                kv = getValueFromFile(namespace, key, type);
                // Fetched again because getValueFromFile stores the value through saveKV, which
                // may have just created the manager that type 2 needs.
                manager = namespaceManagers.get(namespace);
                fromMemory = false;
            }
            return getValueByType(kv, type, manager);

        } catch (Exception e) {
            OLog.e(TAG, "getObjectWithType error", e);
        } finally {
            // 0 is reported as the version when nothing was found.
            long version = (kv == null ? 0L : kv.d);
            long cost = System.currentTimeMillis() - start;
            if (cost > 10) {
                OLog.e(TAG, "getObjectWithType poor perf!", "cost(ms)", cost, "namespace", namespace, "key", key, "type", type, "fromMemory", fromMemory, "kvVersion", version);
            }
            // A separate effectively final copy is needed for capture by the lambda, since
            // fromMemory is reassigned above.
            boolean finalFromMemory = fromMemory;
            OThreadFactory.g(
                    () -> OrangeMonitor.C(
                            namespace, key, type, version, finalFromMemory, cost
                    )
                    ,
                    20000L
            );
        }
        return null;
    }

    /**
     * Holds a read reference for the whole lookup and releases it in finally, even when the index
     * has no entry or reading throws, so the reader count stays balanced. A found value is cached
     * in memory before it is returned, so the next lookup for that key is served from memory.
     */
    public final OrangeProtoKV getValueFromFile(String namespace, String key, int type) {
        long start = System.currentTimeMillis();
        try {
            startReading();
            KVHashTable.KVIndexEntry section = indexFile.getKVIndexEntry(namespace, key);
            if (section == null) {
                OLog.w(TAG, "getValueFromFile KVIndexEntry is null", "namespace", namespace, "key", key);
                return null;
            }
            OrangeProtoKV kv = configFile.readConfigs(section.valueSize, section.valueType, false);
            // Cached with kv.f as the entry type.
            saveKV(namespace, key, kv, kv.f);
            OrangeUtils.J(type, kv.e, TAG);
            return kv;
        } catch (Exception e) {
            OLog.e(TAG, "getValueFromFile error", e);
        } finally {
            onReadFinished();
            if (OLog.isPrintLog(2)) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 10) {
                    OLog.e(TAG, "getValueFromFile longer than 10ms", "cost(ms)", cost);
                }
            }
        }
        return null;
    }

    /**
     * Creates the namespace manager on its first write; the result is whatever the manager
     * reports.
     */
    public boolean putValue(@NonNull String namespace,
                            @NonNull String key,
                            Object value, long version, int source, int valueType) {
        NamespaceKVManager manager = getOrCreateManager(namespace);
        return manager.putValue(key, value, version, source, valueType);
    }

    /**
     * Runs the full load as one background task and returns its future.
     */
    public ScheduledFuture<?> scheduleLoad() {
        return OThreadFactory.j(() -> {
            long start = System.currentTimeMillis();
            // The prepare step runs only when OrangeUtils.o() is true; its failure is just logged
            // and loading still goes ahead. preInitCost covers this step, and it is near zero when
            // the step is skipped.
            if (OrangeUtils.o()) {
                try {
                    OLog.e(TAG, "Proto load preInit start");
                    indexFile.prepare();
                    configFile.refreshReadMapping();
                } catch (Exception e) {
                    OLog.e(TAG, "load", e);
                }
            }
            long preInitCost = System.currentTimeMillis() - start;
            OLog.e(TAG, "Proto load start");
            long loadStart = System.currentTimeMillis();
            try {
                LoadVisitor visitor = new LoadVisitor();
                boolean successful = indexFile.visitAllKVRanges(visitor);
                long cost = System.currentTimeMillis() - loadStart;
                // Integer division turns nanoseconds into whole milliseconds, e.g. 3,500,000 ns
                // gives 3 ms.
                long configParseCost = visitor.parseNanos / 1000000L;
                int keyCount = visitor.keyCount;
                OLog.e(TAG, "[PROCESS RECORD] load", "successful?", successful, "cost(ms)", cost, "nsCount", namespaceManagers.size(), "keyCount", keyCount, "configParseCost(ms)", configParseCost);
                // Marked loaded before the initial read reference is dropped, so no new
                // memory-miss lookup starts a file read once the release may begin.
                loaded.set(true);
                // Releases the reference that readingCount started with; file resources are freed
                // as soon as no lookup still holds one.
                onReadFinished();
                // Listeners get the full key set of every namespace before init completion is
                // signalled.
                OThreadFactory.f(() -> {
                    for (String namespace : namespaceManagers.keySet()) {
                        ConfigCenter.getInstance().notifyV2ListenersUpdate(namespace, getAllKeys(namespace));
                    }
                    ConfigCenter.getInstance().doInitFinishV2();
                });
                OThreadFactory.g(() -> OrangeMonitor.x(successful, namespaceManagers.size(),
                        keyCount, cost, configParseCost, preInitCost), 20000L);
            } catch (Exception e) {
                OLog.e(TAG, "load", e);
            }
        });
    }

    /**
     * Returns null without scheduling anything when GlobalOrange.c is false.
     */
    public ScheduledFuture<?> updateLocalStorage(NsUpdateBatch nsUpdateBatch) {
        if (!GlobalOrange.c) {
            OLog.w(TAG, "updateLocalStorage skipped in channel process");
            return null;
        }

        return OThreadFactory.j(() -> {
            OLog.i(TAG, "Proto updateLocalStorage start");
            long start = System.currentTimeMillis();
            boolean successful = false;
            try {
                successful = applyBatch(nsUpdateBatch);
                // The index version is stored only when the batch is enabled, fully applied and
                // not disabled; SDK and app versions are stamped only for closed batches.
                if (nsUpdateBatch.enabled && successful) {
                    if (!nsUpdateBatch.disabled) {
                        indexFile.updateIndexVersion(nsUpdateBatch.pollTime);
                        ConfigCenter.getInstance().updateOrangeV2Header();
                    }
                    if (nsUpdateBatch.closed) {
                        indexFile.setSdkVersion(Build.VERSION.SDK_INT);
                        indexFile.setAppVersion(GlobalOrange.k);
                    }
                }
            } catch (Exception e) {
                OLog.e(TAG, "updateLocalStorage", e);
            } finally {
                // Update state is reset by the enabled flag, not by whether the batch applied, and
                // this runs even when applying throws.
                if (!nsUpdateBatch.enabled) {
                    ConfigCenter.getInstance().resetV2Update4Fail(nsUpdateBatch.tag);
                } else {
                    ConfigCenter.getInstance().resetV2Update4Success();
                }
            }
            long startReorderMillis = System.currentTimeMillis();
            long reorderCost = 0L;
            // After applying, both files are rewritten from memory when the config file reports
            // that it needs a remap.
            boolean needRebuild = configFile.needsRemap();
            if (needRebuild) {
                reorderFile();
                reorderCost = System.currentTimeMillis() - startReorderMillis;
            }
            // Covers only applying the batch, since it ends where the reorder timing starts.
            long cost = startReorderMillis - start;
            OrangeMonitor.E(successful, nsUpdateBatch.pollTime, cost, needRebuild, reorderCost);
            OLog.e(TAG, "[PROCESS RECORD] updateLocalStorage", "successful?", successful, "indexVersion", nsUpdateBatch.pollTime, "cost(ms)",
                    cost, "reorderCost(ms)", reorderCost);

            try {
                configFile.freeFile(2);
            } catch (Exception e) {
                OLog.e(TAG, "updateLocalStorage freeFile", e);
            }
        });
    }

    /**
     * A null batch is rejected. The non-short-circuit & runs the namespace updates even when
     * namespace removal failed, and the result is true only if both steps succeed.
     */
    public final boolean applyBatch(NsUpdateBatch nsUpdateBatch) {
        if (nsUpdateBatch == null) {
            OLog.e(TAG, "[LOGICAL ERR] NsUpdateBatch null");
            return false;
        }
        if (OLog.isPrintLog(2)) {
            OLog.i(TAG, "[PROCESS RECORD] doUpdateLocalStorage",
                    "nsUpdateBatch", JSON.toJSONString(nsUpdateBatch));
        }
        return removeNamespaces(nsUpdateBatch.keys)
                & updateNs(nsUpdateBatch.namespaces, nsUpdateBatch.closed)
                ;
    }

    /**
     * Only prepares the index and config files in the background; it loads no values and leaves
     * loaded unchanged.
     */
    public void initialize() {
        OThreadFactory.j(() -> {
            try {
                this.indexFile.prepare();
                this.configFile.refreshReadMapping();
            } catch (Exception e) {
                OLog.e(TAG, "init", e);
            }
        });
    }

    /**
     * An unknown namespace yields false.
     */
    public boolean removeKeys(@NonNull String namespace, @NonNull Set<String> keys, int type) {
        NamespaceKVManager manager = namespaceManagers.get(namespace);
        if (manager == null) {
            return false;
        }
        return manager.removeKeys(keys, type);
    }

    /**
     * Maps the requested type to one accessor of the value: types 0 and 5 share the same accessor,
     * type 2 goes through manager.getParsedJson with kv and kv.c, and any other type gives null. A
     * null kv returns before manager is touched, so manager may be null in that case.
     */
    public final Object getValueByType(final OrangeProtoKV kv, final int type,
                                       final NamespaceKVManager manager) {
        if (kv == null) {
            return null;
        }
        Object result = null;
        switch (type) {
            case 1: {
                result = kv.e();
                break;
            }
            case 0: {
                result = kv.h();
                break;
            }
            case 3: {
                result = kv.g();
                break;
            }
            case 4: {
                result = kv.f();
                break;
            }
            case 5: {
                result = kv.h();
                break;
            }
            case 2: {
                result = manager.getParsedJson(kv, kv.c);
                break;
            }
            default: {
                break;
            }
        }
        return result;
    }

    /**
     * Pairs with startReading and with the initial count of 1. When the count drops to zero or
     * below, the index cache and config read resources are freed on a background task; a later
     * startReading raises the count again.
     */
    public final void onReadFinished() {
        if (readingCount.decrementAndGet() <= 0) {
            OThreadFactory.j(() -> {
                try {
                    OLog.e(TAG, "[PROCESS RECORD] all reading finish, freeReadResource");
                    indexFile.releaseKVCache();
                    configFile.freeFile(1);
                } catch (Exception e) {
                    OLog.e(TAG, "freeReadResource", e);
                }
            });
        }
    }

    /**
     * Must come before any file read and be matched by exactly one onReadFinished, as
     * getValueFromFile does in finally.
     */
    public final void startReading() {
        OLog.e(TAG, "startReading", "currentReadingCount", readingCount.incrementAndGet());
    }

    /**
     * A null version is logged and ignored; a failed index write is only logged, so the caller is
     * not told about it.
     */
    public final void setReleaseVersion(String namespace, Long releaseVersion) {
        if (releaseVersion == null) {
            OLog.e(TAG, "[LOGICAL ERR] setReleaseVersion releaseVersion is null", "namespace", namespace);
            return;
        }
        try {
            indexFile.updateReleaseVersion(namespace, releaseVersion);
        } catch (Exception e) {
            OLog.e(TAG, "setReleaseVersion", e);
        }
    }

    /**
     * A stored change version larger than the incoming one is kept and still counts as success,
     * e.g. local 9 and remote 5 skips the write, while equal or newer values are written. Returns
     * false only for null input or a failed write.
     */
    public final boolean setChangeVersion(String namespace, Long changeVersion) {
        if (changeVersion == null) {
            OLog.e(TAG, "[LOGICAL ERR] setChangeVersion changeVersion is null", "namespace", namespace);
            return false;
        }
        try {
            long localChangeVersion = getChangeVersion(namespace);
            if (localChangeVersion > changeVersion) {
                OLog.i(TAG, "setChangeVersion local large remote no need update", "namespace", namespace,
                        "localChangeVersion", localChangeVersion, "changeVersion", changeVersion);
                return true;
            }
            indexFile.updateChangeVersion(namespace, changeVersion);
            return true;
        } catch (Exception e) {
            OLog.e(TAG, "setChangeVersion", e);
        }
        return false;
    }

    public final void setGrayVersion(String namespace, Long grayVersion) {
        if (grayVersion == null) {
            OLog.e(TAG, "[LOGICAL ERR] setGrayVersion grayVersion is null", "namespace", namespace);
            return;
        }
        try {
            indexFile.updateGrayVersion(namespace, grayVersion);
        } catch (Exception e) {
            OLog.e(TAG, "setGrayVersion", e);
        }
    }

    /**
     * Always goes through getOrCreateManager, so a value read from file creates its namespace's
     * manager.
     */
    public final void saveKV(String namespace, String key, OrangeProtoKV kv, int type) {
        NamespaceKVManager manager = getOrCreateManager(namespace);
        manager.putKV(key, kv, type);
    }

    /**
     * The plain get avoids computeIfAbsent on the common path, while computeIfAbsent keeps a
     * single manager per namespace when threads race to create it.
     */
    public final NamespaceKVManager getOrCreateManager(String namespace) {
        NamespaceKVManager manager = namespaceManagers.get(namespace);
        if (manager == null) {
            manager = namespaceManagers.computeIfAbsent(namespace, k -> new NamespaceKVManager());
        }
        return manager;
    }

    /**
     * Writes the in-memory values of updateKeys and drops deleteKeys from the index for one
     * source: 1 uses the snapshot map and the gray version, any other value uses the default map
     * and the release version. Values are appended in one call, and index entries then point at
     * them from the returned offset. A key missing from memory, a failed append or a failed
     * removal marks failure, but the remaining steps still run; the version is stored only on full
     * success with a non-null version.
     */
    public final boolean updateKVsInStorage(
            String namespace,
            NamespaceKVManager manager,
            Set<String> updateKeys,
            Set<String> deleteKeys, Long version, int source) {
        boolean success = true;
        Map<String, OrangeProtoKV> map = source == 1 ? manager.snapshotEntries : manager.defaultEntries;

        int totalLen = 0;
        int maxLen = 0;
        final List<MessageNano> insertValues = new ArrayList<>(updateKeys.size());
        final List<Integer> insertLens = new ArrayList<>(updateKeys.size());
        OrangeProtoKV kv;
        for (String key : updateKeys) {
            kv = map.get(key);
            if (kv == null) {
                OLog.e(TAG, "[LOGICAL ERR] updateKVsInStorage OrangeProtoKV null", "namespace", namespace, "key", key);
                success = false;
                continue;
            }
            insertValues.add(kv);
            int len = kv.getSerializedSize();
            // Totals feed the append, e.g. sizes 10, 25 and 7 give totalLen 42 and maxLen 25.
            maxLen = Math.max(maxLen, len);
            insertLens.add(len);
            totalLen += len;
        }
        if (!insertValues.isEmpty()) {
            try {
                int offset = configFile.appendConfigs(insertValues, totalLen, maxLen);
                // Capacity is sized to the whole map for this source, not only to the keys being
                // written.
                indexFile.ensureKVCapacity(namespace, map.size(), source);
                indexFile.setKVIndexEntries(namespace, insertValues, insertLens, offset, source);
            } catch (Exception e) {
                OLog.e(TAG,  "updateKVsInStorage insertKVRange", e,
                        "namespace", namespace, "updateCounts", updateKeys.size());
                success = false;
            }
        }
        try {
            indexFile.removeKVs(namespace, deleteKeys, source);
        } catch (Exception e) {
            OLog.e(TAG, "updateKVsInStorage removeKV", e,
                    "namespace", namespace, "source", source, "deleteCounts", deleteKeys.size());
            success = false;
        }
        if (success && version != null) {
            if (source == 1) {
                setGrayVersion(namespace, version);
            } else {
                setReleaseVersion(namespace, version);
            }
        }
        return success;
    }

    public final boolean updateKVsFromSource1(
            String namespace,
            NamespaceKVManager manager,
            Set<String> updateKeys,
            Set<String> deleteKeys, Long grayVersion) {
        return updateKVsInStorage(namespace, manager, updateKeys, deleteKeys, grayVersion, 1);
    }

    public final boolean updateKVsFromSource0(
            String namespace,
            NamespaceKVManager manager,
            Set<String> updateKeys,
            Set<String> deleteKeys, Long releaseVersion) {
        return updateKVsInStorage(namespace, manager, updateKeys, deleteKeys, releaseVersion, 0);
    }

    /**
     * Makes sure the namespace table fits the current manager count, then applies each namespace's
     * snapshot and default changes. Each update call runs before its result is combined, so later
     * namespaces are still written after an earlier failure. A namespace without a manager is
     * logged but leaves the result unchanged.
     */
    public final boolean updateNs(Map<String, NsUpdateBatch.NsUpdateDetails> nsMap, boolean updateVersion) {
        boolean result = true;
        int nsSize = namespaceManagers.size();

        try {
            indexFile.ensureNsCapacity(nsSize);
        } catch (Exception e) {
            OLog.e(TAG, "updateNs checkNsTableCapacity", e, "nsSize", nsSize);
            return false;
        }

        NsUpdateBatch.NsUpdateDetails ns;
        NamespaceKVManager kvManager;
        String nsName;

        for (Map.Entry<String, NsUpdateBatch.NsUpdateDetails> entry : nsMap.entrySet()) {
            nsName = entry.getKey();
            ns = entry.getValue();
            if (ns == null) {
                OLog.e(TAG, "[LOGICAL ERR] updateNs NsUpdateDetails null", "namespace", nsName);
                result = false;
                continue;
            }
            kvManager = namespaceManagers.get(nsName);

            if (kvManager == null) {
                OLog.e(TAG, "updateNs NamespaceKVManager null", "namespace", nsName);
            } else {
                boolean tmpSf1;
                // When ready or valid is false, that part is skipped and the batch is marked
                // failed.
                if (ns.ready) {
                    tmpSf1 = updateKVsFromSource1(nsName, kvManager, ns.selectedKeys, ns.rejectedKeys, ns.maxVersion);
                    result = result && tmpSf1;
                } else {
                    result = false;
                }
                if (ns.valid) {
                    tmpSf1 = updateKVsFromSource0(nsName, kvManager, ns.addedKeys, ns.removedKeys, ns.minVersion);
                    result = result && tmpSf1;
                } else {
                    result = false;
                }
            }

            // version
            if (result && !updateVersion) {
                // Change versions are written only while every earlier step succeeded and
                // updateVersion is false (applyBatch passes the batch's closed flag); once result
                // is false, later namespaces keep their stored change version.
                try {
                    result = result && setChangeVersion(nsName, ns.version);
                } catch (Exception e) {
                    OLog.e(TAG, "updateNs updateChangeVersion", e);
                    result = false;
                }
            }
        }
        if (OLog.isPrintLog(2)) {
            OLog.i(TAG, "[PROCESS RECORD] updateNs", "success", result, "updateNsSize", nsMap.size());
        }
        return result;
    }

    /**
     * Uses the same appending scheme as updateKVsInStorage but writes into the temporary files
     * used by reorderFile and stores no versions. A failed append returns false at once without
     * touching the index; null values are skipped and reported as failure after the rest are
     * written.
     */
    public final boolean writeKV2Tmp(IndexProtoFile indexTmp, ProtoConfigFile configTmp, String namespace, Map<String, OrangeProtoKV> kvs, int source) {
        boolean success = true;
        int totalLen = 0;
        int maxLen = 0;
        final List<MessageNano> insertValues = new ArrayList<>(kvs.size());
        final List<Integer> insertLens = new ArrayList<>(kvs.size());
        for (Map.Entry<String, OrangeProtoKV> entry : kvs.entrySet()) {
            String key = entry.getKey();
            OrangeProtoKV kv = entry.getValue();
            if (kv == null) {
                OLog.e(TAG, "[LOGICAL ERR] writeKV2Tmp OrangeProtoKV null", "namespace", namespace, "key", key);
                success = false;
                continue;
            }
            insertValues.add(kv);
            int len = kv.getSerializedSize();
            maxLen = Math.max(maxLen, len);
            insertLens.add(len);
            totalLen += len;
        }
        if (!insertValues.isEmpty()) {
            int offset;
            try {
                offset = configTmp.appendConfigs(insertValues, totalLen, maxLen);
            } catch (Exception e) {
                OLog.e(TAG, "writeKV2Tmp writeKVs", e,
                        "namespace", namespace, "kvCounts", kvs.size());
                return false;
            }
            try {
                indexTmp.ensureKVCapacity(namespace, kvs.size(), source);
                indexTmp.setKVIndexEntries(namespace, insertValues, insertLens, offset, source);
                return success;
            } catch (Exception e) {
                OLog.e(TAG, "writeKV2Tmp insertKVRange", e,
                        "namespace", namespace, "kvCounts", kvs.size());
                return false;
            }
        }
        return success;
    }

    /**
     * A failure is logged and reported as false; the in-memory managers are not touched.
     */
    public final boolean removeNamespaces(Set<String> nsKeys) {
        // delete namespaces
        try {
            indexFile.removeNamespaces(nsKeys);
        } catch (Exception e) {
            OLog.e(TAG, "doUpdateLocalStorage removeNs", e);
            return false;
        }
        return true;
    }

    /**
     * Writes every namespace's snapshot entries (source 1) and then its default entries (source 0)
     * into temporary files, so the new files hold exactly what memory holds. On any write failure
     * the temporaries are cleared and the live files stay as they were. On success all four files
     * are freed before the atomic moves replace the live files, and only then do the fields switch
     * to the temporary objects.
     */
    public final void reorderFile() {
        OLog.i(TAG, "Proto reorderFile start");
        long start = System.currentTimeMillis();
        boolean success = true;
        IndexProtoFile indexTmp = new IndexProtoFile("proto_index_tmp");
        ProtoConfigFile configTmp = new ProtoConfigFile("proto_config_tmp");
        try {
            indexTmp.ensureNsCapacity(namespaceManagers.size());
        } catch (Exception e) {
            OLog.e(TAG, "reorderFile checkNsTableCapacity", e,
                    "nsSize", namespaceManagers.size());
            success = false;
        }

        // Stops after the first failed namespace; the non-short-circuit & still writes both
        // sources of the namespace in progress.
        for (String namespace : namespaceManagers.keySet()) {
            if (!success) {
                break;
            }
            NamespaceKVManager manager = namespaceManagers.get(namespace);
            if (manager == null) {
                OLog.e(TAG, "[LOGICAL ERR] reorderFile NamespaceKVManager null", "namespace", namespace);
                continue;
            }
            success = success & writeKV2Tmp(indexTmp, configTmp, namespace, manager.snapshotEntries, 1)
                    & writeKV2Tmp(indexTmp, configTmp, namespace, manager.defaultEntries, 0)
            ;
        }
        if (!success) {
            OLog.e(TAG, "[LOGICAL ERR] reorderFile writeKV2Tmp", "reorderSuccess", success);
            try {
                indexTmp.clearContent();
                configTmp.clearContent();
            } catch (Exception e2) {
                OLog.e(TAG, "reorderFile fail clearFile fail", e2);
            }
        } else {
            try {
                indexTmp.freeFile(3);
                configTmp.freeFile(3);
                indexFile.freeFile(3);
                configFile.freeFile(3);

                Files.move(indexTmp.file.toPath(), indexFile.getFile().toPath(),
                        StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
                Files.move(configTmp.file.toPath(), configFile.getFile().toPath(),
                        StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);

                // Everything is done, so assign values.
                indexFile = indexTmp;
                // Renamed after the moves so the objects carry the live file names.
                indexTmp.fileName = "proto_index";
                configFile = configTmp;
                configTmp.fileName = "proto_configs";
            } catch (Exception e1) {
                OLog.e(TAG, "reorderFile freeFile", e1);
            }
            if (OLog.isPrintLog(2)) {
                long cost = System.currentTimeMillis() - start;
                OLog.i(TAG, "Proto reorderFile end", "cost(ms)", cost, "reorderSuccess", success);
            }
        }
    }

    /**
     * Stores each value as the index is walked during load, counting stored keys and the time
     * spent parsing.
     */
    public class LoadVisitor implements IndexProtoFile.KvRangeVisitor {
        public long parseNanos = 0;
        public int keyCount = 0;

        @Override
        public boolean visit(String namespace, int offset, int valueSize, int valueType) {
            NamespaceKVManager manager = getOrCreateManager(namespace);
            try {
                long startNanos = System.nanoTime();
                OrangeProtoKV kv = configFile.readConfigs(offset, valueSize, true);
                parseNanos += (System.nanoTime() - startNanos);
                String key = kv.c;
                if (TextUtils.isEmpty(key)) {
                    OLog.e(TAG, "[LOGICAL ERR] load key is empty", "start", offset, "len", valueSize);
                    return false;
                }
                manager.putKV(key, kv, valueType);
            } catch (Exception e) {
                OLog.e(TAG, "read value", e);
                return false;
            }
            keyCount++;
            return true;
        }
    }
}
