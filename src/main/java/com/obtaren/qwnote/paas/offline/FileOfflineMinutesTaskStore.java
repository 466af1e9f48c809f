/*
 * Persists OfflineMinutesTask records as one JSON array in tasks.json, inside an offline_minutes
 * folder under the account-scoped directory. The constructor loads the file into an in-memory map
 * keyed by task id. loadAll reads that map, while save and remove change it and then rewrite the
 * whole file through writeToDisk, all under one lock. The toJson overloads write task, request and
 * options objects, and toTask, toRequest and toOptions read them back, dropping records that lack
 * required fields and filling defaults for the rest. A write goes through a temporary file and
 * keeps the previous file as tasks.json.bak, and reading falls back to that backup.
 */
package com.obtaren.qwnote.paas.offline;

import com.obtaren.qwnote.base.api.AccountStorageScope;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nOfflineMinutesTaskStore.kt\nKotlin\n*S Kotlin\n*F\n+ 1 OfflineMinutesTaskStore.kt\ncom/obtaren/qwnote/paas/offline/FileOfflineMinutesTaskStore\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 4 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n+ 5 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 6 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,207:1\n199#1:219\n199#1:222\n1194#2,2:208\n1222#2,4:210\n1855#2,2:215\n1#3:214\n215#4,2:217\n1282#5,2:220\n1282#5,2:223\n1282#5,2:227\n32#6,2:225\n*S KotlinDebug\n*F\n+ 1 OfflineMinutesTaskStore.kt\ncom/obtaren/qwnote/paas/offline/FileOfflineMinutesTaskStore\n*L\n149#1:219\n150#1:222\n30#1:208,2\n30#1:210,4\n75#1:215,2\n133#1:217,2\n149#1:220,2\n150#1:223,2\n199#1:227,2\n190#1:225,2\n*E\n")
public final class FileOfflineMinutesTaskStore implements OfflineMinutesTaskStore {

    @Deprecated
    @NonNull
    public static final String BACKUP_FILE_NAME = "tasks.json.bak";

    @NonNull
    private static final Companion Companion = new Companion(null);

    @Deprecated
    @NonNull
    public static final String DIRECTORY = "offline_minutes";

    @Deprecated
    @NonNull
    public static final String FILE_NAME = "tasks.json";

    /**
     * Holds the previous tasks.json while a new one is being moved into place; readFromDisk reads
     * it when tasks.json is absent.
     */
    @NonNull
    private final File backupFile;

    /**
     * Guards tasks and every file write; save and remove hold it across both the map change and
     * writeToDisk, so two writers cannot interleave their file swaps.
     */
    @NonNull
    private final Object lock = new Object();

    @NonNull
    private final File storeDir;

    @NonNull
    private final File storeFile;

    /**
     * Insertion-ordered by task id, so the file and loadAll list tasks in the order they were
     * first saved; re-saving an existing id keeps its original position.
     */
    @NonNull
    private final LinkedHashMap<String, OfflineMinutesTask> tasks;

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public FileOfflineMinutesTaskStore(@NonNull File file, @NonNull String str) {
        file.getClass();
        str.getClass();
        // The store folder sits inside the directory that AccountStorageScope.directory returns
        // for the given base file and string, so different values of str get separate task files.
        File file2 = new File(AccountStorageScope.INSTANCE.directory(file, str), "offline_minutes");
        this.storeDir = file2;
        this.storeFile = new File(file2, "tasks.json");
        this.backupFile = new File(file2, "tasks.json.bak");
        this.tasks = new LinkedHashMap<>();
        List<OfflineMinutesTask> arrayListReadFromDisk = readFromDisk();
        // The map is presized from the loaded count, with a floor of 16 entries.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(arrayListReadFromDisk, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        // If the file holds two records with the same taskId, the later one replaces the earlier
        // value but keeps the earlier position.
        for (Object obj : arrayListReadFromDisk) {
            linkedHashMap.put(((OfflineMinutesTask) obj).getTaskId(), obj);
        }
        this.tasks.putAll(linkedHashMap);
    }

    private final <T extends Enum<T>> T enumValueOrDefault(String str, T t) {
        Intrinsics.reifiedOperationMarker(5, "T");
        throw null;
    }

    // Reads the main file, or the backup file when the main one is missing.
    private final List<OfflineMinutesTask> readFromDisk() {
        File file = this.storeFile;
        if (file.isFile()) {
            file = this.storeFile;
        } else if (this.backupFile.isFile()) {
            file = this.backupFile;
        } else {
            return EmptyList.INSTANCE;
        }
        if (!file.isFile()) {
            return EmptyList.INSTANCE;
        }
        try {
            // The whole file is read as UTF-8 and parsed as a top-level array; a file holding an
            // object or broken text raises JSONException and yields an empty list.
            JSONArray jSONArray = new JSONArray(FilesKt.readText(file, Charsets.UTF_8));
            ArrayList arrayList = new ArrayList(jSONArray.length());
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                // Array elements that are not objects, and objects that toTask rejects, are
                // skipped, so one bad record does not discard the rest.
                JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i);
                if (jSONObjectOptJSONObject != null) {
                    OfflineMinutesTask task = toTask(jSONObjectOptJSONObject);
                    if (task != null) {
                        arrayList.add(task);
                    }
                }
            }
            return arrayList;
        } catch (JSONException unused) {
            return EmptyList.INSTANCE;
        } catch (Exception e) { // Kotlin's readText throws its IOException undeclared
            // Only I/O failures become an empty list; any other runtime exception is rethrown to
            // the caller, here the constructor or its caller.
            if (e instanceof IOException) {
                return EmptyList.INSTANCE;
            }
            throw e;
        }
    }

    private final JSONObject toJson(OfflineMinutesTask offlineMinutesTask) {
        try {
            // State and stage are written by enum name, which is the form toTask matches against
            // when reading.
            return new JSONObject().put("taskId", offlineMinutesTask.getTaskId()).put("request", toJson(offlineMinutesTask.getRequest())).put("state", offlineMinutesTask.getState().name()).put("stage", offlineMinutesTask.getStage().name()).put("progress", offlineMinutesTask.getProgress()).put("checksum", offlineMinutesTask.getChecksum()).put("actualSizeBytes", offlineMinutesTask.getActualSizeBytes()).put("fileId", offlineMinutesTask.getFileId()).put("serverTaskId", offlineMinutesTask.getServerTaskId()).put("minutesId", offlineMinutesTask.getMinutesId()).put("resultUrl", offlineMinutesTask.getResultUrl()).put("retryCount", offlineMinutesTask.getRetryCount()).put("errorCode", offlineMinutesTask.getErrorCode()).put("errorMessage", offlineMinutesTask.getErrorMessage()).put("createdAt", offlineMinutesTask.getCreatedAt()).put("updatedAt", offlineMinutesTask.getUpdatedAt());
        } catch (Throwable th) {
            // JSONException is checked, and this method declares nothing, so the exception is
            // passed on through sneakyThrow unchanged.
            throw sneakyThrow(th);
        }
    }

    private final JSONObject toJson(OfflineMinutesOptions offlineMinutesOptions) throws JSONException {
        JSONObject jSONObjectPut = new JSONObject();
        // Attributes become a nested object with one string member per map entry; toOptions reads
        // them back the same way.
        for (Map.Entry<String, String> entry : offlineMinutesOptions.getAttributes().entrySet()) {
            jSONObjectPut.put(entry.getKey(), entry.getValue());
        }
        return new JSONObject().put("sourceLanguage", offlineMinutesOptions.getSourceLanguage()).put("templateId", offlineMinutesOptions.getTemplateId()).put("attributes", jSONObjectPut);
    }

    private final OfflineMinutesOptions toOptions(JSONObject jSONObject) {
        String strRequireNonNull;
        String strRequireNonNull2;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Missing or non-object attributes leave the map empty. Each value is read with optString,
        // so a number stored there comes back as its text form.
        JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("attributes");
        if (jSONObjectOptJSONObject != null) {
            Iterator<String> itKeys = jSONObjectOptJSONObject.keys();
            if (itKeys != null) {
                while (itKeys.hasNext()) {
                    String next = itKeys.next();
                    next.getClass();
                    String strOptString = jSONObjectOptJSONObject.optString(next);
                    strOptString.getClass();
                    linkedHashMap.put(next, strOptString);
                }
            }
        }
        // optString yields an empty string for a missing key, so options without sourceLanguage or
        // templateId load with empty strings instead of failing.
        String string = jSONObject.optString("sourceLanguage");
        string.getClass();
        strRequireNonNull = Objects.requireNonNull(string);
        strRequireNonNull.getClass();
        String string2 = jSONObject.optString("templateId");
        string2.getClass();
        strRequireNonNull2 = Objects.requireNonNull(string2);
        strRequireNonNull2.getClass();
        return new OfflineMinutesOptions(strRequireNonNull, strRequireNonNull2, linkedHashMap);
    }

    private final OfflineMinutesTask toTask(JSONObject jSONObject) {
        OfflineMinutesState offlineMinutesStateEnumValueOrDefault;
        OfflineMinutesStage offlineMinutesStageEnumValueOrDefault;
        String strOptString = jSONObject.optString("taskId");
        JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("request");
        OfflineMinutesRequest request = jSONObjectOptJSONObject != null ? toRequest(jSONObjectOptJSONObject) : null;
        strOptString.getClass();
        // A record needs a non-empty taskId and a request that toRequest accepts. Otherwise it
        // returns null, and readFromDisk drops the record.
        if (strOptString.length() == 0 || request == null) {
            return null;
        }
        String strOptString2 = jSONObject.optString("state");
        strOptString2.getClass();
        // Linear search by exact enum name; an unknown or missing value, for example
        // "state":"DONE_X", falls back to PENDING, and an unknown stage falls back to NONE.
        OfflineMinutesState[] offlineMinutesStateArrValues = OfflineMinutesState.values();
        int length = offlineMinutesStateArrValues.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                offlineMinutesStateEnumValueOrDefault = null;
                break;
            }
            offlineMinutesStateEnumValueOrDefault = offlineMinutesStateArrValues[i];
            if (Intrinsics.areEqual(offlineMinutesStateEnumValueOrDefault.name(), strOptString2)) {
                break;
            }
            i++;
        }
        if (offlineMinutesStateEnumValueOrDefault == null) {
            offlineMinutesStateEnumValueOrDefault = OfflineMinutesState.PENDING;
        }
        String strOptString3 = jSONObject.optString("stage");
        strOptString3.getClass();
        OfflineMinutesStage[] offlineMinutesStageArrValues = OfflineMinutesStage.values();
        int length2 = offlineMinutesStageArrValues.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length2) {
                offlineMinutesStageEnumValueOrDefault = null;
                break;
            }
            offlineMinutesStageEnumValueOrDefault = offlineMinutesStageArrValues[i2];
            if (Intrinsics.areEqual(offlineMinutesStageEnumValueOrDefault.name(), strOptString3)) {
                break;
            }
            i2++;
        }
        if (offlineMinutesStageEnumValueOrDefault == null) {
            offlineMinutesStageEnumValueOrDefault = OfflineMinutesStage.NONE;
        }
        // Numeric fields default to 0 and string fields to empty when absent.
        int iOptInt = jSONObject.optInt("progress", 0);
        String strOptString4 = jSONObject.optString("checksum");
        strOptString4.getClass();
        long jOptLong = jSONObject.optLong("actualSizeBytes", 0L);
        String strOptString5 = jSONObject.optString("fileId");
        strOptString5.getClass();
        String strOptString6 = jSONObject.optString("serverTaskId");
        strOptString6.getClass();
        String strOptString7 = jSONObject.optString("minutesId");
        strOptString7.getClass();
        String strOptString8 = jSONObject.optString("resultUrl");
        strOptString8.getClass();
        int iOptInt2 = jSONObject.optInt("retryCount", 0);
        String strOptString9 = jSONObject.optString("errorCode");
        strOptString9.getClass();
        String strOptString10 = jSONObject.optString("errorMessage");
        strOptString10.getClass();
        // Missing createdAt or updatedAt are filled with the current time at load, so they differ
        // from load to load until the task is saved again.
        return new OfflineMinutesTask(strOptString, request, offlineMinutesStateEnumValueOrDefault, offlineMinutesStageEnumValueOrDefault, iOptInt, strOptString4, jOptLong, strOptString5, strOptString6, strOptString7, strOptString8, iOptInt2, strOptString9, strOptString10, jSONObject.optLong("createdAt", System.currentTimeMillis()), jSONObject.optLong("updatedAt", System.currentTimeMillis()));
    }

    // Writes to a temp file first; the previous file is kept as backup until the temp file is in place.
    private final boolean writeToDisk() {
        // Creates the folder on first write; if it cannot be created, nothing is written and false
        // is returned.
        if (!this.storeDir.exists() && !this.storeDir.mkdirs()) {
            return false;
        }
        JSONArray jSONArray = new JSONArray();
        Collection<OfflineMinutesTask> collectionValues = this.tasks.values();
        collectionValues.getClass();
        for (OfflineMinutesTask offlineMinutesTask : collectionValues) {
            offlineMinutesTask.getClass();
            jSONArray.put(toJson(offlineMinutesTask));
        }
        // Serialised content goes to tasks.json.tmp first, so a failed write never truncates the
        // live tasks.json.
        File file = new File(this.storeDir, "tasks.json.tmp");
        try {
            String string = jSONArray.toString();
            string.getClass();
            FilesKt.writeText(file, string, Charsets.UTF_8);
            // Swap order: delete the old backup, move tasks.json to tasks.json.bak, then move the
            // temp file to tasks.json. If the first or second step fails, the live file is
            // untouched and false is returned.
            if ((!this.backupFile.exists() || this.backupFile.delete()) && (!this.storeFile.exists() || this.storeFile.renameTo(this.backupFile))) {
                boolean zRenameTo = file.renameTo(this.storeFile);
                boolean zDelete = false;
                File file2 = this.backupFile;
                // After a successful rename the backup is deleted and the method returns true. If
                // the rename fails, the backup is moved back to tasks.json, so the previous
                // content stays live, and the method returns false.
                if (zRenameTo) {
                    file2.delete();
                    zDelete = true;
                } else {
                    file2.renameTo(this.storeFile);
                }
                // Removes any leftover temp file; the comparison with storeFile keeps this cleanup
                // from touching the live file.
                if (file.exists() && !file.equals(this.storeFile)) {
                    file.delete();
                }
                return zDelete;
            }
            if (file.exists() && !file.equals(this.storeFile)) {
                file.delete();
            }
            return false;
        } catch (Exception e) { // Kotlin's writeText throws its IOException undeclared
            if (file.exists() && !file.equals(this.storeFile)) {
                file.delete();
            }
            // I/O failures are reported as false after cleanup; other exceptions propagate.
            if (!(e instanceof IOException)) {
                throw e;
            }
            return false;
        } catch (Throwable th) {
            if (file.exists() && !file.equals(this.storeFile)) {
                file.delete();
            }
            throw th;
        }
    }

    @Override // com.obtaren.qwnote.paas.offline.OfflineMinutesTaskStore
    @NonNull
    public List<OfflineMinutesTask> loadAll() {
        List<OfflineMinutesTask> snapshot;
        synchronized (this.lock) {
            Collection<OfflineMinutesTask> collectionValues = this.tasks.values();
            collectionValues.getClass();
            // Copies the values under the lock, so the returned list does not change when later
            // save or remove calls modify the map.
            snapshot = CollectionsKt.toList(collectionValues);
        }
        return snapshot;
    }

    @Override // com.obtaren.qwnote.paas.offline.OfflineMinutesTaskStore
    public boolean remove(@NonNull String str) {
        boolean zWriteToDisk;
        str.getClass();
        synchronized (this.lock) {
            // The map is changed before writing, so even when writeToDisk returns false, later
            // loadAll calls reflect the removal. Removing an unknown id still rewrites the file.
            this.tasks.remove(str);
            zWriteToDisk = writeToDisk();
        }
        return zWriteToDisk;
    }

    @Override // com.obtaren.qwnote.paas.offline.OfflineMinutesTaskStore
    public boolean save(@NonNull OfflineMinutesTask offlineMinutesTask) {
        boolean zWriteToDisk;
        offlineMinutesTask.getClass();
        synchronized (this.lock) {
            // Replaces any task with the same id. The return value reports only whether the file
            // rewrite succeeded; the map keeps the new task either way.
            this.tasks.put(offlineMinutesTask.getTaskId(), offlineMinutesTask);
            zWriteToDisk = writeToDisk();
        }
        return zWriteToDisk;
    }

    private final JSONObject toJson(OfflineMinutesRequest offlineMinutesRequest) throws JSONException {
        return new JSONObject().put("requestId", offlineMinutesRequest.getRequestId()).put("deviceId", offlineMinutesRequest.getDeviceId()).put("fid", offlineMinutesRequest.getFid()).put("audioPath", offlineMinutesRequest.getAudioPath()).put("durationMs", offlineMinutesRequest.getDurationMs()).put("expectedSizeBytes", offlineMinutesRequest.getExpectedSizeBytes()).put("expectedChecksum", offlineMinutesRequest.getExpectedChecksum()).put("options", toJson(offlineMinutesRequest.getOptions()));
    }

    /**
     * Accepts a request when deviceId is non-empty and fid is positive, or when requestId is
     * non-empty; audioPath must be non-empty in both cases. For example, deviceId "", fid 0 and
     * requestId "" gives null.
     */
    private final OfflineMinutesRequest toRequest(JSONObject jSONObject) {
        OfflineMinutesOptions options;
        String strOptString = jSONObject.optString("requestId");
        String strOptString2 = jSONObject.optString("deviceId");
        long jOptLong = jSONObject.optLong("fid", 0L);
        String strOptString3 = jSONObject.optString("audioPath");
        strOptString2.getClass();
        if (strOptString2.length() <= 0 || jOptLong <= 0) {
            strOptString.getClass();
            if (strOptString.length() == 0) {
                return null;
            }
        }
        strOptString3.getClass();
        if (strOptString3.length() == 0) {
            return null;
        }
        long jOptLong2 = jSONObject.optLong("durationMs", 0L);
        long jOptLong3 = jSONObject.optLong("expectedSizeBytes", 0L);
        String strOptString4 = jSONObject.optString("expectedChecksum");
        JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("options");
        // Missing options become empty sourceLanguage and templateId with no attributes, so older
        // records without options still load.
        if (jSONObjectOptJSONObject == null || (options = toOptions(jSONObjectOptJSONObject)) == null) {
            options = new OfflineMinutesOptions("", "", kotlin.collections.MapsKt.emptyMap());
        }
        strOptString4.getClass();
        strOptString4 = Objects.requireNonNull(strOptString4);
        strOptString4.getClass();
        return new OfflineMinutesRequest(strOptString3, strOptString, strOptString2, jOptLong, jOptLong2, jOptLong3, strOptString4, options);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type erasure makes the cast unchecked, so the original throwable is thrown
        // as-is; the RuntimeException return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
