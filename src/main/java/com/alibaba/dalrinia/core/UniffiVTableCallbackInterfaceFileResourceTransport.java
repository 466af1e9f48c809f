/*
 * Mirrors a two-slot native struct through JNA, holding download and then uniffiFree. Every
 * constructor funnels into the two-argument constructor; the masked and no-argument forms first
 * null slots chosen by bits of an int. UniffiByValue has the same layout but is passed by value.
 * uniffiSetValue copies both slots from another instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Sets the native field order; download must precede uniffiFree, and both names must match the
 * public fields.
 */
@Structure.FieldOrder({"download", "uniffiFree"})
public class UniffiVTableCallbackInterfaceFileResourceTransport extends Structure {
    // ByValue variant with the same two-slot layout, copied whole when crossing into native code.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceFileResourceTransport implements ByValue {
        // Each set bit of i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceFileResourceTransportMethod0 uniffiCallbackInterfaceFileResourceTransportMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 nulls download and bit 2 nulls uniffiFree; for example i = 2 keeps download
            // and drops uniffiFree.
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceFileResourceTransportMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceFileResourceTransportMethod0 download, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(download, uniffiFree);
        }

        public UniffiByValue() {
            // 3 is binary 11, so both slots start null.
            this(null, null, 3, null);
        }
    }

    // Each set bit of i replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceFileResourceTransport(UniffiCallbackInterfaceFileResourceTransportMethod0 uniffiCallbackInterfaceFileResourceTransportMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // A set bit in i overrides the matching argument before delegation; i = 0 keeps both.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceFileResourceTransportMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Copies both references; native memory is updated only when JNA next writes this structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceFileResourceTransport other) {
        this.download = other.download;
        this.uniffiFree = other.uniffiFree;
    }

    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFileResourceTransportMethod0 download;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Stores both arguments unchecked, so either slot may be null.
    public UniffiVTableCallbackInterfaceFileResourceTransport(@Nullable UniffiCallbackInterfaceFileResourceTransportMethod0 download, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        super();
        this.download = download;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceFileResourceTransport() {
        this(null, null, 3, null);
    }
}
