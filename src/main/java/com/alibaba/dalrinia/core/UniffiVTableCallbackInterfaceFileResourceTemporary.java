/*
 * Mirrors a four-slot native struct through JNA, with slots in the order length, readAt, release,
 * uniffiFree. All constructors end in the four-argument constructor, which stores the references
 * unchecked. The masked and no-argument forms first null the slots chosen by bits of an int.
 * UniffiByValue reuses the layout but is tagged ByValue so JNA copies it as a whole struct.
 * uniffiSetValue overwrites all four slots from another instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The order here fixes each field's offset in native memory and must name every public field;
 * length sits first and uniffiFree last.
 */
@Structure.FieldOrder({"length", "readAt", "release", "uniffiFree"})
public class UniffiVTableCallbackInterfaceFileResourceTemporary extends Structure {
    // ByValue variant with the identical four-slot layout, for places where the native side
    // expects the struct itself rather than a pointer to it.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceFileResourceTemporary implements ByValue {
        // Each set bit of i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceFileResourceTemporaryMethod0 uniffiCallbackInterfaceFileResourceTemporaryMethod0, UniffiCallbackInterfaceFileResourceTemporaryMethod1 uniffiCallbackInterfaceFileResourceTemporaryMethod1, UniffiCallbackInterfaceFileResourceTemporaryMethod2 uniffiCallbackInterfaceFileResourceTemporaryMethod2, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bits 1, 2, 4 and 8 select length, readAt, release and uniffiFree; for example i = 6
            // (binary 0110) nulls readAt and release only.
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceFileResourceTemporaryMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFileResourceTemporaryMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceFileResourceTemporaryMethod2, (i & 8) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceFileResourceTemporaryMethod0 length, @Nullable UniffiCallbackInterfaceFileResourceTemporaryMethod1 readAt, @Nullable UniffiCallbackInterfaceFileResourceTemporaryMethod2 release, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(length, readAt, release, uniffiFree);
        }

        public UniffiByValue() {
            // 15 is binary 1111, which sets all four bits and leaves every slot null.
            this(null, null, null, null, 15, null);
        }
    }

    // Each set bit of i replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceFileResourceTemporary(UniffiCallbackInterfaceFileResourceTemporaryMethod0 uniffiCallbackInterfaceFileResourceTemporaryMethod0, UniffiCallbackInterfaceFileResourceTemporaryMethod1 uniffiCallbackInterfaceFileResourceTemporaryMethod1, UniffiCallbackInterfaceFileResourceTemporaryMethod2 uniffiCallbackInterfaceFileResourceTemporaryMethod2, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Masking happens before delegation, so a set bit overrides a non-null argument; i = 0
        // passes all four through unchanged.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceFileResourceTemporaryMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFileResourceTemporaryMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceFileResourceTemporaryMethod2, (i & 8) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Field-by-field copy of the four references in layout order; native memory reflects it only
    // after JNA next writes this structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceFileResourceTemporary other) {
        this.length = other.length;
        this.readAt = other.readAt;
        this.release = other.release;
        this.uniffiFree = other.uniffiFree;
    }

    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFileResourceTemporaryMethod0 length;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFileResourceTemporaryMethod1 readAt;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFileResourceTemporaryMethod2 release;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Assigns each argument as is after the default Structure setup, with no null checks.
    public UniffiVTableCallbackInterfaceFileResourceTemporary(@Nullable UniffiCallbackInterfaceFileResourceTemporaryMethod0 length, @Nullable UniffiCallbackInterfaceFileResourceTemporaryMethod1 readAt, @Nullable UniffiCallbackInterfaceFileResourceTemporaryMethod2 release, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        super();
        this.length = length;
        this.readAt = readAt;
        this.release = release;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceFileResourceTemporary() {
        // Mask 15 nulls all four slots, giving an empty instance.
        this(null, null, null, null, 15, null);
    }
}
