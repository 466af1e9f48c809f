/*
 * Lays out, for JNA, a native record with two nullable slots, read and uniffiFree. The slots are
 * filled directly, by a mask that nulls chosen ones, or from another record through
 * uniffiSetValue. The by-value subclass has JNA pass the record as a struct value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA takes the native field order from this list, so read must precede uniffiFree.
 */
@Structure.FieldOrder({"read", "uniffiFree"})
public class UniffiVTableCallbackInterfaceChatComposerFileReader extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatComposerFileReaderMethod0 read;

    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Marks the record as by-value for JNA; all construction goes through the parent.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceChatComposerFileReader implements Structure.ByValue {
        // Each set bit of mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceChatComposerFileReaderMethod0 read, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : read, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceChatComposerFileReaderMethod0 read, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(read, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 is binary 11, which nulls both read and uniffiFree.
            this(null, null, 3, null);
        }
    }

    // Each set bit of mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceChatComposerFileReader(UniffiCallbackInterfaceChatComposerFileReaderMethod0 read, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // marker is ignored; mask 1 nulls read and keeps the given uniffiFree.
        this((mask & 1) != 0 ? null : read, (mask & 2) != 0 ? null : uniffiFree);
    }

    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceChatComposerFileReader other) {
        // A null other fails with NullPointerException before the copy begins; both slot
        // references are then assigned unchanged.
        other.getClass();
        this.read = other.read;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceChatComposerFileReader(@Nullable UniffiCallbackInterfaceChatComposerFileReaderMethod0 read, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.read = read;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceChatComposerFileReader() {
        this(null, null, 3, null);
    }
}
