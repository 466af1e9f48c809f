package com.alibaba.android.dingtalkbase.utils;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.ByteArrayPool;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;
import com.selrovel.protocol.media.MediaType;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import unnamed.MediaIdInfo;

public class DigestUtils {
    public static final int BUFFER_SIZE = 4096;

    /**
     * Null in gives null out. Each byte becomes two lowercase hex digits, e.g. {0x0A, (byte) 0xFF}
     * gives "0aff".
     */
    public static String toHexString(byte[] digested) {
        if (digested == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digested.length; ++i) {
            // 转为无符号值，单个字符时补0
            String s = Integer.toHexString((digested[i] & 0xFF));
            if (s.length() == 1) {
                sb.append("0" + s);
            } else {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * URL-decodes first, undoing encodeMediaId. Returns 0 for empty input or an id that cannot be
     * parsed.
     */
    public static long decodeMediaId(String mediaId) {
        if (!TextUtils.isEmpty(mediaId)) {
            try {
                return MediaIdManager.parseMediaId(URLDecoder.decode(mediaId, "UTF-8")).getId();
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * 根据id生成URL编码后的mediaId
     */
    public static String encodeMediaId(long id) {
        // Non-positive ids give null. Every id is built as IMAGE_JPG.
        if (id <= 0) return null;

        MediaIdInfo mediaIdInfo = new MediaIdInfo(MediaType.IMAGE_JPG);
        mediaIdInfo.id = id;
        String mediaId = null;
        try {
            mediaId = MediaIdManager.buildMediaId(mediaIdInfo);
            return URLEncoder.encode(mediaId, "UTF-8");
        } catch (MediaIdEncodingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null if building failed; if only URL encoding failed, this is the unencoded id.
        return mediaId;

    }

    public static long subtractIdOffset(long id) {
        // Plain subtraction with no lower bound, e.g. 111156790 gives 1.
        return id - 111156789;
    }

    public static String generateUuid() {
        UUID mUUID = UUID.randomUUID();
        if (mUUID == null) {
            return "";
        }

        String uuid = mUUID.toString();
        if (uuid == null) {
            return "";
        }

        // Turns the 36-character UUID text into 32 hex characters.
        return uuid.replace("-", "");
    }

    /***
     * Digests a stream content.
     *
     * @param is
     *            The input stream.
     * @param ds
     *            The digest algo: MD5/SHA1...
     * @return The digest result, in hex format, if failed,a null is returned.
     ****/
    public static String digestStream(final InputStream is, final String ds) {
        // A null stream, empty algorithm name, unknown algorithm or read error all give null. The
        // stream is read to the end and not closed here; the caller owns it.
        String md5 = null;
        if (is != null && !TextUtils.isEmpty(ds)) {
            byte[] buf = null;
            try {
                MessageDigest digest = MessageDigest.getInstance(ds);
                // The pooled buffer is returned in finally, even when the read fails.
                buf = ByteArrayPool.getBuf(4096);
                while (true) {
                    int n = is.read(buf);
                    if (n == -1) {
                        break;
                    }
                    digest.update(buf, 0, n);
                }
                md5 = toHexString(digest.digest());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(buf != null){
                    ByteArrayPool.returnBuf(buf);
                }
            }
        }
        return md5;
    }

    /***
     * Digests a stream content by MD5 algorithm.
     *
     * @param is
     *            The input stream.
     * @return The digest result, in hex format, if failed,a null is returned.
     ****/
    public static String md5Stream(final InputStream is) {
        return digestStream(is, "MD5");
    }

    /***
     * Digests a string object by MD5 algorithm.
     *
     * @param s
     *            The string object to be digested.
     * @return The digested result, in hex format.
     ***/
    public static String md5OfString(String s) {
        String m = null;
        try {
            // A null s throws NullPointerException here. A hashing failure returns s unchanged.
            m = md5OfBytes(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return s;
        }

        if (m == null) {
            return s;
        }
        return m;
    }

    /***
     * Digests a bytes object by MD5 algorithm.
     *
     * @param bytes
     *            The bytes to be digested.
     * @return The digested result, in hex format.
     ***/
    public static String md5OfBytes(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            String crc = toHexString(digest.digest());
            return crc;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String sha256Stream(final InputStream is) {
        return digestStream(is, "SHA-256");
    }
}
