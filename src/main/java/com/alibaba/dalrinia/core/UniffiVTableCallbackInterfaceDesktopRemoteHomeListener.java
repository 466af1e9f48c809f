/*
 * Gives JNA the layout of a native table holding two slots, onSnapshot and uniffiFree, in that
 * order. Constructors chain down to the two-argument one; uniffiSetValue copies a peer's slots in,
 * and UniffiByValue is the by-value variant with the same fields.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA reads this list to place fields in native memory and rejects a mismatch between it and the
 * public fields.
 */
@Structure.FieldOrder({"onSnapshot", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDesktopRemoteHomeListener extends Structure {
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceDesktopRemoteHomeListenerMethod0 onSnapshot;
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceDesktopRemoteHomeListener(@Nullable UniffiCallbackInterfaceDesktopRemoteHomeListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onSnapshot = onSnapshot;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in mask replaces the matching argument with its default, null.
    public UniffiVTableCallbackInterfaceDesktopRemoteHomeListener(UniffiCallbackInterfaceDesktopRemoteHomeListenerMethod0 onSnapshot, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // Example: mask 3 nulls both; mask 2 nulls only uniffiFree.
        this((mask & 1) != 0 ? null : onSnapshot, (mask & 2) != 0 ? null : uniffiFree);
    }

    // After this call both objects refer to the same two slot values.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDesktopRemoteHomeListener other) {
        this.onSnapshot = other.onSnapshot;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteHomeListener() {
        // Mask 3 discards both null arguments, so the result matches passing nulls directly.
        this(null, null, 3, null);
    }

    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDesktopRemoteHomeListener implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDesktopRemoteHomeListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onSnapshot, uniffiFree);
        }

        // Each set bit in mask replaces the matching argument with its default, null.
        public UniffiByValue(UniffiCallbackInterfaceDesktopRemoteHomeListenerMethod0 onSnapshot, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            // Bit 1 maps to onSnapshot and bit 2 to uniffiFree, as in the outer class.
            this((mask & 1) != 0 ? null : onSnapshot, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }
}
