/*
 * Mirrors a two-slot native struct through JNA, with onLocalUpdate followed by uniffiFree. Every
 * constructor ends in the two-argument constructor. The masked and no-argument forms first null
 * the slots chosen by bits of an int. UniffiByValue shares the layout but is tagged ByValue so it
 * is copied whole. uniffiSetValue overwrites both slots from another instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Fixes the native layout; onLocalUpdate precedes uniffiFree, and the names must match the public
 * fields.
 */
@Structure.FieldOrder({"onLocalUpdate", "uniffiFree"})
public class UniffiVTableCallbackInterfaceLanguageLocalUpdateObserver extends Structure {
    // ByValue variant of the same two-slot struct, passed as a whole rather than through a
    // pointer.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceLanguageLocalUpdateObserver implements ByValue {
        // Each set bit of i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceLanguageLocalUpdateObserverMethod0 uniffiCallbackInterfaceLanguageLocalUpdateObserverMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 maps to onLocalUpdate and bit 2 to uniffiFree; i = 1 nulls onLocalUpdate and
            // keeps uniffiFree.
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceLanguageLocalUpdateObserverMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceLanguageLocalUpdateObserverMethod0 onLocalUpdate, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onLocalUpdate, uniffiFree);
        }

        public UniffiByValue() {
            // 3 is binary 11, so both slots start null.
            this(null, null, 3, null);
        }
    }

    // Each set bit of i replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceLanguageLocalUpdateObserver(UniffiCallbackInterfaceLanguageLocalUpdateObserverMethod0 uniffiCallbackInterfaceLanguageLocalUpdateObserverMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Set bits override the matching arguments before delegation; i = 0 passes both through.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceLanguageLocalUpdateObserverMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Copies both references in layout order; native memory reflects them after JNA next writes
    // this structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceLanguageLocalUpdateObserver other) {
        this.onLocalUpdate = other.onLocalUpdate;
        this.uniffiFree = other.uniffiFree;
    }

    @JvmField
    @Nullable
    public UniffiCallbackInterfaceLanguageLocalUpdateObserverMethod0 onLocalUpdate;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Stores both arguments unchecked after the default Structure setup, so either slot may be
    // null.
    public UniffiVTableCallbackInterfaceLanguageLocalUpdateObserver(@Nullable UniffiCallbackInterfaceLanguageLocalUpdateObserverMethod0 onLocalUpdate, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        super();
        this.onLocalUpdate = onLocalUpdate;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceLanguageLocalUpdateObserver() {
        this(null, null, 3, null);
    }
}
