package com.taobao.tixel.api.function;

/**
 * Gives a value on request (a node handle, a pipeline token, a document node).
 */
public interface Supplier<T> {
    T get();
}
