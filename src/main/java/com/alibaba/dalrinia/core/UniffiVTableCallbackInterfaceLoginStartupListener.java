/*
 * Wraps an onChanged callback and a uniffiFree callback in a JNA Structure whose native layout
 * follows FieldOrder. Construction either supplies both references, or passes a bitmask whose set
 * bits null the matching arguments. uniffiSetValue later overwrites both slots from another
 * instance. The ByValue subclass is used where a native call takes the structure by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Gives the native field order, onChanged before uniffiFree; the entries must match the field
 * names.
 */
@Structure.FieldOrder({"onChanged", "uniffiFree"})
public class UniffiVTableCallbackInterfaceLoginStartupListener extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceLoginStartupListenerMethod0 onChanged;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Implementing Structure.ByValue makes JNA copy the structure's contents into native calls
    // rather than pass a pointer.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceLoginStartupListener implements Structure.ByValue {
        public UniffiByValue() {
            // Mask 3 sets bits 1 and 2, so the structure starts with both slots null.
            this(null, null, 3, null);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceLoginStartupListenerMethod0 onChanged, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onChanged, uniffiFree);
        }

        // Each set bit in i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceLoginStartupListenerMethod0 uniffiCallbackInterfaceLoginStartupListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // For example, i = 1 nulls onChanged and keeps the given uniffiFree.
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceLoginStartupListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }
    }

    public UniffiVTableCallbackInterfaceLoginStartupListener() {
        this(null, null, 3, null);
    }

    public UniffiVTableCallbackInterfaceLoginStartupListener(@Nullable UniffiCallbackInterfaceLoginStartupListenerMethod0 onChanged, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onChanged = onChanged;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in i replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceLoginStartupListener(UniffiCallbackInterfaceLoginStartupListenerMethod0 uniffiCallbackInterfaceLoginStartupListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceLoginStartupListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Both references are copied as is, so the two structures share the same callback objects
    // afterwards; a null other fails with NullPointerException.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceLoginStartupListener other) {
        this.onChanged = other.onChanged;
        this.uniffiFree = other.uniffiFree;
    }
}
