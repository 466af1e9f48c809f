/*
 * Single-method contract for building a value of type E from a RustBuffer.ByValue.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;

public interface FfiLifter<E> {
    E lift(@NonNull RustBuffer.ByValue value);
}
