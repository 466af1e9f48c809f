/*
 * Describes a two-slot native record, download followed by uniffiFree, whose order in memory JNA
 * takes from the FieldOrder annotation. Every constructor ends in the two-argument one, so a slot
 * that is not supplied starts as null. uniffiSetValue replaces both slots with those of another
 * instance. UniffiByValue keeps the layout but is handed to native code as a copied value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Each name must match a public field below, and JNA lays the fields out in exactly this order.
 */
@Structure.FieldOrder({"download", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDocumentFileTransport extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceDocumentFileTransportMethod0 download;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceDocumentFileTransport(@Nullable UniffiCallbackInterfaceDocumentFileTransportMethod0 download, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.download = download;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit of the mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceDocumentFileTransport(UniffiCallbackInterfaceDocumentFileTransportMethod0 download, UniffiCallbackInterfaceFree uniffiFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 2 (binary 10) keeps download and nulls uniffiFree, while mask 3 nulls
        // both.
        this((i & 1) != 0 ? null : download, (i & 2) != 0 ? null : uniffiFree);
    }

    public UniffiVTableCallbackInterfaceDocumentFileTransport() {
        // Mask 3 covers both bits, so both slots start null.
        this(null, null, 3, null);
    }

    // Only the Java fields change here. The native memory shows the new values once JNA next
    // writes the structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDocumentFileTransport other) {
        this.download = other.download;
        this.uniffiFree = other.uniffiFree;
    }

    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDocumentFileTransport implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDocumentFileTransportMethod0 download, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(download, uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, 3, null);
        }

        // Each set bit of the mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceDocumentFileTransportMethod0 download, UniffiCallbackInterfaceFree uniffiFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? null : download, (i & 2) != 0 ? null : uniffiFree);
        }
    }
}
