package com.taobao.tixel.api.function;

/**
 * Makes a result from two arguments (an extension module from its locator and uri).
 */
public interface BiFunction<T, U, R> {
    R apply(T t, U u);
}
