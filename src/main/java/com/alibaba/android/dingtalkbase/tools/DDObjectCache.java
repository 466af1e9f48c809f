/*
 * Stores Java-serialized objects and raw byte arrays under string keys in the Doraemon cache
 * artifact named DDOBJECTCACHE. putObject and putObjectWithExpiry turn an object into bytes and
 * pass them to putBinary. With an expiry, CacheEnvelope first prefixes a text header holding the
 * write time and the lifetime. getBinary reads the bytes back, removes entries whose header says
 * they have expired, and strips the header; getObject then deserializes the result. Failures are
 * traced under the lightapp tag and show up as null or as a skipped write rather than as
 * exceptions.
 */
package com.alibaba.android.dingtalkbase.tools;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DDObjectCache {

    public static final String CACHE_NAME = "DDOBJECTCACHE";

    /**
     * A missing, expired or unreadable entry gives null. A stored object comes back as a newly
     * deserialized instance that the caller must cast.
     */
    public static Object getObject(String key) {
        byte[] data = getBinary(key);
        if (data != null) {
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;
            try {
                bais = new ByteArrayInputStream(data);
                ois = new ObjectInputStream(bais);
                return ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                TraceUtils.trace("lightapp", "DDObjectCache", CommonUtils.getStackMsg(e));
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    TraceUtils.trace("lightapp", "DDObjectCache", CommonUtils.getStackMsg(e));
                }
            }
        } else {
            TraceUtils.trace("lightapp", "DDObjectCache", "getAsObject data == null");
        }
        return null;
    }

    /**
     * Each call looks up the artifact again and sets its directory to DDOBJECTCACHE before use.
     */
    public static Cache getCache() {
        Cache mCache = (Cache) Doraemon.getArtifact(CACHE_NAME);
        mCache.setCacheDir(CACHE_NAME);
        return mCache;
    }

    public static void putObject(String key, Serializable obj) {
        // -1 means no expiry: the bytes are stored without a header and are never reported expired
        // by isExpired.
        putObjectWithExpiry(key, obj, -1);
    }

    /**
     * Any expirationInSecond other than -1, including 0, gets a header. With 0, the entry counts
     * as expired on any read in a later millisecond than the write.
     */
    public static void putObjectWithExpiry(String key, Serializable obj, int expirationInSecond) {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            byte[] data = baos.toByteArray();
            if (expirationInSecond != -1) {
                putBinaryWithExpiry(key, data, expirationInSecond);
            } else {
                putBinary(key, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TraceUtils.trace("lightapp", "DDObjectCache", CommonUtils.getStackMsg(e));
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
            }
        }

    }

    /**
     * The whole cached stream is read into memory before the header is checked.
     */
    public static byte[] getBinary(String key) {
        byte[] data = null;
        Cache cache = getCache();

        CacheEntity entity = cache.read(key);
        if (entity != null) {
            InputStream is = entity.getCacheData();
            try {
                data = IOUtils.toByteArray(is);
            } catch (Exception e) {
                e.printStackTrace();
                TraceUtils.trace("lightapp", "DDObjectCache", CommonUtils.getStackMsg(e));
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }
            }
        } else {
            TraceUtils.trace("lightapp", "DDObjectCache", StringUtils.concat2("getAsBinary entity == null key=", key));
        }

        if (data == null) {
            TraceUtils.trace("lightapp", "DDObjectCache", "getAsBinary data == null");
            return null;
        }

        // removeFlag moves the removal into the finally block, so an expired entry is deleted even
        // though the method returns from inside the try.
        boolean removeFlag = false;
        try {
            // Data without a valid header is never treated as expired and comes back unchanged
            // from stripHeader. A header that fails to parse lands in the catch below and yields
            // null without removing the entry.
            if (CacheEnvelope.isExpired(data)) {
                removeFlag = true;
                TraceUtils.trace("lightapp", "DDObjectCache", StringUtils.concat2("getAsBinary removeFile = true key=", key));
                return null;
            }

            return CacheEnvelope.stripHeader(data);
        } catch (Exception e) {
            e.printStackTrace();
            TraceUtils.trace("lightapp", "DDObjectCache", CommonUtils.getStackMsg(e));
        } finally {
            if (removeFlag) {
                cache.remove(key);
            }
        }

        return null;
    }

    public static void putBinary(String key, byte[] obj) {
        // A null array is ignored, and nothing is written for the key.
        if (obj == null) {
            return;
        }
        TraceUtils.trace("lightapp", "DDObjectCache", StringUtils.concat2("DDObjectCache put key=", key));
        getCache().write(key, obj, null);
    }

    public static void putBinaryWithExpiry(String key, byte[] obj, int expirationInSecond) {
        // The stored bytes are the header text followed by obj, e.g. an expiry of 60 gives
        // "<13-digit millis>-60 " and then the payload.
        putBinary(key, CacheEnvelope.wrapWithHeader(expirationInSecond, obj));
    }

    public static void removeEntry(String key) {
        getCache().remove(key);
        TraceUtils.trace("lightapp", "DDObjectCache", StringUtils.concat2("DDObjectCache remove key=", key));
    }

    /**
     * Frames a payload as "<13-digit write time in ms>-<lifetime in seconds> <payload>" and parses
     * the frame back. The first space marks the end of the header, which holds because a header
     * with a non-negative lifetime contains only digits and '-'.
     */
    public static class CacheEnvelope {
        public static final char SEPARATOR = ' ';

        public static byte[] wrap(final int validSeconds, final byte[] content) {
            return wrapWithHeader(validSeconds, content);
        }

        public static byte[] unwrap(final byte[] entry) {
            return stripHeader(entry);
        }

        public static boolean isExpiredPayload(final byte[] entry) {
            return isExpired(entry);
        }

        public static byte[] stripHeader(final byte[] responseData) {
            byte[] result = responseData;
            if (hasHeader(responseData)) {
                int headerEnd = indexOfChar(responseData, SEPARATOR);
                // Everything after the first space is payload, so spaces inside the payload are
                // kept.
                result = copyRange(responseData, headerEnd + 1, responseData.length);
            }

            return result;
        }

        public static String stripHeaderString(final String responseData) {
            if (responseData == null) {
                return responseData;
            } else if (!hasHeader(responseData.getBytes())) {
                return responseData;
            } else {
                // Applies the same framing rule to a String; the header check runs on its bytes in
                // the platform default charset.
                return responseData.substring(responseData.indexOf(SEPARATOR) + 1, responseData.length());
            }
        }

        /**
         * Copies source[fromIndex, toIndex). A toIndex beyond the source zero-fills the tail: a
         * 5-byte source with range 2..8 gives 6 bytes, of which the last 3 are 0. A fromIndex
         * greater than toIndex throws.
         */
        public static byte[] copyRange(final byte[] source, final int fromIndex, final int toIndex) {
            final int length = toIndex - fromIndex;
            if (length < 0) {
                throw new IllegalArgumentException(fromIndex + " > " + toIndex);
            }

            final byte[] copy = new byte[length];
            System.arraycopy(source, fromIndex, copy, 0, Math.min(source.length - fromIndex, length));
            return copy;
        }

        /**
         * Each byte is compared to the char as a number, so only single-byte characters such as
         * the space separator can be found. Returns the first match, or -1 if there is none.
         */
        public static int indexOfChar(final byte[] sourceArray, final char findChar) {
            for (int i = 0; i < sourceArray.length; i++) {
                if (sourceArray[i] == findChar) {
                    return i;
                }
            }

            return -1;
        }

        public static byte[] wrapWithHeader(final int expire, final byte[] raw) {
            final byte[] header = buildHeader(expire).getBytes();
            final byte[] msg = new byte[header.length + raw.length];
            System.arraycopy(header, 0, msg, 0, header.length);
            System.arraycopy(raw, 0, msg, header.length, raw.length);
            return msg;
        }

        public static String wrapString(final int expire, final String raw) {
            return new StringBuilder(buildHeader(expire))
                    .append(raw)
                    .toString();
        }

        public static String buildHeader(final int expireSecond) {
            // The millis are left-padded with zeros to 13 digits so that '-' always sits at index
            // 13, which hasHeader and splitHeader rely on.
            String time = System.currentTimeMillis() + "";
            while (time.length() < 13) {
                time = "0" + time;
            }
            return new StringBuilder(time).append("-")
                    .append(expireSecond)
                    .append(SEPARATOR)
                    .toString();
        }

        /**
         * Returns the 13-character time and the lifetime text between index 14 and the separator,
         * or null for unframed data.
         */
        public static String[] splitHeader(final byte[] responseData) {
            if (hasHeader(responseData)) {
                int headerEnd = indexOfChar(responseData, SEPARATOR);
                return new String[]{
                        new String(copyRange(responseData, 0, 13)),
                        new String(copyRange(responseData, 14, headerEnd))
                };
            }
            return null;
        }

        /**
         * Requiring a length over 15 and the separator after index 14 ensures at least one
         * lifetime digit. "0000000001000-60 x" passes, while "0000000001000- x" fails.
         */
        public static boolean hasHeader(final byte[] responseData) {
            // header: 13-digit millis, '-', expiry seconds, ' '
            return (responseData != null
                    && responseData.length > 15
                    && responseData[13] == '-'
                    && indexOfChar(responseData, SEPARATOR) > 14);
        }

        public static boolean isExpiredString(String msg) {
            return isExpired(msg.getBytes());
        }

        /**
         * Leading zeros are dropped before the time is parsed. The entry counts as expired once
         * now exceeds start + lifetime*1000, so start 1000 with lifetime 60 expires after 61000
         * ms. Unframed data is never expired.
         */
        public static boolean isExpired(final byte[] responseData) {
            final String[] header = splitHeader(responseData);
            if (header != null && header.length == 2) {
                String time = header[0];
                while (time.startsWith("0")) {
                    time = time.substring(1, time.length());
                }
                final long expireStart = Long.valueOf(time);
                final long expireSecond = Long.valueOf(header[1]);

                return System.currentTimeMillis() > (expireStart + (expireSecond * 1000L));
            }

            return false;
        }
    }
}
