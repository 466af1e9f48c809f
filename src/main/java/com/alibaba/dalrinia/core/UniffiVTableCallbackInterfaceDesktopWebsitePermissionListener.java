/*
 * Represents for JNA a native record with two slots, onSnapshot first and uniffiFree second. The
 * outer class is used by reference, the nested UniffiByValue by value, and both start from the
 * same two-argument constructor, with uniffiSetValue refilling the slots from another record.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * This order, not the order of the Java declarations, decides where each slot sits in native
 * memory.
 */
@Structure.FieldOrder({"onSnapshot", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDesktopWebsitePermissionListener extends Structure {
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceDesktopWebsitePermissionListenerMethod0 onSnapshot;
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceDesktopWebsitePermissionListener(@Nullable UniffiCallbackInterfaceDesktopWebsitePermissionListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onSnapshot = onSnapshot;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in mask replaces the matching argument with its default, null.
    public UniffiVTableCallbackInterfaceDesktopWebsitePermissionListener(UniffiCallbackInterfaceDesktopWebsitePermissionListenerMethod0 onSnapshot, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1 with both values supplied yields onSnapshot null and uniffiFree kept.
        this((mask & 1) != 0 ? null : onSnapshot, (mask & 2) != 0 ? null : uniffiFree);
    }

    // Only the Java fields change here; JNA copies them to native memory on its next write of this
    // structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDesktopWebsitePermissionListener other) {
        this.onSnapshot = other.onSnapshot;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceDesktopWebsitePermissionListener() {
        // Passing mask 3 clears both slots regardless of the null arguments.
        this(null, null, 3, null);
    }

    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDesktopWebsitePermissionListener implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDesktopWebsitePermissionListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onSnapshot, uniffiFree);
        }

        // Each set bit in mask replaces the matching argument with its default, null.
        public UniffiByValue(UniffiCallbackInterfaceDesktopWebsitePermissionListenerMethod0 onSnapshot, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            // Bit values as in the outer class; marker is ignored.
            this((mask & 1) != 0 ? null : onSnapshot, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }
}
