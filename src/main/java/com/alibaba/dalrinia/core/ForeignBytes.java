package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import unnamed.FieldTarget;
import unnamed.Nullable2;

/**
 * Field order must match the native struct layout: first the int length, then the data pointer.
 */
@Structure.FieldOrder({"len", "data"})
public class ForeignBytes extends Structure {

    @FieldTarget
    public int len;

    @FieldTarget
    @Nullable2
    public Pointer data;


    public static final class ByValue extends ForeignBytes implements Structure.ByValue {
    }
}
