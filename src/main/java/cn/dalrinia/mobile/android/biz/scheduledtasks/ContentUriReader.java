/*
 * Opens Android content URIs as readable blobs. ContentFileOpener.open checks the scheme, queries
 * the provider for display name and size, and pairs a ContentFileInfo with a ContentUriReader for
 * the same URI. Each readRange call opens a fresh stream, skips to the offset and reads at most
 * length bytes. SecurityException becomes Cancelled, while IOException and out-of-range arguments
 * become Unavailable; every failure leaves through sneakyThrow.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.alibaba.dalrinia.core.FileReadFailure;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Objects;

import kotlin.Pair;

import unnamed.BlobReader;
import unnamed.ContentFileInfo;
import unnamed.UuidV7Kt;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * 基于 Android 内容 URI 的文件读取器。
 */
public final class ContentUriReader implements BlobReader {
    @NonNull
    public static final ContentUriReader.ContentFileOpener FACTORY = new ContentUriReader.ContentFileOpener(0);
    @NonNull
    public final Context context;
    @NonNull
    public final Uri uri;

    public ContentUriReader(@NonNull Context context, @NonNull Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /**
     * 从 offset 开始读取最多 length 个字节；流提前结束时只返回实际读到的字节。
     */
    @Override
    @NonNull
    public byte[] readRange(long offset, long length) {
        try {
            // The unsigned compare rejects negative values, because they sort above the limits.
            // For example, length -1 compares as a huge unsigned number and throws Unavailable.
            // The length limit also makes the later int cast exact.
            if (Long.compareUnsigned(offset, Long.MAX_VALUE) > 0 || Long.compareUnsigned(length, 2147483647L) > 0) {
                throw new FileReadFailure.Unavailable();
            }
            InputStream stream;
            try {
                // No stream is kept between calls, so every range read starts again from byte 0 of
                // the content.
                stream = context.getContentResolver().openInputStream(uri);
                if (stream == null) {
                    throw new FileReadFailure.NotFound();
                }
            } catch (SecurityException e) {
                throw new FileReadFailure.Cancelled();
            } catch (IOException e) {
                throw new FileReadFailure.Unavailable();
            }
            // The resource statement closes the stream on every exit path, including the failures
            // mapped below.
            try (InputStream input = stream) {
                long remaining = offset;
                while (remaining > 0L) {
                    long skipped = input.skip(remaining);
                    if (skipped > 0L) {
                        remaining -= skipped;
                        continue;
                    }
                    // skip 没有前进时逐字节读取，以区分流结束
                    if (input.read() < 0) {
                        // An offset past the end of the content fails instead of returning an
                        // empty array.
                        throw new FileReadFailure.Unavailable();
                    }
                    remaining -= 1L;
                }
                // The full buffer is allocated before reading, so a large length costs that much
                // memory even when the content is short.
                int size = (int) length;
                byte[] buffer = new byte[size];
                int total;
                int read;
                for (total = 0; total < size; total += read) {
                    // read may return fewer bytes than asked for, so the loop adds them up until
                    // the buffer is full or the stream ends.
                    read = input.read(buffer, total, size - total);
                    if (read < 0) {
                        break;
                    }
                }
                // Trims to the bytes actually read. For example, length 100 with only 40 bytes
                // left returns a 40-byte array.
                return Arrays.copyOf(buffer, total);
            } catch (SecurityException e) {
                throw new FileReadFailure.Cancelled();
            } catch (IOException e) {
                throw new FileReadFailure.Unavailable();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 根据 Android 文档提供程序元数据打开 content 选择。
     */
    public static final class ContentFileOpener {

        public ContentFileOpener() {
        }

        /**
         * 根据 Android 文档提供程序元数据打开 content 选择。
         */
        @Nullable
        public final Pair<ContentFileInfo, ContentUriReader> open(@NonNull Context context, @NonNull Uri uri) {
            // Any scheme other than content, including a null scheme, yields null rather than an
            // exception.
            if (!Intrinsics.areEqual(uri.getScheme(), "content")) {
                return null;
            }
            Cursor cursor;
            try {
                cursor = context.getContentResolver()
                        .query(uri, new String[]{"_display_name", "_size"}, null, null, null);
                if (cursor == null) {
                    return null;
                }
            } catch (RuntimeException e) {
                return null;
            }
            try (Cursor opened = cursor) {
                if (!opened.moveToFirst()) {
                    return null;
                }
                int nameIndex = opened.getColumnIndex("_display_name");
                int sizeIndex = opened.getColumnIndex("_size");
                // A provider that omits either column, or reports no size, is rejected, because
                // the size is needed for ContentFileInfo.
                if (nameIndex < 0 || sizeIndex < 0 || opened.isNull(sizeIndex)) {
                    return null;
                }
                long size = opened.getLong(sizeIndex);
                if (size < 0L) {
                    return null;
                }
                // A null name throws NullPointerException, which the RuntimeException handler
                // below turns into null.
                String name = Objects.requireNonNull(opened.getString(nameIndex));
                String type = context.getContentResolver().getType(uri);
                ContentFileInfo info = new ContentFileInfo(name, size,
                        type == null ? "application/octet-stream" : type,
                        UuidV7Kt.generateUuidV7());
                ContentUriReader reader = new ContentUriReader(context, uri);
                return new Pair<>(info, reader);
            } catch (RuntimeException e) {
                return null;
            }
        }

        public ContentFileOpener(DefaultConstructorMarker marker) {
        }

        public ContentFileOpener(int marker) {
        }
    }
}
