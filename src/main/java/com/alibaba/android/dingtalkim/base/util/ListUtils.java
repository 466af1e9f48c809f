package com.alibaba.android.dingtalkim.base.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import android.annotation.Nullable;

public class ListUtils {

    /**
     * 谓词接口
     * @param <T> 元素类型
     */
    public interface Predicate<T> {
        /**
         * 测试对象{@code object}
         * @param object 被测对象
         * @return true or false
         */
        boolean test(@Nullable T object);
    }

    /**
     * 集合是否为空
     * @param collection 待判定集合
     * @return true or false
     */
    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 是否有元素能够被{@code predicate}所接受（判定）
     * @param collection 列表
     * @param predicate 判定谓词实例
     * @return true or false
     */
    public static <T> boolean anyMatch(List<T> collection, Predicate<T> predicate) {
        // A null or empty list, or a null predicate, returns false without calling the predicate.
        if (isNullOrEmpty(collection)) {
            return false;
        }
        if (predicate == null) {
            return false;
        }
        for (T item: collection) {
            if (predicate.test(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回列表中能够被{@code predicate}所接受的第一个
     * @param collection 列表
     * @param predicate 判定谓词实例
     * @return 满足条件的元素（first），若没有，则返回null
     */
    @Nullable
    public static <T> T firstMatch(List<T> collection, Predicate<T> predicate) {
        if (isNullOrEmpty(collection)) {
            return null;
        }
        if (predicate == null) {
            return null;
        }
        for (T item: collection) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 返回列表中能够被{@code predicate}所接受的第一个
     * @param collection 列表
     * @param predicate 判定谓词实例
     * @return 满足条件的元素（first），若没有，则返回null
     */
    @Nullable
    public static <T> T firstMatchOrNull(List<T> collection, Predicate<T> predicate) {
        if (isNullOrEmpty(collection) || predicate == null) {
            return null;
        }
        for (T item: collection) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }
    /**
     * 从列表中删除全部符合谓词{@code predicate}所测试的对象
     * @param collection 列表
     * @param predicate 判定谓词实例
     */
    public static <T> void removeMatching(List<T> collection, Predicate<T> predicate) {
        if (isNullOrEmpty(collection)) {
            return;
        }
        if (predicate == null) {
            return;
        }
        // Kept items are collected first, and the list is cleared only after every test has run.
        // If predicate throws, the list is left unchanged.
        ArrayList<T> copy = new ArrayList<>();
        for (T item: collection) {
            if (predicate.test(item)) {
                continue;
            }
            copy.add(item);
        }
        collection.clear();
        collection.addAll(copy);
    }
}
