/*
 * Defines a two-slot native callback record, read then uniffiFree, whose field order in FieldOrder
 * fixes its layout in native memory. It can be filled directly, or through a mask constructor
 * where each set bit forces its slot to null. The no-argument constructor leaves both slots empty.
 * uniffiSetValue takes both slots from another instance, and UniffiByValue passes the same layout
 * by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Order and spelling must match the public fields. Changing them shifts the offsets native code
 * expects.
 */
@Structure.FieldOrder({"read", "uniffiFree"})
public class UniffiVTableCallbackInterfaceChatFileUploadReader extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatFileUploadReaderMethod0 read;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Assigns both arguments without checks. A null slot is written to native memory as a null
    // pointer.
    public UniffiVTableCallbackInterfaceChatFileUploadReader(@Nullable UniffiCallbackInterfaceChatFileUploadReaderMethod0 read, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.read = read;
        this.uniffiFree = uniffiFree;
    }

    // Bit 1 nulls read and bit 2 nulls uniffiFree. For example, n = 2 keeps read and drops
    // uniffiFree. The marker argument is never used.
    public UniffiVTableCallbackInterfaceChatFileUploadReader(UniffiCallbackInterfaceChatFileUploadReaderMethod0 uniffiCallbackInterfaceChatFileUploadReaderMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
        this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatFileUploadReaderMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Mask 3 sets both bits, so both slots are null.
    public UniffiVTableCallbackInterfaceChatFileUploadReader() {
        this(null, null, 3, null);
    }

    // Overwrites both Java fields from other. Native memory picks them up on JNA's next write.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceChatFileUploadReader other) {
        this.read = other.read;
        this.uniffiFree = other.uniffiFree;
    }

    // Implements Structure.ByValue, so JNA copies the record itself into calls instead of its
    // address.
    public static final class UniffiByValue
    extends UniffiVTableCallbackInterfaceChatFileUploadReader
    implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceChatFileUploadReaderMethod0 read, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(read, uniffiFree);
        }

        /**
         * Applies the outer class's bit mapping, then delegates.
         */
        public UniffiByValue(UniffiCallbackInterfaceChatFileUploadReaderMethod0 uniffiCallbackInterfaceChatFileUploadReaderMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
            this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatFileUploadReaderMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        /**
         * Passing mask 3 leaves both slots of the by-value record null.
         */
        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }
}
