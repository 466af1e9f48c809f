/*
 * Looks up a locally stored recording by task UUID and reports it as a MinutesLocalAudio.
 * findByTaskUuid only schedules the work on the configured executor and returns. queryLocalAudio
 * then asks the Dinger instance for the file and calls the callback once, with null when no file
 * exists.
 */
package com.obtaren.qwnote.dinger.detail;

import com.obtaren.qwnote.dinger.Dinger;
import com.obtaren.qwnote.dinger.DingerLocalMinutesFile;
import com.obtaren.qwnote.paas.detail.data.MinutesLocalAudioCallback;
import com.obtaren.qwnote.paas.detail.data.MinutesLocalAudioSource;
import com.obtaren.qwnote.paas.detail.model.MinutesLocalAudio;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

/**
 * Bridges Dinger local audio files to minutes detail local audio lookups.
 */
public final class DingerMinutesLocalAudioSource implements MinutesLocalAudioSource {
    @NonNull
    private static final Companion Companion = new Companion(null);

    /**
     * One worker thread shared by every instance built with the default executor, so their lookups
     * run one after another in submission order.
     */
    private static final ExecutorService QUERY_EXECUTOR = Executors.newSingleThreadExecutor();

    @NonNull
    private final Dinger dinger;

    @NonNull
    private final Executor executor;

    /**
     * Default-argument constructor: when bit 2 of flags is set the executor argument is replaced
     * by the shared QUERY_EXECUTOR.
     */
    public /* synthetic */ DingerMinutesLocalAudioSource(Dinger dinger, Executor executor, int flags, DefaultConstructorMarker marker) {
        this(dinger, (flags & 2) != 0 ? QUERY_EXECUTOR : executor);
    }

    public DingerMinutesLocalAudioSource(@NonNull Dinger dinger, @NonNull Executor executor) {
        dinger.getClass();
        executor.getClass();
        this.dinger = dinger;
        this.executor = executor;
    }

    @Override
    public void findByTaskUuid(@NonNull String taskUuid, @NonNull MinutesLocalAudioCallback callback) {
        taskUuid.getClass();
        callback.getClass();
        // The callback therefore runs on the executor's thread, not on the caller's.
        executor.execute(() -> queryLocalAudio(this, taskUuid, callback));
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ExecutorService getQUERY_EXECUTOR() {
            return DingerMinutesLocalAudioSource.QUERY_EXECUTOR;
        }
    }

    public static void queryLocalAudio(DingerMinutesLocalAudioSource source, String taskUuid, MinutesLocalAudioCallback callback) {
        source.getClass();
        taskUuid.getClass();
        callback.getClass();
        // The result copies the local file's path, size, device and account identity and
        // encryption flag, and carries the requested taskUuid.
        DingerLocalMinutesFile localFile = source.dinger.localFileByTaskUuid(taskUuid);
        callback.onResult(localFile != null ? new MinutesLocalAudio(taskUuid, localFile.getPath(), localFile.getSizeBytes(), localFile.getDeviceId(), localFile.getFileId(), localFile.getFid(), localFile.getAccountType(), localFile.getAccountId(), localFile.isEncrypted()) : null);
    }
}
