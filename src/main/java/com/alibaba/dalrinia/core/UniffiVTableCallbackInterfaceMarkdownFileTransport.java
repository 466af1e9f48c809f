/*
 * Keeps a download callback and a uniffiFree callback in a JNA Structure laid out in FieldOrder
 * order. Instances start either with both references supplied, or with arguments nulled by a
 * bitmask. uniffiSetValue can overwrite both slots from another instance. The ByValue subclass
 * shares this layout for native calls that take the structure by value rather than by reference.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Native layout order is download then uniffiFree; any rename of a field must be mirrored here.
 */
@Structure.FieldOrder({"download", "uniffiFree"})
public class UniffiVTableCallbackInterfaceMarkdownFileTransport extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceMarkdownFileTransportMethod0 download;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Implementing Structure.ByValue tells JNA to pass a copy of the fields, not the structure's
    // address.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceMarkdownFileTransport implements Structure.ByValue {
        public UniffiByValue() {
            // Mask 3 covers both bits, so download and uniffiFree both start null.
            this(null, null, 3, null);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceMarkdownFileTransportMethod0 download, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(download, uniffiFree);
        }

        // Each set bit in i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceMarkdownFileTransportMethod0 uniffiCallbackInterfaceMarkdownFileTransportMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // With i = 1 only download is nulled; with i = 0 both arguments pass through
            // unchanged.
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceMarkdownFileTransportMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }
    }

    public UniffiVTableCallbackInterfaceMarkdownFileTransport() {
        this(null, null, 3, null);
    }

    public UniffiVTableCallbackInterfaceMarkdownFileTransport(@Nullable UniffiCallbackInterfaceMarkdownFileTransportMethod0 download, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.download = download;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in i replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceMarkdownFileTransport(UniffiCallbackInterfaceMarkdownFileTransportMethod0 uniffiCallbackInterfaceMarkdownFileTransportMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceMarkdownFileTransportMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Copies references, not the callbacks themselves, and does not write native memory; JNA picks
    // up the new values on its next write of this structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceMarkdownFileTransport other) {
        this.download = other.download;
        this.uniffiFree = other.uniffiFree;
    }
}
