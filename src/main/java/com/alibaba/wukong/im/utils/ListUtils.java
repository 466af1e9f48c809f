/*
 * Null-tolerant list helpers: copy-on-write conversion, equality, null filtering, lazy list
 * creation inside a map, and JSON parsing and serializing through fastjson, where failures are
 * logged and turned into null.
 */
package com.alibaba.wukong.im.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.wukong.im.base.TraceUtil;
import com.selrovel.protocol.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ListMapUtils;
import android.annotation.Nullable;

public class ListUtils {

    public static final String TAG = "ListUtils";

    /**
     *
     * Make list to a copy on write version.
     */
    public static <T> CopyOnWriteArrayList<T> toCopyOnWriteList(List<T> list) {
        if (list == null) {
            return null;
        }
        // Always makes a new copy, even when the input is already copy-on-write.
        return new CopyOnWriteArrayList<T>(list);
    }

    /**
     * 将一个普通的list转变为一个CopyOnWriteArrayList<T>
     */
    public static <T> CopyOnWriteArrayList<T> asCopyOnWriteList(List<T> list) {
        if (list == null) {
            return null;
        }
        if (list instanceof CopyOnWriteArrayList) {
            // Returns the same instance, not a copy, so changes through either reference are
            // shared.
            return (CopyOnWriteArrayList<T>) list;
        }
        return new CopyOnWriteArrayList<T>(list);
    }

    /**
     * The equals() of list not meet requirement for list with null.
     * e.g. (empty).equals(null) return false.
     */
    public static <T> boolean isListEqual(List<T> listA, List<T> listB) {
        if (listA == null) {
            // Only null equals null: an empty list compared with null gives false either way
            // round.
            return listB == null;
        }
        return listA.equals(listB);
    }

    /**
     * 过滤集合中的null元素
     */
    public static <T> List<T> filterNonNull(@Nullable List<T> list) {
        if (isNullOrEmpty(list)) {
            // A null or empty input is returned as is; otherwise a new list is built, so callers
            // may or may not get their own list back.
            return list;
        }

        List<T> result = new ArrayList<T>(list.size());
        for (T item : list) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 获取Map中的列表
     * 若列表不存在，则构造
     */
    public static <K, V> List<V> getOrCreateList(Map<K, List<V>> map, K key) {
        List<V> list = map.get(key);
        if (list == null) {
            // Only when the key is missing or maps to null is a new list obtained through
            // ListMapUtils.putNewList.
            list = ListMapUtils.putNewList(map, key);
        }
        return list;
    }

    public static boolean isNullOrEmpty(Collection list) {
        return list == null || list.isEmpty();
    }

    /**
     * 解析List
     */
    public static <T> List<T> parseList(String listJson, Class<T> clazz) {
        if (TextUtils.isEmpty(listJson)) return null;
        List<T> list = null;
        try {
            list = JSON.parseArray(listJson, clazz);
        } catch (Exception e) {
            // Parse errors are logged and fall through to the null result below.
            TraceUtil.logInfo(TAG, StringUtils.concat(" parseList exception ", e.getMessage()));
        }
        if (list == null) return null;
        // The parsed list is copied into a copy-on-write list, so callers never receive fastjson's
        // own list.
        return new CopyOnWriteArrayList<T>(list);
    }

    /**
     * 解析List
     */
    public static <T> CopyOnWriteArrayList<T> parseCopyOnWriteList(String listJson, Class<T> clazz) {
        List<T> list = parseList(listJson, clazz);
        if (list != null) {
            // parseList already returns a copy-on-write list, so this returns that instance
            // without a second copy.
            return ListUtils.asCopyOnWriteList(list);
        } else {
            return null;
        }
    }
    
    public static int sizeOf(@Nullable Collection collection) {
        if (collection == null) {
            return 0;
        }
        return collection.size();
    }


    /**
     * 把列表转换成JSON字符串表示
     */
    public static <T> String toJsonString(List<T> messages){
        if (messages == null || messages.isEmpty()){
            // An empty list yields null, not "[]".
            return null;
        }
        String messagesStr = null;
        try {
            messagesStr = JSON.toJSONString(messages);
        } catch (Exception e) {
            TraceUtil.logInfo(TAG, StringUtils.concat(" toJsonString exception ", e.getMessage()));
        }
        return messagesStr;
    }

}
