/*
 * Gives each PhotoObject in a batch an id that is not already in usedIds, rewriting clashing ids
 * on the objects in place. usedIds and maxId persist across calls, so later assignIds or
 * rekeyPhotos calls on one instance see every id recorded by earlier ones until clear() resets
 * both. Each call first raises maxId to the largest id in the list and then walks the list. An id
 * not yet recorded is added as is. A recorded id is replaced through nextId(), and the old value
 * is stored under the extension key relation_msg_id unless that key is already present.
 */
package com.alibaba.selrovel.photokit.browser2.datasource;

import com.alibaba.selrovel.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.utils.PKLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.UsabilityReporter;

public final class PhotoProcessor {
    @NonNull
    public static final PhotoProcessorDefaults companion = new PhotoProcessorDefaults(0);
    @NonNull
    public static final String TAG = "PhotoProcessor";
    @NonNull
    public final Set<Long> usedIds = new LinkedHashSet<>();
    /**
     * nextId() counts upward from this value, so it must be at least the largest id in the list
     * before any replacement is issued. Both assign methods raise it first for that reason.
     */
    public long maxId;

    public static final class PhotoProcessorDefaults {
        public PhotoProcessorDefaults() {
        }

        public PhotoProcessorDefaults(DefaultConstructorMarker marker) {
        }

        public PhotoProcessorDefaults(int unused) {
        }
    }

    /**
     * Bit 2 of the mask drops the kept photo, so assignIds runs with null. The last parameter is
     * ignored.
     */
    public static void assignIds$default(PhotoProcessor photoProcessor, List list, PhotoObject photoObject, int mask, Object unused) {
        if ((mask & 2) != 0) {
            photoObject = null;
        }
        photoProcessor.assignIds(list, photoObject);
    }

    /**
     * Steps past maxId one value at a time, skipping any value already in usedIds. Example: with
     * maxId 5 and 6 and 7 used, it returns 8 and sets maxId to 8. It does not add the result to
     * usedIds; the callers do that.
     */
    public final long nextId() {
        long max = this.maxId;
        do {
            max++;
        } while (this.usedIds.contains(Long.valueOf(max)));
        this.maxId = max;
        return max;
    }

    public final void assignIds(@NonNull List<? extends PhotoObject> list, @Nullable PhotoObject photoObject) {
        long largestInList;
        Long largestBoxed;
        long currentMax = this.maxId;
        Iterable<? extends PhotoObject> iterable = list;
        // Linear scan for the largest id. An empty list yields null, which is treated as 0 below.
        Iterator it = iterable.iterator();
        if (!it.hasNext()) {
            largestBoxed = null;
        } else {
            Object largest = it.next();
            while (it.hasNext()) {
                Object candidate = it.next();
                Long largestId = Long.valueOf(((PhotoObject) largest).id);
                Long candidateId = Long.valueOf(((PhotoObject) candidate).id);
                if (largestId.compareTo(candidateId) < 0) {
                    largest = candidate;
                }
            }
            largestBoxed = Long.valueOf(((PhotoObject) largest).id);
        }
        if (largestBoxed == null) {
            largestInList = 0;
        } else {
            largestInList = largestBoxed.longValue();
        }
        // Raising maxId here puts every fresh id above every id in this list, so a replacement
        // can't collide with a later element that hasn't been recorded yet.
        this.maxId = Math.max(currentMax, largestInList);
        Long keptId = null;
        if (photoObject != null) {
            keptId = Long.valueOf(photoObject.id);
        }
        if (keptId != null) {
            // The kept photo's id is reserved before the loop, so any other photo carrying the
            // same id counts as a clash and is renumbered.
            this.usedIds.add(Long.valueOf(keptId.longValue()));
        }
        for (PhotoObject photo : iterable) {
            if (this.usedIds.contains(Long.valueOf(photo.id))) {
                long oldId = photo.id;
                // The kept photo itself may reuse its id; every other duplicate gets a fresh one.
                if (keptId == null || oldId != keptId.longValue() || !photo.equals(photoObject)) {
                    // updatePhotoId reports and logs the conflict and records the old id. The new
                    // id is reserved right after, so nextId() won't hand it out again.
                    long nextId = nextId();
                    updatePhotoId(photo, oldId, nextId);
                    this.usedIds.add(Long.valueOf(nextId));
                }
            } else {
                this.usedIds.add(Long.valueOf(photo.id));
            }
        }
    }

    /**
     * Applies the same renumbering as assignIds, but with no kept photo and without reporting or
     * logging the conflict.
     */
    public final void rekeyPhotos(@NonNull List<? extends PhotoObject> list) {
        long largestInList;
        Long largestBoxed;
        long currentMax = this.maxId;
        Iterable<? extends PhotoObject> iterable = list;
        Iterator it = iterable.iterator();
        if (!it.hasNext()) {
            largestBoxed = null;
        } else {
            Object largest = it.next();
            while (it.hasNext()) {
                Object candidate = it.next();
                Long largestId = Long.valueOf(((PhotoObject) largest).id);
                Long candidateId = Long.valueOf(((PhotoObject) candidate).id);
                if (largestId.compareTo(candidateId) < 0) {
                    largest = candidate;
                }
            }
            largestBoxed = Long.valueOf(((PhotoObject) largest).id);
        }
        if (largestBoxed == null) {
            largestInList = 0;
        } else {
            largestInList = largestBoxed.longValue();
        }
        this.maxId = Math.max(currentMax, largestInList);
        for (PhotoObject photoObject : iterable) {
            if (this.usedIds.contains(Long.valueOf(photoObject.id))) {
                long oldId = photoObject.id;
                long nextId = nextId();
                photoObject.id = nextId;
                HashMap<String, String> hashMap = photoObject.extension;
                if (hashMap == null) {
                    hashMap = new HashMap<>();
                }
                // An existing relation_msg_id is never overwritten, so a photo renumbered twice
                // keeps its first id there.
                if (!hashMap.containsKey("relation_msg_id")) {
                    hashMap.put("relation_msg_id", String.valueOf(oldId));
                }
                photoObject.extension = hashMap;
                this.usedIds.add(Long.valueOf(nextId));
            } else {
                this.usedIds.add(Long.valueOf(photoObject.id));
            }
        }
    }

    /**
     * After this, any id may be reused, and numbering restarts from the largest id of the next
     * batch.
     */
    public final void clear() {
        this.usedIds.clear();
        this.maxId = 0;
    }

    /**
     * Mutates the photo in place. A null extension map is replaced with a new one so the old id
     * can be stored.
     */
    public final void updatePhotoId(PhotoObject photoObject, long oldId, long newId) {
        UsabilityReporter.INSTANCE.reportPhotoIdConflict();
        PKLog.traceInfo(TAG, "update photo: " + oldId + " to " + newId);
        photoObject.id = newId;
        HashMap<String, String> hashMap = photoObject.extension;
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        if (!hashMap.containsKey("relation_msg_id")) {
            hashMap.put("relation_msg_id", String.valueOf(oldId));
        }
        photoObject.extension = hashMap;
    }
}
