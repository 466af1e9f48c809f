/*
 * Collects the per-namespace outcome of one config update pass and reports it to OrangeMonitor.
 * Every accessor goes through getOrCreateEntry, so even read calls such as collectKeys or isActive
 * add an entry for the namespace they name. report walks the entries and sends a namespace event
 * only for those that pass isReportable. It then sends one batch-level event unless the batch is
 * disabled. submitReport hands report to OThreadFactory, which runs it with the live batch.
 * Changes made after that call can interleave with the report, since nothing here is synchronized.
 */
package com.taobao.orange.v2;

import androidx.annotation.NonNull;

import com.taobao.orange.OThreadFactory;
import com.taobao.orange.util.OrangeMonitor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NsUpdateBatch {
    public String tag;
    public String name;
    /**
     * Keyed by namespace name and filled only through getOrCreateEntry; its size is reported as
     * the batch's namespace count.
     */
    public final Map<String, NamespaceEntry> namespaces = new HashMap<>();

    public long pollTime;
    public long waitTime;
    public long startTime;
    public long endTime;

    /**
     * Only its size is reported; no method in this class adds to it.
     */
    public Set<String> keys = new HashSet<>();

    public boolean fromCache = false;
    public boolean fromNetwork = false;
    public boolean closed = false;
    public boolean disabled = false;
    /**
     * Cleared by disable for any namespace and mode. Unlike disabled, it does not suppress the
     * batch event; it is only reported as a flag.
     */
    public boolean enabled = true;

    public static class NamespaceEntry {
        public String namespace;
        public boolean valid = true;
        public boolean ready = true;

        public Long version = null;
        public Long minVersion;
        public Long maxVersion;
        public Set<String> removedKeys = new HashSet<>();
        public Set<String> addedKeys = new HashSet<>();
        public Set<String> selectedKeys = new HashSet<>();
        public Set<String> rejectedKeys = new HashSet<>();

        public NamespaceEntry(String namespace) {
            this.namespace = namespace;
        }
    }

    /**
     * The batch duration is endTime - startTime, so start 1000 and end 1250 report 250. version
     * may still be null here if setVersion was never called.
     */
    public static void report(NsUpdateBatch batch) {
        for (Map.Entry<String, NamespaceEntry> entryItem : batch.namespaces.entrySet()) {
            String namespace = entryItem.getKey();
            NamespaceEntry nsEntry = entryItem.getValue();
            if (isReportable(nsEntry)) {
                OrangeMonitor.reportNamespaceUpdate(namespace, nsEntry.version);
            }
        }
        if (!batch.disabled) {
            OrangeMonitor.reportBatchUpdate(batch.enabled, batch.fromCache, batch.fromNetwork, batch.pollTime, batch.waitTime, batch.endTime - batch.startTime, batch.namespaces.size(), batch.keys.size());
        }
    }

    /**
     * An entry counts only when it is both valid and ready and at least one of its four key sets
     * is non-empty. An entry created by a lookup alone has four empty sets and is skipped.
     */
    public static boolean isReportable(NamespaceEntry entry) {
        if (!entry.valid || !entry.ready) return false;
        return !entry.removedKeys.isEmpty() || !entry.selectedKeys.isEmpty() || !entry.addedKeys.isEmpty() || !entry.rejectedKeys.isEmpty();
    }

    public void submitReport() {
        // The task captures this batch itself rather than a snapshot, so report reads whatever the
        // fields hold when it runs.
        OThreadFactory.execute(() -> report(this));
    }

    public void addRejectedKeys(@NonNull String namespace, @NonNull Set<String> rejectedKeys) {
        getOrCreateEntry(namespace).rejectedKeys.addAll(rejectedKeys);
    }

    public void addAddedKeys(@NonNull String namespace, @NonNull Set<String> addedKeys) {
        getOrCreateEntry(namespace).addedKeys.addAll(addedKeys);
    }

    /**
     * Entries are created lazily here, so any namespace passed to any method ends up in namespaces
     * and in the reported count.
     */
    public final NamespaceEntry getOrCreateEntry(@NonNull String namespace) {
        NamespaceEntry entry = namespaces.get(namespace);
        if (entry == null) {
            entry = new NamespaceEntry(namespace);
            namespaces.put(namespace, entry);
        }
        return entry;
    }

    /**
     * Builds a fresh union of the four sets. A key present in several sets appears once, and
     * changing the result does not touch the entry.
     */
    public Set<String> collectKeys(@NonNull String namespace) {
        Set<String> keys = new HashSet<>();
        NamespaceEntry entry = getOrCreateEntry(namespace);
        keys.addAll(entry.selectedKeys);
        keys.addAll(entry.removedKeys);
        keys.addAll(entry.rejectedKeys);
        keys.addAll(entry.addedKeys);
        return keys;
    }

    public Set<String> getNamespaces() {
        // Live view backed by the map; it grows as later calls create entries.
        return namespaces.keySet();
    }

    /**
     * Creates an empty entry if none exists; a new entry starts valid and ready, so an unknown
     * namespace reads as active.
     */
    public boolean isActive(@NonNull String namespace) {
        NamespaceEntry entry = getOrCreateEntry(namespace);
        return entry.valid && entry.ready;
    }

    /**
     * Mode 0 marks the entry invalid and mode 1 marks it not ready; other modes change neither
     * flag. Every mode still clears the batch-level enabled flag. Either cleared flag keeps the
     * namespace out of the per-namespace report.
     */
    public void disable(@NonNull String namespace, int mode) {
        NamespaceEntry entry = getOrCreateEntry(namespace);
        if (mode == 0) {
            entry.valid = false;
        } else if (mode == 1) {
            entry.ready = false;
        }
        enabled = false;
    }

    public void setVersion(@NonNull String namespace, long version) {
        getOrCreateEntry(namespace).version = version;
    }

    public void setMinVersion(@NonNull String namespace, long minVersion) {
        getOrCreateEntry(namespace).minVersion = minVersion;
    }

    public void setMaxVersion(@NonNull String namespace, long maxVersion) {
        getOrCreateEntry(namespace).maxVersion = maxVersion;
    }

    public void addRemovedKeys(@NonNull String namespace, @NonNull String key) {
        getOrCreateEntry(namespace).removedKeys.add(key);
    }

    public void addSelectedKeys(@NonNull String namespace, @NonNull String key) {
        getOrCreateEntry(namespace).selectedKeys.add(key);
    }

}
