/*
 * Defines, for JNA, a native record with two nullable slots, changed and uniffiFree. They are set
 * by direct constructors, by a mask that nulls selected slots, or by copying another record. The
 * by-value subclass lets JNA pass the record as a struct value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA orders native fields by this list, so it must mirror the native record.
 */
@Structure.FieldOrder({"changed", "uniffiFree"})
public class UniffiVTableCallbackInterfaceAuthorizationListener extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceAuthorizationListenerMethod0 changed;

    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Adds the JNA by-value marker and reuses the parent's field setup through its constructors.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceAuthorizationListener implements Structure.ByValue {
        // Each set bit of mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceAuthorizationListenerMethod0 changed, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : changed, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceAuthorizationListenerMethod0 changed, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(changed, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 sets both bits, so changed and uniffiFree both start null.
            this(null, null, 3, null);
        }
    }

    // Each set bit of mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceAuthorizationListener(UniffiCallbackInterfaceAuthorizationListenerMethod0 changed, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // The marker is not read; mask 2 keeps changed and nulls uniffiFree alone.
        this((mask & 1) != 0 ? null : changed, (mask & 2) != 0 ? null : uniffiFree);
    }

    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceAuthorizationListener other) {
        // A null other throws NullPointerException at getClass before any slot is touched; both
        // references are then copied across.
        other.getClass();
        this.changed = other.changed;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceAuthorizationListener(@Nullable UniffiCallbackInterfaceAuthorizationListenerMethod0 changed, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.changed = changed;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceAuthorizationListener() {
        this(null, null, 3, null);
    }
}
