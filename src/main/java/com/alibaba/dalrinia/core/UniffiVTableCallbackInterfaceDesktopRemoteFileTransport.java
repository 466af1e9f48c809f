/*
 * Describes for JNA a native table of two slots, downloadFile followed by uniffiFree. Constructors
 * all reach the two-argument form, uniffiSetValue overwrites both slots from a peer, and the
 * nested UniffiByValue shares this layout while being passed by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Native code sees downloadFile first and uniffiFree right after it; changing this order changes
 * the native layout.
 */
@Structure.FieldOrder({"downloadFile", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDesktopRemoteFileTransport extends Structure {
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceDesktopRemoteFileTransportMethod0 downloadFile;
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceDesktopRemoteFileTransport(@Nullable UniffiCallbackInterfaceDesktopRemoteFileTransportMethod0 downloadFile, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.downloadFile = downloadFile;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in mask replaces the matching argument with its default, null.
    public UniffiVTableCallbackInterfaceDesktopRemoteFileTransport(UniffiCallbackInterfaceDesktopRemoteFileTransportMethod0 downloadFile, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1 drops downloadFile but keeps uniffiFree; the marker argument only
        // separates this overload's signature.
        this((mask & 1) != 0 ? null : downloadFile, (mask & 2) != 0 ? null : uniffiFree);
    }

    // Assigns both fields from other; the native copy of this structure reflects them only after
    // JNA next writes it.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDesktopRemoteFileTransport other) {
        this.downloadFile = other.downloadFile;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteFileTransport() {
        // Mask 3 covers both arguments, so nothing is set.
        this(null, null, 3, null);
    }

    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDesktopRemoteFileTransport implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDesktopRemoteFileTransportMethod0 downloadFile, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(downloadFile, uniffiFree);
        }

        // Each set bit in mask replaces the matching argument with its default, null.
        public UniffiByValue(UniffiCallbackInterfaceDesktopRemoteFileTransportMethod0 downloadFile, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            // Same bit rule as the outer class: bit 1 for downloadFile, bit 2 for uniffiFree.
            this((mask & 1) != 0 ? null : downloadFile, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }
}
