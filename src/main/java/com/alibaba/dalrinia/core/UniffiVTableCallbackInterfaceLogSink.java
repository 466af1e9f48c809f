/*
 * Pairs a write callback with a uniffiFree callback in a JNA Structure laid out in FieldOrder
 * order. Instances are built directly, built empty through mask 3, or refilled from another
 * instance with uniffiSetValue. The ByValue subclass is the form passed by value to native calls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA places write first and uniffiFree second in native memory; the names must match the fields
 * exactly.
 */
@Structure.FieldOrder({"write", "uniffiFree"})
public class UniffiVTableCallbackInterfaceLogSink extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceLogSinkMethod0 write;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceLogSink implements Structure.ByValue {
        public UniffiByValue() {
            // Mask 3 is binary 11, so both arguments become null.
            this(null, null, 3, null);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceLogSinkMethod0 write, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(write, uniffiFree);
        }

        // Each set bit in i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceLogSinkMethod0 uniffiCallbackInterfaceLogSinkMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // For example, i = 2 nulls only uniffiFree and keeps write as given.
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceLogSinkMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }
    }

    public UniffiVTableCallbackInterfaceLogSink() {
        this(null, null, 3, null);
    }

    public UniffiVTableCallbackInterfaceLogSink(@Nullable UniffiCallbackInterfaceLogSinkMethod0 write, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.write = write;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in i replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceLogSink(UniffiCallbackInterfaceLogSinkMethod0 uniffiCallbackInterfaceLogSinkMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceLogSinkMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Shallow copy: this structure then shares both callback objects with other, and the change
    // reaches native memory only when JNA next writes this structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceLogSink other) {
        this.write = other.write;
        this.uniffiFree = other.uniffiFree;
    }
}
