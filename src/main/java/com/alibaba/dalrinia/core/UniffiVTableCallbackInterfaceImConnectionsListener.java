/*
 * Mirrors a two-slot native struct through JNA, with changed followed by uniffiFree. All
 * constructors end in the two-argument constructor; the masked and no-argument forms first null
 * the slots whose bits are set. UniffiByValue reuses the layout but is passed by value.
 * uniffiSetValue copies both slots from another instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Native field order; changed first and uniffiFree second, and both names must match the fields
 * below.
 */
@Structure.FieldOrder({"changed", "uniffiFree"})
public class UniffiVTableCallbackInterfaceImConnectionsListener extends Structure {
    // By-value form of the same two-slot struct, copied whole when handed to native code.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceImConnectionsListener implements ByValue {
        // Each set bit of i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceImConnectionsListenerMethod0 uniffiCallbackInterfaceImConnectionsListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 nulls changed and bit 2 nulls uniffiFree; for example i = 3 nulls both.
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceImConnectionsListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceImConnectionsListenerMethod0 changed, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(changed, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 sets both bits, leaving both slots null.
            this(null, null, 3, null);
        }
    }

    // Each set bit of i replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceImConnectionsListener(UniffiCallbackInterfaceImConnectionsListenerMethod0 uniffiCallbackInterfaceImConnectionsListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // The mask is applied before delegation, so a set bit wins over the argument.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceImConnectionsListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Copies both references; JNA writes them to native memory only on its next write of this
    // structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceImConnectionsListener other) {
        this.changed = other.changed;
        this.uniffiFree = other.uniffiFree;
    }

    @JvmField
    @Nullable
    public UniffiCallbackInterfaceImConnectionsListenerMethod0 changed;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Assigns both arguments with no null checks after the default Structure setup.
    public UniffiVTableCallbackInterfaceImConnectionsListener(@Nullable UniffiCallbackInterfaceImConnectionsListenerMethod0 changed, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        super();
        this.changed = changed;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceImConnectionsListener() {
        this(null, null, 3, null);
    }
}
