/*
 * Describes a two-slot native record, onSnapshot then uniffiFree, whose memory order JNA takes
 * from the FieldOrder annotation. The two-argument constructor is where every construction path
 * ends, and the masked form swaps selected arguments for null on the way. uniffiSetValue
 * overwrites both slots from another instance. UniffiByValue is the variant that JNA copies into
 * native calls by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The order of these names, not of the field declarations, sets the native offsets.
 */
@Structure.FieldOrder({"onSnapshot", "uniffiFree"})
public class UniffiVTableCallbackInterfaceFeedbackListener extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFeedbackListenerMethod0 onSnapshot;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceFeedbackListener(@Nullable UniffiCallbackInterfaceFeedbackListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onSnapshot = onSnapshot;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit of the mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceFeedbackListener(UniffiCallbackInterfaceFeedbackListenerMethod0 onSnapshot, UniffiCallbackInterfaceFree uniffiFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 0 keeps both arguments, and mask 2 keeps onSnapshot and nulls uniffiFree.
        this((i & 1) != 0 ? null : onSnapshot, (i & 2) != 0 ? null : uniffiFree);
    }

    public UniffiVTableCallbackInterfaceFeedbackListener() {
        // 3 sets both bits, so the instance starts with no slots filled.
        this(null, null, 3, null);
    }

    // Only references are copied. The native memory reflects them after JNA next writes the
    // structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceFeedbackListener other) {
        this.onSnapshot = other.onSnapshot;
        this.uniffiFree = other.uniffiFree;
    }

    // Implementing Structure.ByValue tells JNA to copy the record's contents, not its address,
    // wherever this type is used in a native signature.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceFeedbackListener implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceFeedbackListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onSnapshot, uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, 3, null);
        }

        // Each set bit of the mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceFeedbackListenerMethod0 onSnapshot, UniffiCallbackInterfaceFree uniffiFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? null : onSnapshot, (i & 2) != 0 ? null : uniffiFree);
        }
    }
}
