/*
 * Gives JNA a native record of two slots, onChange followed by uniffiFree, which native code reads
 * in that order. Constructors converge on the two-argument one, uniffiSetValue copies another
 * record's slots, and UniffiByValue passes the same record by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Renaming onChange or uniffiFree requires the same rename here, since JNA matches these names to
 * public fields.
 */
@Structure.FieldOrder({"onChange", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDevicesChangeListener extends Structure {
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceDevicesChangeListenerMethod0 onChange;
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceDevicesChangeListener(@Nullable UniffiCallbackInterfaceDevicesChangeListenerMethod0 onChange, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onChange = onChange;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in mask replaces the matching argument with its default, null.
    public UniffiVTableCallbackInterfaceDevicesChangeListener(UniffiCallbackInterfaceDevicesChangeListenerMethod0 onChange, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // Example: mask 0 keeps onChange and uniffiFree as passed.
        this((mask & 1) != 0 ? null : onChange, (mask & 2) != 0 ? null : uniffiFree);
    }

    // Both fields take other's references; nothing is copied deeper.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDevicesChangeListener other) {
        this.onChange = other.onChange;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceDevicesChangeListener() {
        // Mask 3 selects both defaults, giving two null slots.
        this(null, null, 3, null);
    }

    // Structure.ByValue makes JNA copy the record into the call itself instead of passing its
    // address.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDevicesChangeListener implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDevicesChangeListenerMethod0 onChange, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onChange, uniffiFree);
        }

        // Each set bit in mask replaces the matching argument with its default, null.
        public UniffiByValue(UniffiCallbackInterfaceDevicesChangeListenerMethod0 onChange, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            // Mask bits match the outer class: 1 for onChange, 2 for uniffiFree.
            this((mask & 1) != 0 ? null : onChange, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }
}
