/*
 * Places the slots maxConcurrentUploads and uniffiFree in a JNA Structure in a fixed native order,
 * with a nested by-value variant for passing the struct itself rather than a pointer. The mask
 * constructors null selected arguments and then delegate to the two-argument constructor, which
 * assigns both fields. The no-argument constructors leave both fields null, and uniffiSetValue
 * overwrites both fields from another instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The names must match the field names exactly, and their order fixes the native layout:
 * maxConcurrentUploads first, then uniffiFree.
 */
@Structure.FieldOrder({"maxConcurrentUploads", "uniffiFree"})
public class UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability extends Structure {

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0 maxConcurrentUploads;

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceFree uniffiFree;

    // As a Structure.ByValue, JNA copies the struct's contents across the native boundary instead
    // of passing its address.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0 maxConcurrentUploads, @Nullable UniffiCallbackInterfaceFree uniffiFree, int i, @Nullable DefaultConstructorMarker defaultConstructorMarker) {
            // With i = 1 only bit 1 is set, so maxConcurrentUploads becomes null and uniffiFree
            // keeps the passed value.
            this((i & 1) != 0 ? null : maxConcurrentUploads, (i & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0 maxConcurrentUploads, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(maxConcurrentUploads, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 = 1 | 2 nulls both slots.
            this(null, null, 3, null);
        }
    }

    // Same mask rule as the nested class: bit 1 drops the first argument and bit 2 drops the
    // second, and the marker is ignored.
    public UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability(UniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0 uniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Both fields are replaced together, so this instance ends up with the same two references as
    // other.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability other) {
        this.maxConcurrentUploads = other.maxConcurrentUploads;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability(@Nullable UniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0 uniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0, @Nullable UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree) {
        this.maxConcurrentUploads = uniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0;
        this.uniffiFree = uniffiCallbackInterfaceFree;
    }

    public UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability() {
        // Passing mask 3 makes both fields null whatever the first two arguments are.
        this(null, null, 3, null);
    }
}
