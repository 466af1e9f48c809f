package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import unnamed.FieldTarget;
import android.annotation.NonNull;
import unnamed.Nullable2;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Native code reads these pointers by position, so this order fixes which slot
 * maxConcurrentUploads and uniffiFree occupy.
 */
@Structure.FieldOrder({"maxConcurrentUploads", "uniffiFree"})
public class UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability extends Structure {

    @Nullable2
    @FieldTarget
    public UniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0 maxConcurrentUploads;

    @Nullable2
    @FieldTarget
    public UniffiCallbackInterfaceFree uniffiFree;

    // ByValue makes JNA copy the whole table into a call instead of passing its address.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability implements Structure.ByValue {
        public UniffiByValue(@Nullable2 UniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0 maxConcurrentUploads, @Nullable2 UniffiCallbackInterfaceFree uniffiFree, int i, @Nullable2 DefaultConstructorMarker defaultConstructorMarker) {
            // Mask bits follow field order: 1 drops maxConcurrentUploads and 2 drops uniffiFree.
            this((i & 1) != 0 ? null : maxConcurrentUploads, (i & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable2 UniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0 maxConcurrentUploads, @Nullable2 UniffiCallbackInterfaceFree uniffiFree) {
            super(maxConcurrentUploads, uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }

    public UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability(UniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0 uniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Both slots are reassigned together, so the pair always comes from one table. Nothing reaches
    // native memory until JNA writes the struct.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability other) {
        this.maxConcurrentUploads = other.maxConcurrentUploads;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability(@Nullable2 UniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0 uniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0, @Nullable2 UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree) {
        this.maxConcurrentUploads = uniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0;
        this.uniffiFree = uniffiCallbackInterfaceFree;
    }

    public UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability() {
        this(null, null, 3, null);
    }
}
