/*
 * Wraps a native record of two slots, onSnapshot then uniffiFree, as a JNA structure so they can
 * be given to native code. The nested UniffiByValue is the by-value form of the same record, and
 * uniffiSetValue replaces both slots from another instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The order of this list fixes the native field order; it must name exactly the public fields
 * below.
 */
@Structure.FieldOrder({"onSnapshot", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDesktopRemoteHistoryListener extends Structure {
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceDesktopRemoteHistoryListenerMethod0 onSnapshot;
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceDesktopRemoteHistoryListener(@Nullable UniffiCallbackInterfaceDesktopRemoteHistoryListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onSnapshot = onSnapshot;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in mask replaces the matching argument with its default, null.
    public UniffiVTableCallbackInterfaceDesktopRemoteHistoryListener(UniffiCallbackInterfaceDesktopRemoteHistoryListenerMethod0 onSnapshot, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // Example: mask 0 keeps both arguments, mask 1 clears only onSnapshot.
        this((mask & 1) != 0 ? null : onSnapshot, (mask & 2) != 0 ? null : uniffiFree);
    }

    // Field-by-field copy; other must not be null, since both reads dereference it.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDesktopRemoteHistoryListener other) {
        this.onSnapshot = other.onSnapshot;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteHistoryListener() {
        // All-bits mask 3 with null arguments gives an empty table.
        this(null, null, 3, null);
    }

    // By-value passing embeds the two slots in the native call itself rather than a pointer to
    // them.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDesktopRemoteHistoryListener implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDesktopRemoteHistoryListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onSnapshot, uniffiFree);
        }

        // Each set bit in mask replaces the matching argument with its default, null.
        public UniffiByValue(UniffiCallbackInterfaceDesktopRemoteHistoryListenerMethod0 onSnapshot, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : onSnapshot, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }
}
