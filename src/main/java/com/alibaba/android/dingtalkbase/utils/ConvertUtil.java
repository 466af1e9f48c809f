/*
 * Converts between streams, strings, JSON text and collections. Most methods return null or "" for
 * null or empty input instead of throwing. On a parse or I/O error they print the stack trace and
 * return whatever was built so far. readBytes and readString build on readAll, which closes the
 * stream it reads. jsonToLongSparseArray and jsonToLongMap turn JSON keys into longs with
 * ConvertVoUtil.toLong.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConvertUtil {
    public static final String TAG = "ConvertUtil";

    /**
     * Measures size as the byte count of Java serialization, stream header included; a null object
     * gives 0, and so does any failure, such as an object that isn't Serializable.
     */
    public static int getSerializedSize(Object obj) {
        if (obj == null) {
            return 0;
        }
        int size = 0;
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            // The object stream buffers what it writes, so the byte stream's size is read only
            // after this flush.
            objectOutputStream.flush();
            size = byteArrayOutputStream.size();
        } catch (Exception e) {
            e.printStackTrace();
            size = 0;
        } finally {
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, then closes the input in finally, on
     * success too, so the caller can't read it again; an IOException drops the partial data and
     * returns null.
     */
    public static ByteArrayOutputStream readAll(InputStream inputStream) {
        if (null == inputStream) {
            return null;
        }
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int ret;
            while ((ret = inputStream.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, ret);
            }
            return output;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static byte[] readBytes(InputStream inputStream) {
        if (null == inputStream) {
            return null;
        }

        ByteArrayOutputStream output = readAll(inputStream);
        // Null when readAll hit an IOException.
        return output == null ? null : output.toByteArray();
    }

    public static String readUtf8(InputStream inputStream) {
        return readString(inputStream, "UTF-8");
    }

    /**
     * A null stream or blank encoding returns "" without touching the stream. An unsupported
     * encoding also returns "", but only after the stream was fully read and closed.
     */
    public static String readString(InputStream inputStream, String encodingName) {
        if (null == inputStream || isBlank(encodingName)) {
            return "";
        }
        String res = "";
        try {
            byte[] bytes = readBytes(inputStream);
            if (bytes != null) {
                res = new String(bytes, encodingName);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Each element becomes one array entry in order, e.g. [1, 2] gives "[1,2]".
     */
    public static String integerListToJson(List<Integer> list) {
        if (null == list) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (Integer i : list) {
            array.put(i);
        }
        return array.toString();
    }

    /**
     * True for null, "" and strings made only of Character.isWhitespace characters, e.g. " \t\n";
     * a non-breaking space counts as content.
     */
    public static boolean isBlank(String str) {
        if (null == str) {
            return true;
        }
        int len = str.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Malformed JSON still returns an empty array, not null, because the array exists before
     * parsing. A JSONException ends the loop and keeps the entries added before it; keys
     * converting to the same long keep the later value.
     */
    public static LongSparseArray<String> jsonToLongSparseArray(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        LongSparseArray<String> map = new LongSparseArray<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String rawKey = iterator.next();
                long key = ConvertVoUtil.toLong(rawKey);
                String value = object.getString(rawKey);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * optString does not throw for a single value, so only a malformed document reaches the catch,
     * which leaves the map empty. Keys converting to the same long keep the value seen last.
     */
    public static Map<Long,String> jsonToLongMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Map<Long, String> map = new HashMap<Long, String>();
        try{
            JSONObject object = new JSONObject(json);
            Iterator<String> iterator = object.keys();
            while(iterator.hasNext()){
                String rawKey = iterator.next();
                long key = ConvertVoUtil.toLong(rawKey);
                String value = object.optString(rawKey);
                map.put(key, value);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Malformed JSON yields an empty map rather than null; keys are used exactly as written.
     */
    public static Map<String,String> jsonToStringMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        try{
            JSONObject object = new JSONObject(json);
            Iterator<String> iterator = object.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                String value = object.getString(key);
                map.put(key, value);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return map;
    }

    public static List<Long> longArrayToList(long [] obj){
        if (obj == null) {
            return null;
        }
        // An empty array gives an empty list; only null gives null.
        List<Long> list = new ArrayList<Long>();
        for (long temp : obj) {
            list.add(temp);
        }
        return list;
    }

    public static long[] listToLongArray(List<Long> list) {
        if (list == null) {
            return null;
        }
        // The result always has exactly list.size() slots, filled in list order.
        long[] result = new long[list.size()];
        for (int i = 0 ; i < list.size() ; i++) {
            result[i] = ConvertVoUtil.convertLong(list.get(i));
        }
        return result;
    }


    /**
     * Null and empty lists give "" rather than null; writing the first element before the loop
     * puts commas only between elements.
     */
    public static String longListToString(List<Long> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        // Every element goes through convertLong. [1,2,3]
        // gives "1,2,3".
        builder.append(Long.toString(ConvertVoUtil.convertLong(list.get(0))));
        for (int i = 1; i < list.size(); ++i) {
            builder.append(",");
            builder.append(Long.toString(ConvertVoUtil.convertLong(list.get(i))));
        }
        return builder.toString();
    }

    /**
     * 将map结构转为json结构
     *
     * @param map
     * @param <K>
     * @param <V>
     * @return
     */
    public static <K, V> String mapToJson(Map<K, V> map) {
        // Null or empty maps give null, not "{}". Keys are written via toString, null keys are
        // skipped, and keys with equal text keep the later value in iteration order. A
        // JSONException from put ends the loop and returns the entries written so far.
        if (map == null || map.isEmpty()) {
            return null;
        }
        JSONObject obj = new JSONObject();
        try {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                if (null == entry) {
                    continue;
                }
                K key = entry.getKey();
                if (null == key) {
                    continue;
                }
                obj.put(key.toString(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * 将列表中的字段，拼成用逗号分割的字段串。例如{"a", "b"}， 则返回"a,b"
     *
     * @param list
     * @return
     */
    public static String joinStrings(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        // Null elements are dropped but empty strings are kept, so [null, "a", "", "b"] gives
        // "a,,b", and a list of only nulls gives "".
        List<String> cleanList = new ArrayList<>();
        for (String str : list) {
            if (str == null) {
                continue;
            }
            cleanList.add(str);
        }

        if (cleanList.isEmpty()) {
            return "";
        }

        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        builder.append(cleanList.get(0));
        for (int i = 1; i < cleanList.size(); ++i) {
            builder.append(",");
            builder.append(cleanList.get(i));
        }
        return builder.toString();

    }

    /**
     * An empty JSON array "[]" gives null, not an empty list. A failing getInt ends the loop and
     * keeps earlier values, e.g. [1, "x", 3] gives [1].
     */
    public static List<Integer> jsonToIntegerList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<Integer> ans = null;
        try {
            JSONArray array = new JSONArray(json);
            if (array.length() > 0) {
                ans = new ArrayList<Integer>();
                for (int i = 0; i < array.length(); ++i) {
                    ans.add(array.getInt(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ans;
    }

    /**
     * 将逗号分割的字符串解析为long的数字, 含非法字符则将之前的字符串解析为数字
     * 例如1,2,3,4 解析为{1,2,3,4}; 1,2 3,4 解析为{1,2}
     *
     * @param str
     * @return
     */
    public static List<Long> splitToLongList(String str) {
        if(TextUtils.isEmpty(str))
            return null;

        // String.split drops trailing empty pieces, so "1,2," yields [1,2], and ",,," yields no
        // pieces at all, hence null.
        String[] elements = str.split(",");
        if (elements.length == 0) {
            return null;
        }

        List<Long> longList = new ArrayList<Long>();
        try {
            for (String element : elements) {
                // Long.parseLong does not trim, so " 2" fails like any bad piece. The first
                // failure ends parsing, e.g. "1,,3" gives [1], and "x,1" gives an empty list
                // rather than null.
                longList.add(Long.parseLong(element));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longList;
    }

    public static List<String> splitToStringList(String str) {
        if(TextUtils.isEmpty(str))
            return null;

        // Pieces are kept as written with no trimming, and empty pieces in the middle stay, e.g.
        // "a,,b" gives ["a","","b"]; trailing ones are dropped by split.
        String[] elements = str.split(",");
        if (elements.length == 0) {
            return null;
        }

        List<String> strList = new ArrayList<String>();
        try {
            strList.addAll(Arrays.asList(elements));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strList;
    }
}
