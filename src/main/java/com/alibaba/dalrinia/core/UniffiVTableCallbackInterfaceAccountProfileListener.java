/*
 * Describes, for JNA, a native record with two nullable slots, onChanged and uniffiFree. The slots
 * are set directly, through a mask that nulls chosen ones, or by copying another record. The
 * by-value subclass passes the record as a struct value rather than a pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA uses this list to order the fields in native memory, so a renamed or reordered field breaks
 * the layout.
 */
@Structure.FieldOrder({"onChanged", "uniffiFree"})
public class UniffiVTableCallbackInterfaceAccountProfileListener extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceAccountProfileListenerMethod0 onChanged;

    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Adds only the JNA by-value marker, and its constructors chain to the parent so both forms
    // fill the slots the same way.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceAccountProfileListener implements Structure.ByValue {
        // Each set bit of mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceAccountProfileListenerMethod0 onChanged, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : onChanged, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceAccountProfileListenerMethod0 onChanged, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onChanged, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 is binary 11, so both bits are set and both slots start null.
            this(null, null, 3, null);
        }
    }

    // Each set bit of mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceAccountProfileListener(UniffiCallbackInterfaceAccountProfileListenerMethod0 onChanged, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // marker is not read; mask 2 alone would keep onChanged and null only uniffiFree.
        this((mask & 1) != 0 ? null : onChanged, (mask & 2) != 0 ? null : uniffiFree);
    }

    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceAccountProfileListener other) {
        // A null other throws NullPointerException here, before either slot is overwritten; both
        // references are then copied unchanged into the Java fields.
        other.getClass();
        this.onChanged = other.onChanged;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceAccountProfileListener(@Nullable UniffiCallbackInterfaceAccountProfileListenerMethod0 onChanged, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onChanged = onChanged;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceAccountProfileListener() {
        this(null, null, 3, null);
    }
}
