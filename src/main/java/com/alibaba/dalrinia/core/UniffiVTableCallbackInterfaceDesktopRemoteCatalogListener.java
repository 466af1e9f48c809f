/*
 * Stores the onSnapshot and uniffiFree slots in a JNA Structure whose declared order sets the
 * native layout, plus a by-value subclass for passing the struct by value. Every mask constructor
 * nulls the flagged arguments and reaches the two-argument constructor, which assigns both fields.
 * uniffiSetValue replaces both fields with those of another instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The native layout follows this order: onSnapshot first, uniffiFree second.
 */
@Structure.FieldOrder({"onSnapshot", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDesktopRemoteCatalogListener extends Structure {

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceDesktopRemoteCatalogListenerMethod0 onSnapshot;

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceFree uniffiFree;

    // Marks the struct so JNA passes its fields by value across a native call.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDesktopRemoteCatalogListener implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDesktopRemoteCatalogListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree, int i, @Nullable DefaultConstructorMarker defaultConstructorMarker) {
            // Set bits null arguments: bit 1 onSnapshot, bit 2 uniffiFree. For i = 3 the result is
            // (null, null).
            this((i & 1) != 0 ? null : onSnapshot, (i & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceDesktopRemoteCatalogListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onSnapshot, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 nulls both fields.
            this(null, null, 3, null);
        }
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteCatalogListener(UniffiCallbackInterfaceDesktopRemoteCatalogListenerMethod0 uniffiCallbackInterfaceDesktopRemoteCatalogListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Applies the same two-bit mask before calling the two-argument constructor; the marker is
        // not read.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceDesktopRemoteCatalogListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Copies onSnapshot and then uniffiFree; no native write is made here.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDesktopRemoteCatalogListener other) {
        this.onSnapshot = other.onSnapshot;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteCatalogListener(@Nullable UniffiCallbackInterfaceDesktopRemoteCatalogListenerMethod0 uniffiCallbackInterfaceDesktopRemoteCatalogListenerMethod0, @Nullable UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree) {
        this.onSnapshot = uniffiCallbackInterfaceDesktopRemoteCatalogListenerMethod0;
        this.uniffiFree = uniffiCallbackInterfaceFree;
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteCatalogListener() {
        this(null, null, 3, null);
    }
}
