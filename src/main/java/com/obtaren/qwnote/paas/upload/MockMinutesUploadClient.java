/*
 * Stands in for an upload by copying the local file to the path given as the target's upload
 * address. uploadOss hands off straight to copy, which checks the source and the target directory.
 * copy then either reports an existing target of the same size as done or streams the bytes
 * through copyWithProgress. Callbacks run synchronously on the calling thread, and I/O problems
 * are reported through onFailure with the error codes below rather than thrown.
 */
package com.obtaren.qwnote.paas.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.ranges.RangesKt;

import unnamed.CloseHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class MockMinutesUploadClient implements OssUploadClient {

    @Deprecated
    public static final int BUFFER_SIZE = 65536;

    @NonNull
    private static final Companion Companion = new Companion(null);

    @NonNull
    @Deprecated
    public static final String ERROR_DIRECTORY = "mock_upload_directory";

    @NonNull
    @Deprecated
    public static final String ERROR_FILE_MISSING = "mock_upload_file_missing";

    @NonNull
    @Deprecated
    public static final String ERROR_IO = "mock_upload_io";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final void copy(MinutesUploadFile file, String uploadAddress, MinutesUploadCallback callback) {
        File source = new File(file.getPath());
        if (!source.isFile()) {
            callback.onFailure(ERROR_FILE_MISSING, "mock upload source is missing");
            return;
        }
        File target = new File(uploadAddress);
        File directory = target.getParentFile();
        // mkdirs is tried only when the parent is missing; a bare name such as out.bin has no
        // parent and fails here.
        if (directory == null || (!directory.exists() && !directory.mkdirs())) {
            callback.onFailure(ERROR_DIRECTORY, "mock upload directory is unavailable");
            return;
        }
        // A target of the same size counts as already uploaded.
        if (target.isFile() && target.length() == source.length()) {
            // Only sizes are compared, not contents, and a matching target gets a single progress
            // of 100 before success.
            callback.onProgress(100);
            callback.onSuccess(new MinutesUploadResult(target.getAbsolutePath()));
            return;
        }
        // On this path progress comes only from copyWithProgress, so an empty source reaches
        // onSuccess without any onProgress call.
        try {
            copyWithProgress(source, target, callback);
            String copiedPath = target.getAbsolutePath();
            callback.onSuccess(new MinutesUploadResult(copiedPath));
        } catch (IOException e) {
            String message = e.getMessage();
            if (message == null) {
                message = "mock upload failed";
            }
            callback.onFailure(ERROR_IO, message);
        }
    }

    private final void copyWithProgress(File source, File target, MinutesUploadCallback callback) throws IOException {
        // Floored at 1 so the percentage division never divides by zero.
        long length = source.length();
        if (length < 1) {
            length = 1;
        }
        FileInputStream input = new FileInputStream(source);
        try {
            // append false truncates an existing target of a different size before writing.
            FileOutputStream output = new FileOutputStream(target, false);
            try {
                byte[] buffer = new byte[65536];
                long copied = 0;
                while (true) {
                    int read = input.read(buffer);
                    if (read < 0) {
                        // sync forces the written bytes to the device before success is reported.
                        output.getFD().sync();
                        break;
                    } else if (read > 0) {
                        output.write(buffer, 0, read);
                        copied += read;
                        // Progress is the cumulative share of the source length. For a
                        // 200,000-byte file, the first 65,536-byte chunk gives 6,553,600 / 200,000
                        // = 32; coerceIn caps it at 100 if the file grows.
                        callback.onProgress(RangesKt.coerceIn((int) ((copied * 100) / length), 0, 100));
                    }
                }
            } catch (Throwable outputError) {
                CloseHelper.closeFinally(output, outputError);
                throw outputError;
            }
            output.close();
        } catch (Throwable inputError) {
            CloseHelper.closeFinally(input, inputError);
            throw inputError;
        }
        input.close();
    }

    @Override
    public void uploadOss(@NonNull MinutesUploadFile file, @NonNull OssUploadTarget target, @NonNull MinutesUploadCallback callback) {
        copy(file, target.getUploadAddress(), callback);
    }
}
