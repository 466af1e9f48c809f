/*
 * Models a native table of two slots, identifier then uniffiFree, as a JNA structure. All
 * constructors lead to the two-argument one, uniffiSetValue copies both slots from another table,
 * and UniffiByValue is the form passed by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Field names here must equal the public field names, and their order sets the native layout.
 */
@Structure.FieldOrder({"identifier", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDeviceIdentifierSource extends Structure {
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceDeviceIdentifierSourceMethod0 identifier;
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceDeviceIdentifierSource(@Nullable UniffiCallbackInterfaceDeviceIdentifierSourceMethod0 identifier, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.identifier = identifier;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in mask replaces the matching argument with its default, null.
    public UniffiVTableCallbackInterfaceDeviceIdentifierSource(UniffiCallbackInterfaceDeviceIdentifierSourceMethod0 identifier, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 keeps identifier and sets uniffiFree to null.
        this((mask & 1) != 0 ? null : identifier, (mask & 2) != 0 ? null : uniffiFree);
    }

    // Overwrites both slots, including with null when other holds null.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDeviceIdentifierSource other) {
        this.identifier = other.identifier;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceDeviceIdentifierSource() {
        // Mask 3 is 1 | 2, so both slots end up null.
        this(null, null, 3, null);
    }

    // Implementing Structure.ByValue makes JNA pass the record's contents to native code instead
    // of a pointer.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDeviceIdentifierSource implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDeviceIdentifierSourceMethod0 identifier, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(identifier, uniffiFree);
        }

        // Each set bit in mask replaces the matching argument with its default, null.
        public UniffiByValue(UniffiCallbackInterfaceDeviceIdentifierSourceMethod0 identifier, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : identifier, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }
}
