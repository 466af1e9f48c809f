/*
 * Uploads an image given by content Uri. upload queues copyAndUpload on the executor, which
 * resolves a file extension, copies the content into a uniquely named cache file, then hands it to
 * LiteRPC under the "qwennote_mark" name. Results reach the caller only through the callback. On
 * upload success the copy is kept in a RealtimeNoteImageCache keyed by the remote key, and on each
 * reported failure any copy already made is deleted.
 */
package com.obtaren.qwnote.saas.recordui;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.obtaren.qwnote.base.api.QNTrace;
import com.obtaren.qwnote.rpc.LiteRPC;
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadCallback;
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.StringsKt;

import unnamed.CloseHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.IdGenerator;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nLiteRpcRealtimeNoteImageUploader.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiteRpcRealtimeNoteImageUploader.kt\ncom/obtaren/qwnote/saas/recordui/LiteRpcRealtimeNoteImageUploader\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,88:1\n1#2:89\n*E\n")
public final class LiteRpcRealtimeNoteImageUploader implements RealtimeNoteImageUploader {
    /**
     * Application context taken in the constructor; supplies the content resolver and the cache
     * directory for every upload.
     */
    private final Context applicationContext;
    @NonNull
    private final ExecutorService executor;
    /**
     * Failure code reported when neither the MIME type nor the Uri's last path segment yields an
     * extension.
     */
    @Deprecated
    @NonNull
    public static final String ERROR_INVALID_EXTENSION = "qwennote_image_invalid_extension";
    /**
     * Failure code reported when the content cannot be opened, copied or written to the cache
     * file.
     */
    @Deprecated
    @NonNull
    public static final String ERROR_READ_IMAGE = "qwennote_image_read_failed";
    @NonNull
    private static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
            super();
        }
    }

    public LiteRpcRealtimeNoteImageUploader(@NonNull Context context, @NonNull ExecutorService executor) {
        super();
        this.executor = executor;
        this.applicationContext = context.getApplicationContext();
    }

    // Default-argument constructor: bit 1 of the mask selects a single-thread executor.
    public LiteRpcRealtimeNoteImageUploader(Context context, ExecutorService executor, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 replaces the given executor with a new single-thread executor, so
        // uploads run one at a time; mask 0 keeps the passed executor.
        this(context, (mask & 2) != 0 ? Executors.newSingleThreadExecutor() : executor);
    }

    public static void copyAndUpload
            (LiteRpcRealtimeNoteImageUploader uploader, Uri uri,
             RealtimeNoteImageUploadCallback callback) {
        final String extension;
        try {

            extension = uploader.resolveExtension(uri);
            // An empty extension stops here before any file is created, so nothing needs deleting.
            if (extension.length() == 0) {
                String message = "image extension is unavailable";
                callback.onFailure(LiteRpcRealtimeNoteImageUploader.ERROR_INVALID_EXTENSION, message);
            } else {
                String uniqueName = IdGenerator.newId();
                final File temporaryFile = new File
                                (uploader.applicationContext.getCacheDir(), "qwennote/image/" + uniqueName + '.' + extension);

                try {
                    File parent = temporaryFile.getParentFile();
                    if (parent != null) {
                        // The mkdirs result is ignored; if the directory cannot be made, opening
                        // the output stream fails with FileNotFoundException and is reported as
                        // ERROR_READ_IMAGE.
                        parent.mkdirs();
                    }

                    InputStream input = uploader.applicationContext.getContentResolver().openInputStream(uri);
                    // openInputStream may return null; turning that into FileNotFoundException
                    // routes it through the same delete-and-report path as other read failures.
                    if (input == null) {
                        throw new FileNotFoundException("image content is unavailable");
                    } else {

                        try {
                            FileOutputStream output = new FileOutputStream(temporaryFile);

                            try {
                                kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
                            } catch (Throwable copyError) {
                                // On a copy failure the output is handed to CloseHelper together
                                // with the error, then the same throwable is rethrown to the outer
                                // handler.
                                try {
                                    throw copyError;
                                } catch (Throwable pendingOutput) {
                                    CloseHelper.closeSuppressed(output, copyError);
                                    throw pendingOutput;
                                }
                            }

                            output.close();
                        } catch (Throwable writeError) {
                            // A failure from opening the output, copying or closing it passes the
                            // input to CloseHelper the same way before rethrowing.
                            try {
                                throw writeError;
                            } catch (Throwable pendingInput) {
                                CloseHelper.closeSuppressed(input, writeError);
                                throw pendingInput;
                            }
                        }

                        input.close();
                        uploader.uploadFile(uniqueName, extension, temporaryFile, callback);
                    }
                } catch (FileNotFoundException notFound) {
                    // The partial or empty cache file is removed before reporting, and a null
                    // exception message is replaced by a fixed text.
                    temporaryFile.delete();
                    String message = notFound.getMessage();
                    if (message == null) {
                        message = "image file is unavailable";
                    }

                    callback.onFailure(ERROR_READ_IMAGE, message);
                } catch (IOException ioError) {
                    temporaryFile.delete();
                    String message = ioError.getMessage();
                    if (message == null) {
                        message = "failed to read image";
                    }

                    callback.onFailure(ERROR_READ_IMAGE, message);
                }

            }
        } catch (Throwable thrown) {
            // Anything other than the two IO types, including errors thrown by the callback,
            // propagates unchanged to the caller.
            throw rethrowUndeclared(thrown);
        }
    }

    /**
     * Prefers the extension registered for the content's MIME type, lowercased. If that is missing
     * or blank, it falls back to the text after the last dot of the last path segment. For
     * example, an unknown type with segment "scan.PNG" gives "png", while segment "scan" with no
     * dot gives "", which copyAndUpload rejects.
     */
    private final String resolveExtension(Uri uri) {
        String mimeType = applicationContext.getContentResolver().getType(uri);
        String extension;
        if (mimeType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        } else {
            extension = null;
        }

        if (extension != null && !StringsKt.isBlank(extension)) {
            return extension.toLowerCase(Locale.ROOT);
        }

        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment == null) {
            lastPathSegment = "";
        }

        return StringsKt.substringAfterLast(lastPathSegment, '.', "").toLowerCase(Locale.ROOT);
    }

    private final void uploadFile(String $uniqueName, String $extension, File $temporaryFile, RealtimeNoteImageUploadCallback $callback) {
        LiteRPC.Companion.getInstance().uploadFile(
                "qwennote_mark",
                new LiteRpcFileUploadInfo(
                        Objects.requireNonNull($temporaryFile.getAbsolutePath()), $uniqueName, $extension),
                new LiteRpcFileUploadCallback() {

                    @Override
                    public void onFailure(@NonNull String code, @NonNull String message) {
                        // The cache file is deleted before the failure is forwarded, so a failed
                        // upload leaves no local copy.
                        $temporaryFile.delete();
                        $callback.onFailure(code, message);
                    }

                    @Override
                    public void onProgress(int progress) {
                        LiteRpcFileUploadCallback.DefaultImpls.onProgress(this, progress);
                    }

                    @Override
                    public void onSuccess(@NonNull String remoteKey) {
                        // A new cache wrapper over the same cache directory is built for each
                        // success. If retain reports false, the copy is deleted and a warning is
                        // traced, yet the caller still gets onSuccess with the remote key.
                        RealtimeNoteImageCache imageCache = new RealtimeNoteImageCache(applicationContext.getCacheDir());
                        if (!imageCache.retain(remoteKey, $temporaryFile)) {
                            $temporaryFile.delete();
                            QNTrace.w(
                                    "qwen_note_saas",
                                    "RealtimeNoteImageUploader",
                                    "failed to retain local image cache");
                        }

                        $callback.onSuccess(remoteKey);
                    }
                });
    }

    @Override
    public void upload(@NonNull Uri uri, @NonNull RealtimeNoteImageUploadCallback callback) {
        // Returns at once; all copying and the upload request run on the executor.
        executor.execute(() -> copyAndUpload(this, uri, callback));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUndeclared(Throwable e) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is, checked
        // or not; the RuntimeException return type only lets callers write throw in front of the
        // call.
        throw (T) e;
    }
}
