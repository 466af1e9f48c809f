package com.alibaba.dalrinia.core;

import unnamed.NonNull3;

/**
 * Turns a RustBuffer passed by value into a value of type E.
 */
public interface FfiLifter<E> {
    E lift(@NonNull3 RustBuffer.ByValue value);
}
