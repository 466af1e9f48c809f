/*
 * Checks whether an attachment's bytes match the kind its MIME type or file extension claims.
 * isValidAttachment lowercases the extension, picks the first category that matches in a fixed
 * order (image, media, PDF, archive, text) and runs one content probe for it: a bounds-only bitmap
 * decode, a media metadata lookup, a PDF header and trailer scan, a read of the first ZIP entry,
 * or a zero-byte scan. Each probe opens the content URI through the ContentResolver itself.
 * readHead and readTail each open their own descriptor, so a PDF check opens the URI twice. Any
 * throwable inside isValidAttachment yields false, and types outside every category pass
 * unchecked.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.collections.SetsKt;

import kotlin.Unit;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import cn.dalrinia.mobile.android.base.logging.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Pair;
import kotlin.Result;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nAttachmentContentValidator.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AttachmentContentValidator.kt\ncn/dalrinia/mobile/android/biz/chat/adapter/AttachmentContentValidator\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,186:1\n1#2:187\n18997#3,2:188\n*S KotlinDebug\n*F\n+ 1 AttachmentContentValidator.kt\ncn/dalrinia/mobile/android/biz/chat/adapter/AttachmentContentValidator\n*L\n140#1:188,2\n*E\n")
public final class AttachmentContentValidator {
    /**
     * Head size read by looksLikeText and isValidPdf, 8192 bytes; shorter files give a shorter
     * array.
     */
    public static final int SNIFF_BYTES = 8 * 1024;
    /**
     * Number of bytes read from the end of the file for the PDF trailer check, 4096.
     */
    public static final int TAIL_BYTES = 4 * 1024;
    /**
     * How many characters before the last "%%EOF" isValidPdf searches for "startxref"; with
     * eofIndex 3000 the window is 1976..3000, and with eofIndex 500 it is clamped to 0..500.
     */
    public static final int TAIL_WINDOW = 1024;

    /**
     * Shared instance that hasMediaTrack, readHead and readTail call back into for their helper
     * methods.
     */
    public static final AttachmentContentValidator INSTANCE = new AttachmentContentValidator(0);

    /**
     * Compared against the extension after isValidAttachment has lowercased it with Locale.ROOT,
     * so "PHOTO.JPG" matches "jpg".
     */
    public static final Set<String> IMAGE_EXTENSIONS = SetsKt.setOf(new String[]{"jpg", "jpeg", "png", "webp", "gif", "bmp", "heic", "heif"});

    public static final Set<String> VIDEO_AUDIO_EXTENSIONS = SetsKt.setOf(new String[]{"mp4", "m4v", "mov", "mkv", "webm", "3gp", "mp3", "wav", "m4a", "aac", "flac", "ogg"});

    /**
     * Every extension here leads to isZipArchive, so the file must open as a ZIP stream with at
     * least one entry.
     */
    public static final Set<String> ARCHIVE_EXTENSIONS = SetsKt.setOf(new String[]{"zip", "docx", "xlsx", "pptx", "apk", "jar", "epub", "odt", "ods", "odp"});

    public static final Set<String> TEXT_EXTENSIONS = SetsKt.setOf(new String[]{"txt", "csv", "log", "json", "xml", "md", "yml", "yaml"});

    public AttachmentContentValidator() {
    }

    /**
     * The int argument is ignored; this constructor does the same as the no-argument one.
     */
    public AttachmentContentValidator(int marker) {
    }

    /**
     * Both null and "" count as empty; metadata lookups that return either are treated as absent.
     */
    public final boolean isNonEmpty(String value) {
        return !(value == null || value.length() == 0);
    }

    /**
     * Only the first 8 KiB are inspected, so a zero byte further into the file does not make this
     * return false. An empty file gives an empty head and returns true.
     */
    public final boolean looksLikeText(ContentResolver contentResolver, Uri uri) throws IOException {
        byte[] head = readHead(contentResolver, uri, SNIFF_BYTES);
        // The byte order mark is checked first because UTF-16 and UTF-32 text normally contains
        // zero bytes and would otherwise fail the scan below.
        if (hasUtfBom(head)) {
            return true;
        }
        for (byte b : head) {
            if (b == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs the "%PDF-" prefix at the very start, a "%%EOF" marker in the last 4 KiB, and
     * "startxref" within the 1024 characters before that marker.
     */
    public final boolean isValidPdf(ContentResolver contentResolver, Uri uri) throws IOException {
        byte[] head = readHead(contentResolver, uri, SNIFF_BYTES);
        byte[] tail = readTail(contentResolver, uri, TAIL_BYTES);
        if (!(new String(head, Charsets.UTF_8)).startsWith("%PDF-")) {
            return false;
        }
        // ISO-8859-1 maps each byte to exactly one character, so indexes in tailText line up with
        // byte offsets and no bytes merge or get replaced.
        String tailText = new String(tail, Charsets.ISO_8859_1);
        // Searching backwards from the last index finds the final "%%EOF", which is what matters
        // when the file was saved incrementally with several markers.
        int eofIndex = StringsKt.lastIndexOf(tailText, "%%EOF", StringsKt.getLastIndex(tailText), false);
        if (eofIndex < 0) {
            return false;
        }
        return tailText.substring(Math.max(0, eofIndex - TAIL_WINDOW), eofIndex).contains("startxref");
    }

    /**
     * Returns true when any of the three metadata queries yields a non-empty string. A null
     * descriptor gives false, and errors from opening or reading the source propagate to the
     * caller.
     */
    public final boolean hasMediaTrack(ContentResolver contentResolver, Uri uri) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            boolean hasTrack = false;
            ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r");
            if (descriptor != null) {
                try {
                    mediaMetadataRetriever.setDataSource(descriptor.getFileDescriptor());
                    AttachmentContentValidator validator = INSTANCE;
                    // metadata keys: duration (9), has video (17), has audio (16)
                    if (validator.isNonEmpty(mediaMetadataRetriever.extractMetadata(9))
                            || validator.isNonEmpty(mediaMetadataRetriever.extractMetadata(17))
                            || validator.isNonEmpty(mediaMetadataRetriever.extractMetadata(16))) {
                        hasTrack = true;
                    }
                } catch (Throwable th) {
                    // On failure the descriptor is passed with the error to
                    // CloseHelper.closeSuppressed before rethrowing, so the plain close below runs
                    // only on success.
                    CloseHelper.closeSuppressed(descriptor, th);
                    throw th;
                }
                descriptor.close();
            }
            return hasTrack;
        } finally {
            // The retriever is released on every exit path. A failed release is only logged, so it
            // neither changes the returned value nor replaces an exception already in flight.
            Object releaseResult;
            try {
                mediaMetadataRetriever.release();
                releaseResult = Unit.INSTANCE;
            } catch (Throwable th) {
                releaseResult = ResultFailureKt.failureOf(th);
            }
            Throwable releaseError = (releaseResult instanceof Result.Failure ? ((Result.Failure) releaseResult).exception : null);
            if (releaseError != null) {
                Log log = Log.instance;
                String message = releaseError.getMessage();
                if (message == null) {
                    // Falls back to the exception's class name so the logged "error" attribute is
                    // never null.
                    message = releaseError.getClass().getSimpleName();
                }
                log.warn("media metadata retriever release failed", "chat_attachment", LogAttributesKt.toLogAttributes(new Pair<>("error", message)));
            }
        }
    }

    // UTF-32BE, UTF-16BE or UTF-16LE byte order mark
    public final boolean hasUtfBom(byte[] bytes) {
        // Each check tests the length first, so an empty or one-byte head returns false without
        // indexing past the end.
        if (bytes.length >= 4 && bytes[0] == 0 && bytes[1] == 0 && bytes[2] == -2 && bytes[3] == -1) {
            return true;
        }
        if (bytes.length >= 2 && bytes[0] == -2 && bytes[1] == -1) {
            return true;
        }
        return bytes.length >= 2 && bytes[0] == -1 && bytes[1] == -2;
    }

    /**
     * inJustDecodeBounds reads only the header dimensions without allocating pixels. The image
     * counts as decodable only when both width and height come out positive. A null descriptor or
     * any throwable gives false.
     */
    public final boolean isDecodableImage(ContentResolver contentResolver, Uri uri) {
        Object obj;
        try {
            boolean decodable = false;
            ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r");
            if (descriptor != null) {
                try {
                    FileInputStream fileInputStream = new FileInputStream(descriptor.getFileDescriptor());
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(fileInputStream, null, options);
                        if (options.outWidth > 0 && options.outHeight > 0) {
                            decodable = true;
                        }
                    } catch (Throwable th) {
                        CloseHelper.closeSuppressed(fileInputStream, th);
                        throw th;
                    }
                    fileInputStream.close();
                } catch (Throwable th) {
                    CloseHelper.closeSuppressed(descriptor, th);
                    throw th;
                }
                descriptor.close();
            }
            obj = decodable;
        } catch (Throwable th) {
            obj = ResultFailureKt.failureOf(th);
        }
        // A captured failure becomes false; otherwise the boxed result from the try block is
        // unboxed.
        return ((Boolean) ((obj instanceof Result.Failure) ? Boolean.FALSE : obj)).booleanValue();
    }

    public final boolean isImageMime(String mimeType, String extension) {
        // SVG is excluded from the MIME test, so "icon.svg" with "image/svg+xml" is not an image
        // here. It also matches none of the later categories, and isValidAttachment then returns
        // true.
        if ((mimeType.startsWith("image/") && !mimeType.equals("image/svg+xml")) || IMAGE_EXTENSIONS.contains(extension)) {
            return true;
        }
        return false;
    }

    public final boolean isMediaMime(String mimeType, String extension) {
        if (mimeType.startsWith("video/") || mimeType.startsWith("audio/") || VIDEO_AUDIO_EXTENSIONS.contains(extension)) {
            return true;
        }
        return false;
    }

    /**
     * True only when getNextEntry yields an entry. A null first entry or a missing descriptor
     * gives false, and read errors propagate to the caller.
     */
    public final boolean isZipArchive(ContentResolver contentResolver, Uri uri) throws IOException {
        ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r");
        boolean hasEntry = false;
        if (descriptor != null) {
            try {
                FileInputStream fileInputStream = new FileInputStream(descriptor.getFileDescriptor());
                try {
                    ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
                    ZipEntry nextEntry;
                    try {
                        nextEntry = zipInputStream.getNextEntry();
                    } catch (Throwable th) {
                        CloseHelper.closeSuppressed(zipInputStream, th);
                        throw th;
                    }
                    if (nextEntry != null) {
                        hasEntry = true;
                    }
                    zipInputStream.close();
                } catch (Throwable th) {
                    CloseHelper.closeSuppressed(fileInputStream, th);
                    throw th;
                }
                fileInputStream.close();
            } catch (Throwable th) {
                CloseHelper.closeSuppressed(descriptor, th);
                throw th;
            }
            descriptor.close();
            return hasEntry;
        }
        return false;
    }

    public final boolean isTextMime(String mimeType, String extension) {
        if (mimeType.startsWith("text/") || TEXT_EXTENSIONS.contains(extension)) {
            return true;
        }
        return false;
    }

    public final boolean isArchiveMime(String mimeType, String extension) {
        // Exact MIME matches come first. The substring tests below also catch Office Open XML
        // types such as "...openxmlformats-officedocument..." and "application/epub+zip".
        if (Equality.areEqual(mimeType, "application/zip") || Equality.areEqual(mimeType, "application/java-archive")) {
            return true;
        }
        if (mimeType.contains("officedocument") || mimeType.contains("openxmlformats") || mimeType.contains("epub") || ARCHIVE_EXTENSIONS.contains(extension)) {
            return true;
        }
        return false;
    }

    /**
     * Loops because a single read may return fewer bytes than requested. It stops at end of
     * stream, so the returned count can be below length, and 0 when length is 0.
     */
    public final int readFully(FileInputStream fileInputStream, byte[] buffer, int length) throws IOException {
        int offset = 0;
        while (offset < length) {
            int read = fileInputStream.read(buffer, offset, length - offset);
            if (read < 0) {
                break;
            }
            offset += read;
        }
        return offset;
    }

    /**
     * Returns at most length bytes from the start, trimmed to what was actually read; a 3072-byte
     * file read with 8192 gives a 3072-byte array. A null descriptor gives an empty array.
     */
    public final byte[] readHead(ContentResolver contentResolver, Uri uri, int length) throws IOException {
        ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r");
        if (descriptor != null) {
            byte[] buffer;
            try {
                FileInputStream fileInputStream = new FileInputStream(descriptor.getFileDescriptor());
                try {
                    buffer = new byte[length];
                    int readCount = INSTANCE.readFully(fileInputStream, buffer, length);
                    if (readCount != buffer.length) {
                        buffer = Arrays.copyOf(buffer, readCount);
                    }
                } catch (Throwable th) {
                    CloseHelper.closeSuppressed(fileInputStream, th);
                    throw th;
                }
                fileInputStream.close();
            } catch (Throwable th) {
                CloseHelper.closeSuppressed(descriptor, th);
                throw th;
            }
            descriptor.close();
            return buffer;
        }
        return new byte[0];
    }

    public final byte[] readTail(ContentResolver contentResolver, Uri uri, int maxLength) throws IOException {
        ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r");
        if (descriptor != null) {
            byte[] buffer;
            try {
                FileInputStream fileInputStream = new FileInputStream(descriptor.getFileDescriptor());
                try {
                    // Positioning the channel also moves the stream's read position, which is why
                    // readFully on the stream afterwards reads from start.
                    FileChannel channel = fileInputStream.getChannel();
                    long size = channel.size();
                    long limit = maxLength;
                    // With size 10000 and maxLength 4096, start is 5904 and length 4096. With size
                    // 1000, start clamps to 0 and the whole 1000 bytes are read.
                    long start = size - limit;
                    if (start < 0) {
                        start = 0;
                    }
                    channel.position(start);
                    int length = (int) Math.min(size - start, limit);
                    buffer = new byte[length];
                    int readCount = INSTANCE.readFully(fileInputStream, buffer, length);
                    if (readCount != buffer.length) {
                        buffer = Arrays.copyOf(buffer, readCount);
                    }
                } catch (Throwable th) {
                    CloseHelper.closeSuppressed(fileInputStream, th);
                    throw th;
                }
                fileInputStream.close();
            } catch (Throwable th) {
                CloseHelper.closeSuppressed(descriptor, th);
                throw th;
            }
            descriptor.close();
            return buffer;
        }
        return new byte[0];
    }

    /**
     * The first matching test decides which probe runs, so "photo.jpg" sent as "video/mp4" gets
     * the image probe, and "Report.PDF" with "application/octet-stream" gets the PDF probe through
     * its extension.
     */
    public final boolean isValidAttachment(@NonNull ContentResolver contentResolver, @NonNull Uri uri, @NonNull String mimeType, @NonNull String fileName) {
        Object obj;
        // A name without a dot yields "", which matches no extension set; "backup.tar.gz" yields
        // "gz".
        String extension = StringsKt.substringAfterLast(fileName, '.', "").toLowerCase(Locale.ROOT);
        try {
            obj = isImageMime(mimeType, extension) ? isDecodableImage(contentResolver, uri) : isMediaMime(mimeType, extension) ? hasMediaTrack(contentResolver, uri) : (mimeType.equals("application/pdf") || extension.equals("pdf")) ? isValidPdf(contentResolver, uri) : isArchiveMime(mimeType, extension) ? isZipArchive(contentResolver, uri) : isTextMime(mimeType, extension) ? looksLikeText(contentResolver, uri) : true;
        } catch (Throwable th) {
            // Exceptions from any probe, including IOException from opening the URI, are captured
            // here and turned into false below.
            obj = ResultFailureKt.failureOf(th);
        }
        return ((Boolean) ((obj instanceof Result.Failure) ? Boolean.FALSE : obj)).booleanValue();
    }
}
