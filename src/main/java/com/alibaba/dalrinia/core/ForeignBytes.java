/*
 * JNA structure for a native byte view: an int length followed by a nullable pointer to the bytes,
 * in the FieldOrder given.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import unnamed.FieldTarget;
import android.annotation.Nullable;

@Structure.FieldOrder({"len", "data"})
public class ForeignBytes extends Structure {

    @FieldTarget
    public int len;

    @FieldTarget
    @Nullable
    public Pointer data;


    // Tagged so JNA passes the struct by value in native calls.
    public static final class ByValue extends ForeignBytes implements Structure.ByValue {
    }
}
