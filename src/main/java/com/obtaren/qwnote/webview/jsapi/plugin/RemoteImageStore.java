/*
 * Downloads an http or https image into a cache subdirectory and copies such a cached image into
 * the shared Pictures gallery. download opens the connection, streams the body through
 * copyWithLimit into a temporary file, identifies the format from magic bytes with Content-Type
 * and the URL extension as fallbacks, then moves the file to a uniquely named cache file.
 * saveToGallery takes the resulting RemoteImageFile and writes it through MediaStore on API 29 and
 * later, or straight into the public Pictures folder before that. The singleton keeps no mutable
 * state, so calls don't depend on each other.
 */
package com.obtaren.qwnote.webview.jsapi.plugin;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import kotlin.text.StringsKt;

import unnamed.ErrorReporter5;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.RequiresApi;
import kotlin.text.Charsets;
import kotlin.ranges.IntRange;
import kotlin.io.ByteStreamsKt;
import android.annotation.Nullable;

public final class RemoteImageStore {
    @NonNull
    private static final String ACCEPT_IMAGE = "image/*";
    /**
     * Minimum bytes read before the two BMP marker bytes are compared.
     */
    private static final int BMP_MAGIC_BYTES = 2;
    private static final int CONNECT_TIMEOUT_MILLIS = 15000;
    private static final int COPY_BUFFER_BYTES = 16384;
    @NonNull
    private static final String GALLERY_DIRECTORY_NAME = "QwenNote";
    @NonNull
    private static final String GALLERY_FILE_PREFIX = "QwenNote_";
    private static final int GIF_MAGIC_BYTES = 6;
    @NonNull
    private static final String HEADER_ACCEPT = "Accept";
    @NonNull
    private static final String HEADER_COOKIE = "Cookie";
    @NonNull
    private static final String HEADER_USER_AGENT = "User-Agent";
    @NonNull
    private static final String SHARE_IMAGE_CACHE_DIR = "qwennote_share_image";
    @NonNull
    private static final String IMAGE_FILE_PREFIX = "qwennote_share_";
    /**
     * Twelve bytes cover the longest check, the WebP tag at offsets 8 to 11.
     */
    private static final int IMAGE_HEADER_BYTES = 12;
    private static final long MAX_IMAGE_BYTES = 104857600L;
    private static final int READ_TIMEOUT_MILLIS = 30000;
    @NonNull
    private static final String RIFF_MAGIC = "RIFF";
    @NonNull
    private static final String TEMPORARY_FILE_SUFFIX = ".download";
    private static final int WEBP_HEADER_BYTES = 12;
    @NonNull
    private static final String WEBP_MAGIC = "WEBP";
    private static final int WEBP_MAGIC_OFFSET = 8;
    @NonNull
    public static final RemoteImageStore INSTANCE = new RemoteImageStore();
    /**
     * The first six header bytes, read as ASCII, must equal one of these two strings.
     */
    @NonNull
    private static final Set<String> GIF_HEADERS = kotlin.collections.SetsKt.setOf(new String[]{"GIF87a", "GIF89a"});
    /**
     * Inclusive on both ends: 200 and 299 count as success, 300 does not.
     */
    @NonNull
    private static final IntRange HTTP_SUCCESS_RANGE = new IntRange(200, 299);
    /**
     * Compared in order against header bytes 0 to 2 for JPEG.
     */
    private static final byte JPEG_MAGIC_0 = -1;
    private static final byte JPEG_MAGIC_1 = -40;
    private static final byte JPEG_MAGIC_2 = -1;
    private static final byte BMP_MAGIC_0 = 66;
    private static final byte BMP_MAGIC_1 = 77;
    /**
     * Compared against the URL protocol after it is lowercased, so HTTPS also passes.
     */
    @NonNull
    private static final Set<String> SUPPORTED_PROTOCOLS = kotlin.collections.SetsKt.setOf(new String[]{"http", "https"});
    /**
     * Compared against the first eight header bytes as a whole.
     */
    @NonNull
    private static final byte[] PNG_MAGIC = {-119, 80, 78, 71, 13, 10, 26, 10};

    private RemoteImageStore() {
    }

    // Copies the stream, giving up once more than MAX_IMAGE_BYTES have been read.
    private final void copyWithLimit(BufferedInputStream inputStream, FileOutputStream outputStream) throws IOException {
        // One 16 KiB buffer is reused for every read.
        byte[] buffer = new byte[COPY_BUFFER_BYTES];
        long total = 0;
        while (true) {
            int read = inputStream.read(buffer);
            if (read >= 0) {
                total += (long) read;
                // The total is checked before writing, so the output never exceeds the limit: 6400
                // full reads reach exactly 104857600 bytes and still pass, while one more byte
                // fails.
                if (total > 104857600) {
                    ErrorReporter5.report("Image exceeds size limit");
                    throw new IOException("Image exceeds size limit");
                } else {
                    outputStream.write(buffer, 0, read);
                }
            } else {
                return;
            }
        }
    }

    // Identifies the format from the file's leading magic bytes.
    private final ImageFormat detectImageFormat(File file) throws IOException {
        byte[] header = new byte[IMAGE_HEADER_BYTES];
        int read;
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // A single read may return fewer than twelve bytes, or -1 for an empty file; each
            // check below tests read first, so an empty or short file falls through to null.
            read = fileInputStream.read(header);
        }
        // Checks run JPEG, PNG, GIF, WebP, then BMP, so the first matching signature wins.
        if (read < 3 || header[0] != JPEG_MAGIC_0 || header[1] != JPEG_MAGIC_1 || header[2] != JPEG_MAGIC_2) {
            byte[] pngMagic = PNG_MAGIC;
            // Arrays.copyOf trims the header to the PNG signature's length before comparing.
            if (read < pngMagic.length || !Arrays.equals(Arrays.copyOf(header, pngMagic.length), pngMagic)) {
                if (read >= GIF_MAGIC_BYTES) {
                    String gifHeader = new String(header, 0, GIF_MAGIC_BYTES, Charsets.US_ASCII);
                    if (GIF_HEADERS.contains(gifHeader)) {
                        return ImageFormat.GIF;
                    }
                }
                if (read >= WEBP_HEADER_BYTES) {
                    Charset charset = Charsets.US_ASCII;
                    String riffHeader = new String(header, 0, 4, charset);
                    // WebP needs both RIFF at offset 0 and WEBP at offset 8; bytes 4 to 7 are not
                    // examined.
                    if (riffHeader.equals(RIFF_MAGIC) && new String(header, WEBP_MAGIC_OFFSET, 4, charset).equals(WEBP_MAGIC)) {
                        return ImageFormat.WEBP;
                    }
                }
                if (read < BMP_MAGIC_BYTES || header[0] != BMP_MAGIC_0 || header[1] != BMP_MAGIC_1) {
                    return null;
                }
                return ImageFormat.BMP;
            }
            return ImageFormat.PNG;
        }
        return ImageFormat.JPEG;
    }

    private final ImageFormat imageFormatFromMimeType(String contentType) {
        String mimeType;
        if (contentType != null) {
            // Drops parameters and case: image/PNG; charset=x becomes image/png before matching
            // each format's mime type.
            mimeType = StringsKt.trim(kotlin.text.StringsKt.substringBefore(contentType, ';', contentType)).toString().toLowerCase(Locale.ROOT);
        } else {
            mimeType = null;
        }
        for (ImageFormat imageFormat : ImageFormat.values()) {
            if (Intrinsics.areEqual(imageFormat.getMimeType(), mimeType)) {
                return imageFormat;
            }
        }
        return null;
    }

    private final ImageFormat imageFormatFromUrl(String url) {
        String extension = kotlin.text.StringsKt.substringAfterLast(kotlin.text.StringsKt.substringBefore(kotlin.text.StringsKt.substringBefore(url, '?', url), '#', kotlin.text.StringsKt.substringBefore(url, '?', url)), '.', "").toLowerCase(Locale.ROOT);
        for (ImageFormat imageFormat : ImageFormat.values()) {
            if (imageFormat.getAcceptedExtensions().contains(extension)) {
                return imageFormat;
            }
        }
        return null;
    }

    private final void moveFile(File source, File target) throws IOException {
        // Rename is tried first; when it fails the bytes are copied and the source is deleted
        // afterwards.
        if (!source.renameTo(target)) {
            try (FileInputStream inputStream = new FileInputStream(source);
                 FileOutputStream outputStream = new FileOutputStream(target)) {
                ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
            } catch (IOException ex) {
                // A partial target is removed so a failed move leaves no truncated copy behind,
                // and the source stays in place.
                target.delete();
                throw ex;
            }
            source.delete();
        }
    }

    private final String saveToLegacyGallery(Context context, RemoteImageFile remoteImageFile, String fileName) throws IOException {
        File galleryDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), GALLERY_DIRECTORY_NAME);
        // Returns null only when the QwenNote folder under public Pictures neither exists nor can
        // be created.
        if (galleryDir.exists() || galleryDir.mkdirs()) {
            File target = new File(galleryDir, fileName);
            try (FileInputStream inputStream = new FileInputStream(remoteImageFile.getFile());
                 FileOutputStream outputStream = new FileOutputStream(target)) {
                ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
            } catch (IOException ex) {
                target.delete();
                throw ex;
            }
            // Scanning the new file lets the media database index it under the file's mime type.
            MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{remoteImageFile.getMimeType()}, (MediaScannerConnection.OnScanCompletedListener) null);
            return target.getAbsolutePath();
        } else {
            ErrorReporter5.report("Failed to create gallery directory");
            return null;
        }
    }

    @RequiresApi(29)
    private final String saveToMediaStore(Context context, RemoteImageFile remoteImageFile, String fileName) throws IOException {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", fileName);
        contentValues.put("mime_type", remoteImageFile.getMimeType());
        contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/" + GALLERY_DIRECTORY_NAME);
        // is_pending set to 1 keeps the row hidden from other apps until the bytes are written.
        contentValues.put("is_pending", 1);
        Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (insert != null) {
            try {
                OutputStream openOutputStream = contentResolver.openOutputStream(insert);
                if (openOutputStream == null) {
                    throw new IOException("Failed to open gallery image");
                }
                try (OutputStream outputStream = openOutputStream;
                     FileInputStream inputStream = new FileInputStream(remoteImageFile.getFile())) {
                    ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                }
                // Clearing first makes the update change only is_pending, which publishes the
                // finished image.
                contentValues.clear();
                contentValues.put("is_pending", 0);
                contentResolver.update(insert, contentValues, null, null);
                String uri = insert.toString();
                return uri;
            } catch (IOException ex) {
                // Any IOException after the insert removes the half-written row before rethrowing.
                contentResolver.delete(insert, (String) null, (String[]) null);
                throw ex;
            }
        } else {
            ErrorReporter5.report("Failed to create gallery image");
            return null;
        }
    }

    @NonNull
    public final String saveToGallery(@NonNull Context context, @NonNull RemoteImageFile remoteImageFile) throws IOException {
        // The name is built from the current milliseconds, so two saves in the same millisecond
        // share a name; the legacy path then overwrites the earlier file.
        String fileName = "QwenNote_" + System.currentTimeMillis() + '.' + remoteImageFile.getExtension();
        // The result is a content URI string on API 29 and later, and an absolute file path before
        // that.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? saveToMediaStore(context, remoteImageFile, fileName) : saveToLegacyGallery(context, remoteImageFile, fileName);
    }

    @NonNull
    public final RemoteImageFile download(@NonNull Context context, @NonNull String rawUrl, @Nullable String cookie, @Nullable String userAgent) throws IOException {
        // A malformed URL throws MalformedURLException, an IOException, before any file is
        // created.
        URL url = new URL(rawUrl);
        Set<String> set = SUPPORTED_PROTOCOLS;
        String scheme = url.getProtocol().toLowerCase(Locale.ROOT);
        if (set.contains(scheme)) {
            File cacheDir = new File(context.getCacheDir(), SHARE_IMAGE_CACHE_DIR);
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // The temp file is created before the try so the catch below can delete it on any
                // IOException.
                File tempFile = File.createTempFile(IMAGE_FILE_PREFIX, TEMPORARY_FILE_SUFFIX, cacheDir);
                try {
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(READ_TIMEOUT_MILLIS);
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestProperty(HEADER_ACCEPT, ACCEPT_IMAGE);
                    if (cookie != null) {
                        // Blank cookie or user agent values are treated as absent and no header is
                        // sent.
                        if (StringsKt.isBlank(cookie)) {
                            cookie = null;
                        }
                        if (cookie != null) {
                            connection.setRequestProperty(HEADER_COOKIE, cookie);
                        }
                    }
                    if (userAgent != null) {
                        if (StringsKt.isBlank(userAgent)) {
                            userAgent = null;
                        }
                        if (userAgent != null) {
                            connection.setRequestProperty(HEADER_USER_AGENT, userAgent);
                        }
                    }
                    int responseCode = connection.getResponseCode();
                    IntRange successRange = HTTP_SUCCESS_RANGE;
                    if (responseCode <= successRange.getLast() && successRange.getFirst() <= responseCode) {
                        // An unknown length of -1 passes this check; the limit is then enforced
                        // while streaming in copyWithLimit.
                        if (connection.getContentLengthLong() <= MAX_IMAGE_BYTES) {
                            try (BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                                 FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                                INSTANCE.copyWithLimit(bufferedInputStream, fileOutputStream);
                            }
                            // Magic bytes take priority; the server's Content-Type and then the
                            // URL extension are used only when the content itself isn't
                            // recognised, so a file with the GIF signature is a GIF even if served
                            // as image/png.
                            ImageFormat format = detectImageFormat(tempFile);
                            if (format == null) {
                                format = imageFormatFromMimeType(connection.getContentType());
                                if (format == null) {
                                    format = imageFormatFromUrl(rawUrl);
                                    if (format == null) {
                                        throw new IOException("Downloaded content is not an image");
                                    }
                                }
                            }
                            // A random UUID gives each download its own final name, so repeated
                            // downloads of one URL don't overwrite each other.
                            File target = new File(cacheDir, IMAGE_FILE_PREFIX + UUID.randomUUID().toString() + '.' + format.getExtension());
                            INSTANCE.moveFile(tempFile, target);
                            return new RemoteImageFile(target, format.getMimeType());
                        } else {
                            throw new IOException("Image exceeds size limit");
                        }
                    } else {
                        throw new IOException("Image request failed with status " + responseCode);
                    }
                } catch (IOException ex) {
                    // The temp file is deleted only on failure; after a successful move it no
                    // longer exists under its temporary name.
                    tempFile.delete();
                    throw ex;
                } finally {
                    // The connection is released on success and failure alike.
                    connection.disconnect();
                }
            } else {
                ErrorReporter5.report("Failed to create image cache");
                return null;
            }
        } else {
            ErrorReporter5.report("Unsupported image URL");
            return null;
        }
    }
}
