/*
 * Extends the shared base Utils with helpers for conversations, messages, file paths, fastjson and
 * number parsing. Many helpers accept null or malformed input and answer with null, an empty
 * string or a given default instead of throwing. JSON failures are logged through TraceUtil,
 * except in toJsonStringSafe.
 */
package com.alibaba.wukong.im.utils;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.base.TraceUtil;
import com.alibaba.wukong.im.conversation.NewConvUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Utils extends com.alibaba.wukong.utils.Utils {

    public static final String ORG_ID_KEY = "orgId";

    public static final String ID_KEY = "id";

    /**
     * Used by joinIntegers; joinMessageIds and parseIntegerList use a literal comma instead.
     */
    public static final String SEPARATOR = ",";

    public static String getConversationId(Message message) {
        if (message == null)
            return null;
        Conversation conversation = message.conversation();
        return conversation != null ? conversation.conversationId() : null;
    }

    /**
     * 获取会话long型id
     * 
     * @return 若成功返回转换后的id，否则返回0
     */
    public static long getConversationLongId(Conversation conversation) {
        if (conversation == null) {
            return 0;
        }
        String key = conversation.extension(ID_KEY);
        // The "id" extension wins; "orgId" is read only when "id" is null, not when it is an empty
        // string.
        if (key == null) {
            key = conversation.extension(ORG_ID_KEY);
        }
        return parseLongSafe(key);
    }

    /**
     * Get file name from full path.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path) || !isLocalPath(path)) {
            return null;
        }

        int index = path.lastIndexOf('/');
        // Paths starting with "/" always contain a slash; this branch serves "file:" paths without
        // one, returning the whole string, e.g. "file:a.jpg".
        if (index < 0) {
            return path;
        }

        index++;
        // Example: "/sdcard/a.jpg" gives "a.jpg", while "/sdcard/" ends in a slash and gives null.
        if (index >= path.length()) {
            return null; // Only a dir.
        }
        return path.substring(index);
    }

    public static <K, V> String mapToJson2(Map<K, V> map) {
        return mapToJson(map);
    }

    public static <T> T parseJsonWithType(String jsonText, TypeReference<T> typeReference) {
        if (TextUtils.isEmpty(jsonText))
            return null;
        try {
            // Empty text and parse failures both yield null, so callers cannot tell them apart.
            return JSON.parseObject(jsonText, typeReference);
        } catch (Exception ex) {
            TraceUtil.logInfo("fromFastJson", "parse json to object with type exception: "
                    + ex.getMessage());
            return null;
        }
    }

    public static <T> T parseJsonObject(String jsonText, Class<T> type) {
        if (TextUtils.isEmpty(jsonText))
            return null;
        try {
            return JSON.parseObject(jsonText, type);
        } catch (Exception ex) {
            TraceUtil.logInfo("fromFastJson", "parse json to object exception: " + ex.getMessage());
            return null;
        }
    }

    public static String toJsonStringSafe(Object object) {
        try {
            return JSON.toJSONString(object);
        }catch (Throwable t){
            return null;
        }
    }

    public static Object toFastJsonObject(Object object) {
        if (object == null)
            return null;
        try {
            return JSON.toJSON(object);
        } catch (Exception ex) {
            TraceUtil.logInfo("toFastJsonObject",
                    "convert object to json exception: " + ex.getMessage());
            return null;
        }
    }

    public static Map<String, String> parseStringMap(String jsonText) {
        return jsonToMap(jsonText);
    }

    public static boolean isMainThread2() {
        // Compares against the main looper's thread id, so it can be called from any thread, with
        // or without its own Looper.
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    public static boolean isLocalPath(String path) {
        // Case is ignored only for the "file:" scheme.
        return path != null && (path.startsWith("/") || path.toLowerCase().startsWith("file:"));
    }

    public static List<String> toStringList(JSONArray array) {
        if (array == null)
            return null;
        int size = array.length();
        List<String> list = new ArrayList<String>(size);
        for (int i = 0; i < size; i++) {
            String item = array.optString(i);
            list.add(item);
        }
        return list;
    }

    /**
     * Expects the list already sorted ascending by compareTo. Scanning from the tail, e goes right
     * after the last element not greater than it, so equal elements keep insertion order; [1,3,5]
     * with 4 stops at 3 and gives [1,3,4,5].
     */
    public static <E extends Comparable<? super E>> void insertSorted(List<E> list, E e) {
        if (list == null || e == null) {
            return;
        }

        if (list.isEmpty()) {
            list.add(e);
            return;
        }

        int size = list.size();
        // The loop stops before index 0; the first element is compared separately below.
        for (int i = size - 1; i > 0; i--) {
            E temp = list.get(i);
            if (e.compareTo(temp) >= 0) {
                list.add(i + 1, e);
                return;
            }
        }

        E temp = list.get(0);
        // Example: [1,3] with 0 gives [0,1,3], and with 2 gives [1,2,3].
        if (e.compareTo(temp) < 0) {
            list.add(0, e);
        } else {
            list.add(1, e);
        }
    }

    public static String joinMessageIds(List<? extends Message> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            return "";
        }

        StringBuilder builder = new StringBuilder(123);
        for (Message item : list) {
            // Null entries are skipped; ids 7 and 9 join as "7,9", and a list holding only nulls
            // gives "".
            if (item != null) {
                builder.append(item.messageId()).append(',');
            }
        }

        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1); // delete last ','.
        }
        return builder.toString();
    }

    public static String md5Hex(String value) {
        if (value == null) {
            return null;
        }

        try {
            // The digest is taken over the UTF-8 bytes, so it depends on that encoding.
            byte[] data = value.getBytes("utf-8");
            return digestHex(data, "MD5");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static int unboxOrDefault(Integer value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    @Deprecated
    public static boolean isNewConversationId(String cid) {
        return NewConvUtils.isSingleChatId(cid);
    }

    public static int compareNullable(Object a, Object b) {
        // Orders only by nullness: null sorts before non-null, and two nulls or two non-null
        // values both compare as 0.
        if (a == null && b != null) {
            return -1;
        }
        if (a != null && b == null) {
            return 1;
        }
        return 0;
    }

    public static boolean isUnsupportedMessage(Message message) {
        // Always false; no message is treated as unsupported here.
        return false;
    }

    public static long parseLongOrDefault(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        try {
            // Non-numeric text or overflow raises NumberFormatException and yields the default:
            // "12a" and "9223372036854775808" both return defaultValue.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        try {
            // Same rules as parseLongOrDefault but within int range, so "2147483648" returns
            // defaultValue.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String joinIntegers(List<Integer> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // Example: [1, 2, 3] joins as "1,2,3"; a null or empty list gives "".
        builder.append(list.get(0));
        for (int i = 1, size = list.size(); i < size; i++) {
            builder.append(SEPARATOR).append(integerOrZero(list.get(i)));
        }
        return builder.toString();
    }


    /**
     * 解析string为List<Integer>
     */
    public static List<Integer> parseIntegerList(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        List<Integer> list = new ArrayList<Integer>();
        // String.split drops trailing empty pieces, so "1,2," yields two entries while "1,,2"
        // yields three.
        String[] items = str.split(",");
        for (String item : items) {
            list.add(com.alibaba.wukong.utils.Utils.parseIntOrDefault(item, 0));
        }
        return list;
    }

	/**
     * 是否是特殊关注的会话
     */
    public static boolean isSpecialTagged(Conversation conv) {
        // Same check as ConvUtils.isSpecialTagged.
        return conv != null && conv.tag() == 4L;
    }

}
