/*
 * Static string helpers: null-tolerant checks and defaults, stack trace text, an Android system
 * property read by reflection, SHA-1 hex, and two gzip-then-Base64 encoders that differ in prefix
 * and alphabet. Failures in the reflective, hashing and encoding helpers are caught and turned
 * into the default, null or an empty string.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class StringUtil2 {
    /**
     * A null throwable gives an empty string.
     */
    public static String stackTraceToString(Throwable e) {
        String ret = "";
        if (e != null) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            ret = writer.toString();
        }
        return ret;
    }

    /**
     * A null map, a missing key and a key mapped to null all give defaultValue.
     */
    public static String getValueOrDefault(Map<String, String> map, String key, String defaultValue) {
        if (map != null) {
            String value = map.get(key);
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }

    /**
     * Uses Character.isWhitespace, so null, empty and all-whitespace strings such as three spaces
     * all count as blank.
     */
    public static boolean isBlank(String str) {
        if (str == null) return true;

        int length = str.length();
        if (length == 0) return true;

        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean equalsNullSafe(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equals(str2);
    }

    /**
     * Reflection reaches android.os.SystemProperties.get(key, def); any failure, such as the class
     * or method being unavailable, returns def.
     */
    public static String getSystemProperty(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Encodes with the platform default charset and rejects the bytes 0x00 to 0x1F and the byte
     * 0x7F; null and empty strings return true.
     */
    public static boolean isPrintableAscii(String str) {
        if (str != null) {
            for (byte b : str.getBytes()) {
                if ((b >= 0 && b <= 0x1F) || b >= 0x7F) {
                    return false;
                }
            }
        }
        return true;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String sha1Hex(String str) {
        try {
            // Blank input and any digest or encoding failure return null; otherwise the 20-byte
            // digest becomes 40 lowercase hex characters, two per byte via %02x.
            if (isBlank(str)) {
                return null;
            }
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(str.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                sb.append(String.format("%02x", bytes[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String gzipBase64WithLength(String data) {
        try {
            // The prefix is String.length(), the UTF-16 char count, in little-endian order: "abc"
            // gives the bytes 03 00 00 00 before the gzip data.
            byte[] lenBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(data.length()).array();

            ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length());
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data.getBytes("UTF-8"));
            gzip.close();
            bos.close();

            // gzip is closed first so its trailer is in bos before those bytes are copied after
            // the 4-byte prefix.
            byte[] result = new byte[bos.toByteArray().length + 4];
            System.arraycopy(lenBytes, 0, result, 0, 4);
            System.arraycopy(bos.toByteArray(), 0, result, 4, bos.toByteArray().length);

            // Uses the URL-safe alphabet with Android's default line wrapping, unlike gzipBase64,
            // which uses the standard alphabet with NO_WRAP. Null data makes length() throw, which
            // gives "".
            return Base64.encodeToString(result, Base64.URL_SAFE);
        } catch (Exception e) {
            return "";
        }
    }

    public static String gzipBase64(String data) {
        // Blank input returns "" without compressing, and so does any exception below.
        if (isBlank(data)) {
            return "";
        }

        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data.getBytes("utf-8"));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            byte[] bytes = new byte[1024];
            int length;
            while ((length = bis.read(bytes, 0, bytes.length)) != -1) {
                gzip.write(bytes, 0, length);
            }

            gzip.flush();
            // close finishes the gzip stream and writes its trailer before toByteArray reads bos.
            gzip.close();
            byte[] result = bos.toByteArray();

            bos.flush();
            bos.close();
            bis.close();

            return new String(Base64.encode(result, Base64.NO_WRAP));
        } catch (Exception e) {
            return "";
        }
    }
}
