/*
 * Static string helpers: hex and MD5 digests, mention rewriting, name abbreviations, dot-suffix
 * extraction, a mobile-number check, whitespace removal and URL scheme rewriting. getAbbreviation
 * is the only method that keeps state. It memoises results in the shared static
 * ABBREVIATION_CACHE, which is a plain HashMap with no locking. md5Hex chains md5 and bytesToHex,
 * and replaceMentions builds its text through concat.
 */
package com.alibaba.selrovel.photokit.utils;

import android.text.TextUtils;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static final char STAR_CHAR = '\u2606';

    public static final char HASH_CHAR = 35;

    /**
     * Used with matches(), so the whole text must be letters, then whitespace, then letters or
     * whitespace, as in "John Smith".
     */
    public static final Pattern TWO_WORD_PATTERN = Pattern.compile("[a-zA-Z]+[\\s]+[a-zA-Z\\s]+");

    public static final Pattern LETTERS_PATTERN = Pattern.compile("[a-zA-Z]+");

    /**
     * Keyed by the name exactly as passed in, before trimming; this class adds entries but never
     * removes them.
     */
    public static HashMap<String, String> ABBREVIATION_CACHE =
            new HashMap<String, String>(255);

    /**
     * 字节转换成16进制
     */
    public static String bytesToHex(byte[] bytes) {
        // Null or empty input gives null rather than an empty string. Each byte is masked to 0-255
        // and written as two lower-case hex digits, so 0x0A gives "0a" and -1 gives "ff".
        if (bytes != null && bytes.length > 0) {
            StringBuilder mdValue = new StringBuilder("");
            for (int i = 0; i < bytes.length; i++) {
                String md5HexString = Integer.toHexString(bytes[i] & 0xFF);
                if (md5HexString.length() < 2) {
                    mdValue.append(0);
                }
                mdValue.append(md5HexString);
            }
            return mdValue.toString();
        }
        return null;
    }

    /**
     * 第一个字母大写
     */
    public static char firstLetterUpper(String s, char defaultValue) {
        // The do-while(false) is a block that break can leave to reach the default. Only ASCII
        // letters count: "apple" gives 'A', "Bob" gives 'B', and "1x" or "" give defaultValue.
        do {
            if (TextUtils.isEmpty(s)) {
                break;
            }

            char c = s.charAt(0);
            if (!(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z')) {
                break;
            }

            if (c >= 'a') {
                c = Character.toUpperCase(c);
            }
            return c;
        } while (false);
        return defaultValue;
    }

    public static String concat(String... values) {
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        for (String s : values) {
            builder.append(s);
        }
        return builder.toString();
    }

    public static String replaceMentions(String originMsg, Map<Long, String> atAliasList) {
        if (atAliasList != null && atAliasList.size() > 0) {
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
            builder.append("(");
            for (Map.Entry<Long, String> entry : atAliasList.entrySet()) {
                builder.append(StringUtils.concat("@", String.valueOf(entry.getKey()), " "));
                builder.append("|");
            }
            builder.delete(builder.length() - 1, builder.length());
            builder.append(")");
            Matcher matcher = Pattern.compile(builder.toString())
                    .matcher(originMsg);

            while (matcher.find()) {
                String group = matcher.group();
                String userId = group.replace("@", "").replace(" ", "");
                originMsg = originMsg.replace(
                        group, StringUtils.concat("@", atAliasList.get(Long.valueOf(userId)), " ")
                );
            }
            return originMsg;
        }
        return originMsg;
    }

    /**
     * Null or empty names come back unchanged and are not cached. After trimming, dots and commas
     * are removed. Two Latin words give the first letter of each, so "John Smith" gives "JS", but
     * the second letter is dropped when that word is one character, so "John S" gives "J". One
     * Latin word gives its first two letters, so "Alice" gives "Al". Anything else gives the last
     * two characters of the last whitespace-separated token. Case is kept.
     */
    public static String getAbbreviation(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }

        if (ABBREVIATION_CACHE.containsKey(name)) {
            return ABBREVIATION_CACHE.get(name);
        }

        String text = name.trim();
        // 过滤掉中英文名之间的分隔“英文逗点、都会逗点”
        text = text.replace(".", "").replace(",", "");
        if (TWO_WORD_PATTERN.matcher(text).matches()) {
            String[] splits = text.split("\\s+");
            if (splits.length > 1) {
                final String word1 = splits[0];
                final String word2 = splits[1];
                if (word1.length() > 0) {
                    text = word1.substring(0, 1);
                }
                if (word2.length() > 1) {
                    text = text.concat(word2.substring(0, 1));
                }
            }
        } else if (LETTERS_PATTERN.matcher(text).matches()) {
            if (text.length() > 2) {
                text = text.substring(0, 2);
            }
        } else {
            String[] splits = text.split("\\s+");
            int lastIndex = splits.length - 1;
            if (lastIndex >= 0) {
                text = splits[lastIndex];
            }
            if (text.length() > 2) {
                text = text.substring(text.length() - 2, text.length());
            }
        }
        ABBREVIATION_CACHE.put(name, text);
        return text;
    }

    /**
     * Splits on literal dots: "a.b.png" gives "png", text without a dot comes back whole, "abc."
     * gives "abc", and "." gives "" because split drops trailing empty strings.
     */
    public static String getLastSegment(String segmentLink) {
        if (TextUtils.isEmpty(segmentLink)) {
            return "";
        }
        String[] segments = segmentLink.split("\\.");
        if (segments.length > 0) {
            return segments[segments.length - 1];
        } else {
            return "";
        }
    }

    /**
     * Returns the 16-byte digest, or null for null input or when the platform has no MD5.
     */
    public static byte[] md5(byte[] plainBytes) {
        if (plainBytes != null) {
            try {
                MessageDigest messagedigest = MessageDigest.getInstance("MD5");
                messagedigest.update(plainBytes);
                return messagedigest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || "".equals(text);
    }

    /**
     * Accepts exactly 11 digits. The first three are 13x, 17x, 18x, 147, or 15 followed by any
     * digit except 4, and eight more digits follow. The pattern is compiled on each call.
     */
    public static boolean isValidMobileNumber(String phoneNumber) {
        Pattern pattern = Pattern.compile(
                "^((13[0-9])|(17[0-9])|(15[^4,\\D])|(14[7])|(18[0-9]))\\d{8}$"
        );
        return pattern.matcher(phoneNumber).matches();
    }

    /**
     * The UTF-8 bytes are digested and hex-encoded, giving 32 lower-case characters; null input
     * gives null.
     */
    public static String md5Hex(String plainText) {
        if (plainText == null) {
            return null;
        } else {
            try {
                return bytesToHex(md5(plainText.getBytes("utf-8")));
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }

    public static String removeWhitespace(String value) {
        if (value != null) {
            // \s* removes every whitespace run, tabs and line breaks included. Null input gives an
            // empty string, not null.
            return Pattern.compile("\\s*|\t|\r|\n").matcher(value).replaceAll("");
        }
        return "";
    }

    public static String toFileUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.replace("http://", "file://").replace("https://", "file://");
        }
        return url;
    }
}
