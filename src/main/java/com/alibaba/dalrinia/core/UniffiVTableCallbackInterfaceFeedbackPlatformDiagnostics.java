/*
 * Describes a two-slot native record, collect followed by uniffiFree, laid out by JNA in the order
 * the FieldOrder annotation names. Every constructor ends in the two-argument one, and the masked
 * form first nulls the arguments its mask marks. uniffiSetValue replaces both slots with another
 * instance's. UniffiByValue carries the same layout for native calls that take the struct by
 * value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA pairs each name with the public field of that name. A missing or misspelled name stops the
 * layout from being computed.
 */
@Structure.FieldOrder({"collect", "uniffiFree"})
public class UniffiVTableCallbackInterfaceFeedbackPlatformDiagnostics extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFeedbackPlatformDiagnosticsMethod0 collect;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceFeedbackPlatformDiagnostics(@Nullable UniffiCallbackInterfaceFeedbackPlatformDiagnosticsMethod0 collect, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.collect = collect;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit of the mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceFeedbackPlatformDiagnostics(UniffiCallbackInterfaceFeedbackPlatformDiagnosticsMethod0 collect, UniffiCallbackInterfaceFree uniffiFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 1 (binary 01) drops collect and keeps uniffiFree.
        this((i & 1) != 0 ? null : collect, (i & 2) != 0 ? null : uniffiFree);
    }

    public UniffiVTableCallbackInterfaceFeedbackPlatformDiagnostics() {
        // Mask 3 nulls both slots.
        this(null, null, 3, null);
    }

    // The field references are copied, not the objects they point to. The native copy is updated
    // when JNA next writes this structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceFeedbackPlatformDiagnostics other) {
        this.collect = other.collect;
        this.uniffiFree = other.uniffiFree;
    }

    // Implementing ByValue makes JNA pass this struct's contents rather than a pointer to it.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceFeedbackPlatformDiagnostics implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceFeedbackPlatformDiagnosticsMethod0 collect, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(collect, uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, 3, null);
        }

        // Each set bit of the mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceFeedbackPlatformDiagnosticsMethod0 collect, UniffiCallbackInterfaceFree uniffiFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Uses the same mapping as the outer class: bit 1 is collect and bit 2 is uniffiFree.
            this((i & 1) != 0 ? null : collect, (i & 2) != 0 ? null : uniffiFree);
        }
    }
}
