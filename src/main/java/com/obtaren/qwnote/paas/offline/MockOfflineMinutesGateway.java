/*
 * Stands in for the offline-minutes server by keeping audio files and records in a
 * MockMinutesServerCache rooted at the given directory. createUpload checks that the local audio
 * exists, derives a file id and points the upload target at the cache file for that id.
 * createMinutes then requires audio at that same cache path and upserts a record whose ids come
 * from its key argument. queryMinutes looks the record up by server task id. Every result is
 * delivered by calling the callback directly inside the method.
 */
package com.obtaren.qwnote.paas.offline;

import com.obtaren.qwnote.paas.mock.MockAudioDurationReader;
import com.obtaren.qwnote.paas.mock.MockMinutesServerCache;
import com.obtaren.qwnote.paas.mock.MockMinutesServerRecord;
import com.obtaren.qwnote.paas.upload.OssUploadTarget;

import java.io.File;
import java.util.Objects;
import java.util.UUID;

import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

import android.annotation.NonNull;
import kotlin.text.Charsets;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.StringConcatUtils;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nMockOfflineMinutesGateway.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MockOfflineMinutesGateway.kt\ncom/obtaren/qwnote/paas/offline/MockOfflineMinutesGateway\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,136:1\n1#2:137\n*E\n")
public final class MockOfflineMinutesGateway implements OfflineMinutesGateway {

    @Deprecated
    @NonNull
    public static final String ATTRIBUTE_TITLE = "title";

    @Deprecated
    @NonNull
    public static final String ERROR_CACHE = "mock_cache_unavailable";

    @Deprecated
    @NonNull
    public static final String ERROR_FILE_ID = "mock_file_id";

    @Deprecated
    @NonNull
    public static final String ERROR_FILE_MISSING = "mock_file_missing";

    @Deprecated
    @NonNull
    public static final String ERROR_TASK_MISSING = "mock_task_missing";

    @NonNull
    private static final Companion Companion = new Companion(null);

    @Deprecated
    @NonNull
    public static final String SOURCE_FILE_UPLOAD = "file_upload";

    @Deprecated
    @NonNull
    public static final String SOURCE_HARDWARE = "dd_hardware";

    /**
     * Shared store that links the three calls: createUpload names the file path, createMinutes
     * writes records and queryMinutes reads them.
     */
    @NonNull
    private final MockMinutesServerCache serverCache;

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public MockOfflineMinutesGateway(@NonNull File file) {
        file.getClass();
        this.serverCache = new MockMinutesServerCache(file);
    }

    /**
     * Deterministic: the same prefix and key always give the same id, for example "task-" followed
     * by the MD5 name-based UUID of "task:k" for stableId("task", "k").
     */
    private final String stableId(String str, String str2) {
        byte[] bytes = (str + ":" + str2).getBytes(Charsets.UTF_8);
        bytes.getClass();
        return str + "-" + UUID.nameUUIDFromBytes(bytes);
    }

    // Positive id taken from the high bits of a name-based UUID.
    private final long stableLongId(String str) {
        byte[] bytes = StringConcatUtils.concat("task-id:", str).getBytes(Charsets.UTF_8);
        bytes.getClass();
        // The high 64 bits are masked with Long.MAX_VALUE to clear the sign bit, and a result of 0
        // is raised to 1, so the id is always at least 1.
        long j = UUID.nameUUIDFromBytes(bytes).getMostSignificantBits() & Long.MAX_VALUE;
        return j < 1 ? 1L : j;
    }

    @Override // com.obtaren.qwnote.paas.offline.OfflineMinutesGateway
    public void createMinutes(@NonNull String str, @NonNull OfflineMinutesRequest offlineMinutesRequest, @NonNull String str2, @NonNull OfflineGatewayCallback<OfflineMinutesReceipt> offlineGatewayCallback) {
        str.getClass();
        offlineMinutesRequest.getClass();
        str2.getClass();
        offlineGatewayCallback.getClass();
        // An empty file id is rejected before any other checks.
        if (str.length() == 0) {
            offlineGatewayCallback.onFailure(ERROR_FILE_ID, "mock fileId is empty");
            return;
        }
        // Task id, minutes id and result URL all derive from str2, so repeating a call with the
        // same key targets the same record instead of creating another.
        String strStableId = stableId("task", str2);
        String strStableId2 = stableId("minutes", str2);
        String string = StringConcatUtils.concat("mock://offline-minutes/", strStableId2);
        File fileAudioFile = this.serverCache.audioFile(str);
        // Fails when the audio for this file id is absent or empty in the cache, meaning nothing
        // was uploaded to the target that createUpload returned.
        if (!fileAudioFile.isFile() || fileAudioFile.length() <= 0) {
            offlineGatewayCallback.onFailure(ERROR_FILE_MISSING, "mock uploaded audio missing");
            return;
        }
        Long lReadDurationMs = MockAudioDurationReader.INSTANCE.readDurationMs(fileAudioFile);
        // A duration read from the file is used only when positive; otherwise the request's
        // durationMs is used, with negatives clamped to 0. For example, a read value of 0 and a
        // request of 5000 gives 5000.
        Long jLongValue = lReadDurationMs.longValue() <= 0 ? null : lReadDurationMs;
        long jLongValue2 = jLongValue != null ? jLongValue.longValue() : offlineMinutesRequest.getDurationMs();
        if (jLongValue2 < 0) {
            jLongValue2 = 0;
        }
        String name = FilesKt.getNameWithoutExtension(new File(offlineMinutesRequest.getAudioPath()));
        MockMinutesServerCache mockMinutesServerCache = this.serverCache;
        long jStableLongId = stableLongId(str2);
        // Records from a device with a non-empty deviceId and a positive fid are tagged
        // dd_hardware; all others are file_upload.
        String str3 = (offlineMinutesRequest.getDeviceId().length() <= 0 || offlineMinutesRequest.getFid() <= 0) ? "file_upload" : "dd_hardware";
        String str4 = offlineMinutesRequest.getOptions().getAttributes().get("title");
        if (str4 == null || StringsKt.isBlank(str4)) {
            str4 = null;
        }
        // Title choice: a non-blank title attribute, else the audio file name without extension
        // (for example, "meeting" from "/x/meeting.m4a"), else a label that includes the fid when
        // it is positive, else a fixed label.
        if (str4 == null) {
            str4 = StringsKt.isBlank(name) ? null : name;
            if (str4 == null) {
                str4 = offlineMinutesRequest.getFid() > 0 ? "A1 录音 " + offlineMinutesRequest.getFid() : "本地录音";
            }
        }
        // The record also stores the cached file's size, its absolute path and the current time. A
        // false result from upsert becomes an ERROR_CACHE failure.
        if (!mockMinutesServerCache.upsert(new MockMinutesServerRecord(jStableLongId, strStableId2, strStableId, str, str3, str4, offlineMinutesRequest.getDeviceId(), offlineMinutesRequest.getFid(), jLongValue2, fileAudioFile.length(), System.currentTimeMillis(), fileAudioFile.getAbsolutePath()))) {
            offlineGatewayCallback.onFailure(ERROR_CACHE, "mock minutes cache unavailable");
        } else {
            offlineGatewayCallback.onSuccess(new OfflineMinutesReceipt(strStableId, false, strStableId2, string));
        }
    }

    @Override // com.obtaren.qwnote.paas.offline.OfflineMinutesGateway
    public void createUpload(@NonNull OfflineMinutesRequest offlineMinutesRequest, @NonNull String str, @NonNull String str2, @NonNull OfflineGatewayCallback<OfflineUploadAuthorization> offlineGatewayCallback) {
        offlineMinutesRequest.getClass();
        str.getClass();
        str2.getClass();
        offlineGatewayCallback.getClass();
        if (!new File(offlineMinutesRequest.getAudioPath()).isFile()) {
            offlineGatewayCallback.onFailure(ERROR_FILE_MISSING, "mock upload source missing");
        } else {
            // The file id depends only on str, so repeated uploads with the same str write to the
            // same cache file.
            String strStableId = stableId("file", str);
            // The upload target's path is the cache file that createMinutes later checks; the
            // authorization string is derived from the file id.
            offlineGatewayCallback.onSuccess(new OfflineUploadAuthorization(strStableId, new OssUploadTarget(Objects.requireNonNull(this.serverCache.audioFile(strStableId).getAbsolutePath()), StringConcatUtils.concat("mock-auth-", strStableId), "")));
        }
    }

    @Override // com.obtaren.qwnote.paas.offline.OfflineMinutesGateway
    public void queryMinutes(@NonNull String str, @NonNull OfflineGatewayCallback<OfflineMinutesQueryResult> offlineGatewayCallback) {
        str.getClass();
        offlineGatewayCallback.getClass();
        // A server task id with no stored record is reported as ERROR_TASK_MISSING.
        MockMinutesServerRecord mockMinutesServerRecordFindByServerTaskId = this.serverCache.findByServerTaskId(str);
        if (mockMinutesServerRecordFindByServerTaskId == null) {
            offlineGatewayCallback.onFailure(ERROR_TASK_MISSING, "mock minutes task missing");
        } else {
            offlineGatewayCallback.onSuccess(new OfflineMinutesQueryResult(false, mockMinutesServerRecordFindByServerTaskId.getTaskUuid(), "mock://offline-minutes/" + mockMinutesServerRecordFindByServerTaskId.getTaskUuid(), "", ""));
        }
    }
}
