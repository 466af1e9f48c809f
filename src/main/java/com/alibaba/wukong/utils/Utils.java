/*
 * Stateless helpers used across the SDK. They convert hex, compute digests, parse numbers and
 * unbox with fallbacks, convert between JSON and maps, and URL-encode. They also choose a
 * corrected clock, copy a content or file Uri into local storage, record file-flow security
 * statistics for uploads, and make time-based ids. sequenceCounter is the only shared mutable
 * state, and only nextUniqueId uses it.
 */
package com.alibaba.wukong.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.fileflowsecurity.ChannelType;
import com.alibaba.doraemon.impl.statistics.fileflowsecurity.FileFlowSecurityStatisticsForUploadAndTransfer;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StorageUtils;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.wukong.analytics.TraceUtils;
import com.selrovel.protocol.android.LWP;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorsKt;
import unnamed.Serializer2;
import unnamed.StrategyRegistry;
import unnamed.TraceSpan;

public class Utils {
    public final static String md5Algorithm = "MD5";
    /**
     * Per-millisecond suffix for nextUniqueId, cycling through 1..1000.
     */
    public static AtomicInteger sequenceCounter = new AtomicInteger();

    // Null-safe unboxing; null yields false
    public static boolean booleanOrFalse(Boolean value) {
        return value == null ? false : value;
    }

    public static Serializer2 getDefaultLogger(){
        return StrategyRegistry.select("p");
    }

    public static String toHexString(byte[] data) {
        // Null or empty input gives null, not an empty string.
        if (data == null || data.length <= 0) return null;
        StringBuilder stringBuilder = new StringBuilder(data.length << 1);
        // Each byte widens to a signed int, so the mask maps for example -1 to 255 ("ff"), and
        // values under 16 get a leading zero (10 becomes "0a").
        for (int i : data) {
            i &= 0xFF;
            if (i < 16) stringBuilder.append(0);
            stringBuilder.append(Integer.toHexString(i));
        }
        return stringBuilder.toString();
    }

    public static byte[] hexToBytes(String str) {
        if (str != null && str.length() > 0) {
            // Odd-length input drops the last character ("abc" gives one byte, 0xab). A non-hex
            // pair throws NumberFormatException. A value of 128 or more wraps when narrowed, so
            // "ff" becomes -1.
            byte[] bytes = new byte[(str.length() / 2)];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = Integer.valueOf(str.substring(i * 2, (i * 2) + 2), 16).byteValue();
            }
            return bytes;
        }
        return null;
    }

    // Check if the |str| includes chinese characters
    public static boolean containsChinese(String str) {
        // matches needs the whole string to match, hence the leading and trailing ".*". The class
        // covers code points U+4E00 to U+9FA5, and a null str throws.
        return str.matches(".*[\\u4e00-\\u9fa5].*");
    }

    // Largest drift in ms between the local clock and the connection's time that is tolerated
    private static final long LAPDIFFTIME = 30000;

    public static long getCorrectedTime() {
        long lwpCorrectedTime = LWP.getServerTime();
        long localCorrectedTime = System.currentTimeMillis();
        // Server time wins only when it is positive and more than 30 s away from the local clock.
        // Example: local 100000, server 140000 gives a difference of 40000, so 140000 is returned.
        // A difference of 20000 keeps the local value.
        if (lwpCorrectedTime > 0 && Math.abs(localCorrectedTime - lwpCorrectedTime) > LAPDIFFTIME) {
            return lwpCorrectedTime;
        } else {
            return localCorrectedTime;
        }
    }

    public static byte[] digest2(byte[] content, String name) {
        byte[] ret = null;
        // Null content gives null without looking up the algorithm.
        if (content == null) return ret;
        try {
            return MessageDigest.getInstance(name).digest(content);
        } catch (final GeneralSecurityException exception) {
            // An unknown algorithm name is passed to ErrorsKt.throwIllegalState. If that call
            // returns, the method returns null.
            ErrorsKt.throwIllegalState("Security exception", exception);
        }

        return ret;
    }

    public static String digestHex(byte[] content, String name) {
        // Null content or an empty digest leads to null, because toHexString maps both to null.
        return toHexString(digest2(content, name));
    }

    // Safe parse integer.
    public static int parseIntOrZero(final String intString) {
        return parseIntOrDefault(intString, 0);
    }

    public static int parseIntOrDefault(final String intString, int defaultValue) {
        // Empty input returns the default. Text out of int range, such as "3000000000", fails to
        // parse and also returns the default.
        if (TextUtils.isEmpty(intString)) return defaultValue;
        try {
            return Integer.parseInt(intString);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDoubleSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLongSafe(String lngitude) {
        if (TextUtils.isEmpty(lngitude)) {
            return 0;
        }
        try {
            return Long.parseLong(lngitude);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float parseFloatSafe(String floatStr) {
        if (TextUtils.isEmpty(floatStr)) {
            return 0;
        }
        try {
            return Float.parseFloat(floatStr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Null-safe unboxing; null yields 0
    public static int integerOrZero(Integer target) {
        return target == null ? 0 : target;
    }

    // Null-safe unboxing; null yields 0
    public static long longOrZero(Long target) {
        return target == null ? 0 : target;
    }

    // Null-safe unboxing; null yields 0
    public static double doubleOrZero(Double target) {
        return target == null ? 0 : target;
    }

    // Null-safe unboxing; null yields 0
    public static float floatOrZero(Float target) {
        return target == null ? 0 : target;
    }

    public static Map<String, String> jsonToMap(String jsonStr) {
        // Empty input gives null. Malformed JSON gives a map holding the entries read before the
        // error, which is empty if parsing failed at the start.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> keys = jsonObject.keys();
            String key;
            String value;
            while (keys.hasNext()) {
                key = keys.next();
                value = jsonObject.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static <K, V> String mapToJson(Map<K, V> map) {
        // A null or empty map gives null, not "{}".
        if (map == null || map.isEmpty()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                K key = entry.getKey();
                // Entries with null keys are skipped. Other keys become their toString() text.
                if (key != null) {
                    jsonObject.put(key.toString(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Whether the collection is empty. A collection is considered to be empty
     * if it is null or has no elements.
     *
     * @param collection the collection to check.
     * @return True if the collection is empty.
     */
    public static boolean isEmptyCollection(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * URL Encode
     * @param rawSrc
     * @return encoded URL
     */
    public static String urlEncode(final String rawSrc) {
        if (rawSrc == null) return null;
        try {
            return URLEncoder.encode(rawSrc, "UTF-8");
        } catch (UnsupportedEncodingException excl) {
            excl.printStackTrace();
        }

        // Reached only if UTF-8 is unsupported, in which case the input comes back unencoded.
        return rawSrc;
    }


    /**
     * Copies the content behind uri into the app's "uploads" directory and returns that file.
     * Returns null when context or uri is null, or when any failure happens. Failures are
     * printed, and a partially written file is deleted.
     */
    public static File copyUriToFile(Context context, Uri uri) {
        File file = null;

        if (context == null || uri == null) {
            return file;
        }

        ContentResolver contentResolver = context.getContentResolver();

        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            String fileName = null;
            // A Uri with no scheme makes this switch throw a NullPointerException, which the catch
            // below turns into a null result.
            switch (uri.getScheme()) {
                case ContentResolver.SCHEME_CONTENT:
                    Cursor cursor = contentResolver.query(uri, null, null, null, null);
                    if (cursor != null) {
                        try {
                            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            if (nameIndex >= 0 && cursor.moveToFirst()) {
                                fileName = cursor.getString(nameIndex);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    break;
                case ContentResolver.SCHEME_FILE:
                    if (uri.getPath() != null) {
                        File f = new File(uri.getPath());
                        fileName = f.getName();
                    }
                    break;
                default:
                    break;
            }

            if (fileName == null) {
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
                // Fallback name from elapsed time plus the extension for the MIME type, for
                // example "123456.pdf", or "123456." when no extension is known.
                fileName = SystemClock.elapsedRealtime() + "." + (extension != null ? extension : "");
            }
            // Keep only the last path segment so a provider-supplied name cannot leave the upload directory
            fileName = new File(fileName).getName();

            parcelFileDescriptor =
                    contentResolver.openFileDescriptor(uri, "r");
            // If openFileDescriptor returns null, getFileDescriptor throws, and the catch returns
            // null.
            inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());

            String filePath = StorageUtils.getExternalFilesDir(context, "uploads", "file", null);
            File baseFile = new File(filePath);
            if (!baseFile.exists()) {
                baseFile.mkdirs();
            }
            // Files with the same name share one path, so a second copy replaces the first.
            file = new File(baseFile.getAbsolutePath() + "/" + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            // Overwrite mode: when a file of that name already exists, the new bytes replace its
            // old contents.
            outputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Deletes the target even when the failure came before any bytes were written.
            if (file != null) {
                file.delete();
                file = null;
            }
        } finally {

            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    public static boolean isRunningModeFour() {
        return Doraemon.getRunningMode() == 4;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void recordFileFlowSecurity(String fileId, String fromType, boolean isNeedRecordFileSize) {
        if (TextUtils.isEmpty(fileId)) {
            return;
        }
        // Uploads from "cspace" are skipped entirely, with no trace and no statistics.
        if ("cspace".equals(fromType)) {
            return;
        }
        if (Doraemon.getRunningMode() == 2 || AuthGrayUtils.isFileFlowSecurityTrace()) {
            // The stack trace is recorded only when running mode is 2 or the tracing switch is on,
            // and only for files that have no business name yet.
            if (TextUtils.isEmpty(FileFlowSecurityStatisticsForUploadAndTransfer.getInstance().getFileBizName(fileId))) {
                TraceSpan span = TraceUtils.startTrace("file_flow_security", "file_flow_security");
                span.addMessage(StringUtils.getAppendString("channelType=", ChannelType.WukongUpload.getValue(), ", stack => ", CommonUtils.getStackMsg(new Throwable())));
                span.end();
            }
        }

        // These three statistics calls run for every non-empty fileId outside "cspace", whether or
        // not a trace was made above.
        FileFlowSecurityStatisticsForUploadAndTransfer.getInstance().addChannelType(fileId, ChannelType.WukongUpload);
        FileFlowSecurityStatisticsForUploadAndTransfer.getInstance().addIsCopy(fileId, isNeedRecordFileSize);
        FileFlowSecurityStatisticsForUploadAndTransfer.getInstance().end(fileId);
    }

    public static synchronized long nextUniqueId() {
        // Once the counter reaches 1000 it is reset to 0 before the increment, so the suffix runs
        // 1..1000. Example: time 5 ms with a suffix of 3 gives 5003. synchronized keeps the reset
        // and the increment together across callers.
        sequenceCounter.compareAndSet(1000, 0);
        long id = System.currentTimeMillis() * 1000 + sequenceCounter.incrementAndGet();
        return id;
    }
}
