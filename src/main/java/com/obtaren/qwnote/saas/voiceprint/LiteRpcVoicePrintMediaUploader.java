/*
 * Uploads voiceprint audio as WAV through LiteRPC's uploadFile under the "qwennote_voiceprint"
 * key. uploadAsWav moves work onto the executor and converts the source with the converter into a
 * uniquely named WAV in the cache directory, then uploads that copy and deletes it once the upload
 * reports back. uploadWav uploads an existing file directly on the caller's thread and leaves it
 * in place. Conversion errors, a missing file and upload results all come back through
 * VoicePrintMediaUploadCallback.
 */
package com.obtaren.qwnote.saas.voiceprint;

import android.content.Context;

import com.obtaren.qwnote.dinger.voiceprint.DingerVoicePrintWavConverter;
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintMediaUploadCallback;
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintMediaUploader;
import com.obtaren.qwnote.rpc.LiteRPC;
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadCallback;
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadInfo;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.IdGenerator;
import android.annotation.NonNull;

public final class LiteRpcVoicePrintMediaUploader implements VoicePrintMediaUploader {
    /**
     * Error code used when the converter throws or returns false.
     */
    @Deprecated
    @NonNull
    public static final String ERROR_CONVERT = "qwennote_voiceprint_convert_failed";
    /**
     * Error code used when uploadWav is given a path that is not a regular file.
     */
    @Deprecated
    @NonNull
    public static final String ERROR_INVALID_FILE = "qwennote_voiceprint_invalid_file";
    @Deprecated
    public static final int VOICE_BIZ_TYPE = 1;
    @Deprecated
    @NonNull
    public static final String WAV_EXTENSION = "wav";
    @NonNull
    private static final Companion Companion = new Companion(null);
    /**
     * Taken from getApplicationContext() in the constructor; only its cache directory is used, as
     * the root for converted files.
     */
    private final Context applicationContext;
    @NonNull
    private final DingerVoicePrintWavConverter converter;
    @NonNull
    private final ExecutorService executor;

    /**
     * Runs on the executor. A random UUID names each temporary WAV, so parallel conversions do not
     * overwrite each other. Every failure path deletes the partial file before reporting.
     */
    public static final void convertAndUpload(LiteRpcVoicePrintMediaUploader liteRpcVoicePrintMediaUploader, String sourcePath, VoicePrintMediaUploadCallback voicePrintMediaUploadCallback) {
        boolean converted;
        liteRpcVoicePrintMediaUploader.getClass();
        sourcePath.getClass();
        voicePrintMediaUploadCallback.getClass();
        File file = new File(liteRpcVoicePrintMediaUploader.applicationContext.getCacheDir(), "qwennote/voiceprint/" + UUID.randomUUID() + ".wav");
        try {
            converted = liteRpcVoicePrintMediaUploader.converter.convert(sourcePath, file);
        } catch (IOException e) {
            file.delete();
            String message = e.getMessage();
            // A null exception message falls back to the same text used when convert returns
            // false.
            voicePrintMediaUploadCallback.onFailure(ERROR_CONVERT, message == null ? "failed to convert A1 voiceprint to WAV" : message);
            return;
        }
        if (!converted) {
            file.delete();
            voicePrintMediaUploadCallback.onFailure(ERROR_CONVERT, "failed to convert A1 voiceprint to WAV");
        } else {
            // true marks the converted copy as owned by the uploader, so it is deleted after
            // success or failure.
            liteRpcVoicePrintMediaUploader.uploadWavFile(file, true, voicePrintMediaUploadCallback);
        }
    }

    private final void uploadWavFile(File file, boolean deleteAfterUpload, VoicePrintMediaUploadCallback voicePrintMediaUploadCallback) {
        // A fresh id from IdGenerator is generated for every upload, including retries of the same
        // file.
        String id = IdGenerator.generate();
        LiteRPC.Companion.getInstance().uploadFile("qwennote_voiceprint", new LiteRpcFileUploadInfo(Objects.requireNonNull(file.getAbsolutePath()), id, "wav"), new LiteRpcFileUploadCallback() {
            @Override
            public void onFailure(@NonNull String code, @NonNull String message) {
                code.getClass();
                message.getClass();
                // Deletes the file before forwarding, so by the time the caller hears of the
                // failure, an owned temporary file is already gone.
                if (deleteAfterUpload) {
                    file.delete();
                }
                voicePrintMediaUploadCallback.onFailure(code, message);
            }

            @Override
            public void onProgress(int progress) {
                // Progress goes to LiteRPC's default handler and is not forwarded to the
                // voiceprint callback.
                LiteRpcFileUploadCallback.DefaultImpls.onProgress(this, progress);
            }

            @Override
            public void onSuccess(@NonNull String result) {
                result.getClass();
                if (deleteAfterUpload) {
                    file.delete();
                }
                voicePrintMediaUploadCallback.onSuccess(result);
            }
        });
    }

    @Override
    public void uploadAsWav(@NonNull String sourcePath, long duration, @NonNull VoicePrintMediaUploadCallback voicePrintMediaUploadCallback) {
        sourcePath.getClass();
        voicePrintMediaUploadCallback.getClass();
        // Conversion does file work, so it runs on the executor rather than the caller's thread.
        this.executor.execute(() -> convertAndUpload(this, sourcePath, voicePrintMediaUploadCallback));
    }

    @Override
    public void uploadWav(@NonNull String path, long duration, @NonNull VoicePrintMediaUploadCallback voicePrintMediaUploadCallback) {
        path.getClass();
        voicePrintMediaUploadCallback.getClass();
        File file = new File(path);
        // isFile() rejects both missing paths and directories.
        if (!file.isFile()) {
            voicePrintMediaUploadCallback.onFailure(ERROR_INVALID_FILE, "voiceprint WAV file does not exist");
        } else {
            // false leaves the caller's file on disk after the upload.
            uploadWavFile(file, false, voicePrintMediaUploadCallback);
        }
    }

    public LiteRpcVoicePrintMediaUploader(@NonNull Context context, @NonNull DingerVoicePrintWavConverter dingerVoicePrintWavConverter, @NonNull ExecutorService executorService) {
        context.getClass();
        dingerVoicePrintWavConverter.getClass();
        executorService.getClass();
        this.converter = dingerVoicePrintWavConverter;
        this.executor = executorService;
        this.applicationContext = context.getApplicationContext();
    }

    /**
     * Default-argument constructor: bit 2 substitutes a new converter and bit 4 a single-thread
     * executor. For example, mask 6 replaces both and keeps only the context.
     */
    public LiteRpcVoicePrintMediaUploader(Context context, DingerVoicePrintWavConverter dingerVoicePrintWavConverter, ExecutorService executorService, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? new DingerVoicePrintWavConverter() : dingerVoicePrintWavConverter, (mask & 4) != 0 ? Executors.newSingleThreadExecutor() : executorService);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
