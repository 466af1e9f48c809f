/*
 * Stores download task records by id in an insertion-ordered map, and every read and write is
 * synchronized on one lock object so calls from several threads see a consistent map. all() and
 * active() return new lists, so callers can iterate them without holding the lock.
 */
package cn.dalrinia.mobile.android.base.download;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.DownloadTaskRecord;
import unnamed.DownloadTaskRecords;
import android.annotation.NonNull;
import android.annotation.Nullable;

/** Keeps download task records in memory, guarded by a single lock. */
public final class InMemoryDownloadTaskRecords implements DownloadTaskRecords {
    @NonNull
    public final Object lock = new Object();

    @NonNull
    public final LinkedHashMap<String, DownloadTaskRecord> recordsById = new LinkedHashMap();

    @Override
    public void put(@NonNull DownloadTaskRecord record) {
        synchronized (this.lock) {
            this.recordsById.put(record.id, record);
        }
    }

    @Override
    public void remove(@NonNull String id2) {
        synchronized (this.lock) {
            this.recordsById.remove(id2);
        }
    }

    @Nullable
    @Override
    public DownloadTaskRecord get(@NonNull String id2) {
        synchronized (this.lock) {
            return this.recordsById.get(id2);
        }
    }

    @NonNull
    @Override
    public List<DownloadTaskRecord> all() {
        synchronized (this.lock) {
            // Returns a copy, so later puts and removes do not change the list the caller holds.
            return new ArrayList<>(this.recordsById.values());
        }
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            this.recordsById.clear();
        }
    }

    /** Records that are neither completed nor cancelled. */
    @NonNull
    @Override
    public List<DownloadTaskRecord> active() {
        synchronized (this.lock) {
            Iterable<DownloadTaskRecord> records = this.recordsById.values();
            Collection destination = new ArrayList();
            for (Object element : records) {
                DownloadTaskRecord it = (DownloadTaskRecord) element;
                // QUEUED, RUNNING and FAILED records pass this filter, so failed tasks count as
                // active.
                if (!(it.status == DownloadStatus.COMPLETED || it.status == DownloadStatus.CANCELLED)) {
                    destination.add(element);
                }
            }
            return (List) destination;
        }
    }
}
