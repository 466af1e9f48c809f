/*
 * Describes a two-slot native record, read then uniffiFree, laid out by JNA in the FieldOrder
 * sequence. All constructors lead to the two-argument one, and the masked form nulls the arguments
 * its mask selects. uniffiSetValue copies both slots from another instance. UniffiByValue is the
 * same record, passed to native code by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The order of these names sets the native offsets, and each name must match a public field.
 */
@Structure.FieldOrder({"read", "uniffiFree"})
public class UniffiVTableCallbackInterfaceFeedbackImageReader extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFeedbackImageReaderMethod0 read;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceFeedbackImageReader(@Nullable UniffiCallbackInterfaceFeedbackImageReaderMethod0 read, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.read = read;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit of the mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceFeedbackImageReader(UniffiCallbackInterfaceFeedbackImageReaderMethod0 read, UniffiCallbackInterfaceFree uniffiFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 1 nulls read and keeps uniffiFree. The trailing marker is unused.
        this((i & 1) != 0 ? null : read, (i & 2) != 0 ? null : uniffiFree);
    }

    public UniffiVTableCallbackInterfaceFeedbackImageReader() {
        // Mask 3 sets both bits, so both slots start null.
        this(null, null, 3, null);
    }

    // Afterwards both instances share the same slot objects. Native memory catches up on JNA's
    // next write of this structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceFeedbackImageReader other) {
        this.read = other.read;
        this.uniffiFree = other.uniffiFree;
    }

    // Implementing Structure.ByValue makes JNA copy the record's contents wherever this type
    // appears in a native signature.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceFeedbackImageReader implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceFeedbackImageReaderMethod0 read, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(read, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 nulls both slots.
            this(null, null, 3, null);
        }

        // Each set bit of the mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceFeedbackImageReaderMethod0 read, UniffiCallbackInterfaceFree uniffiFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? null : read, (i & 2) != 0 ? null : uniffiFree);
        }
    }
}
