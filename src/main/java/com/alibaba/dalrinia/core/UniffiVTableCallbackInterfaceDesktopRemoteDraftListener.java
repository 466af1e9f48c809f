/*
 * Holds two native slots, onChanged then uniffiFree, in a JNA structure whose layout native code
 * reads. Every constructor ends in the two-argument one, and UniffiByValue reuses the same layout
 * for by-value passing.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA lays out memory in this listed order and requires each name to match a public field, so
 * renaming a field means editing this list too.
 */
@Structure.FieldOrder({"onChanged", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDesktopRemoteDraftListener extends Structure {
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceDesktopRemoteDraftListenerMethod0 onChanged;
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceDesktopRemoteDraftListener(@Nullable UniffiCallbackInterfaceDesktopRemoteDraftListenerMethod0 onChanged, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onChanged = onChanged;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in mask replaces the matching argument with its default, null.
    public UniffiVTableCallbackInterfaceDesktopRemoteDraftListener(UniffiCallbackInterfaceDesktopRemoteDraftListenerMethod0 onChanged, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 keeps onChanged and nulls uniffiFree; marker is never read.
        this((mask & 1) != 0 ? null : onChanged, (mask & 2) != 0 ? null : uniffiFree);
    }

    // Copies references only, so both structures then share the same slot objects.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDesktopRemoteDraftListener other) {
        this.onChanged = other.onChanged;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteDraftListener() {
        // Mask 3 sets bits 1 and 2, leaving both slots null.
        this(null, null, 3, null);
    }

    // Structure.ByValue tells JNA to copy the whole record into a native call instead of passing
    // its address.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDesktopRemoteDraftListener implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDesktopRemoteDraftListenerMethod0 onChanged, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onChanged, uniffiFree);
        }

        // Each set bit in mask replaces the matching argument with its default, null.
        public UniffiByValue(UniffiCallbackInterfaceDesktopRemoteDraftListenerMethod0 onChanged, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : onChanged, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }
}
