package com.taobao.taopai.business.common;

/**
 * A host (an activity) that hands its components to the fragments and helpers it holds: the
 * object of the given type for the key, or null when it has none.
 */
public interface ObjectLocator<K> {

    <T> T locate(K key, Class<T> type);
}
