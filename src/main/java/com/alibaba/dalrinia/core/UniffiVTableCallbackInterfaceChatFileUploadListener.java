/*
 * Defines a two-slot native callback record, onEvent followed by uniffiFree, laid out by JNA in
 * the order named in FieldOrder. Callers fill it directly, or through a mask constructor that
 * nulls a slot when its bit is set. The empty constructor nulls both slots. uniffiSetValue copies
 * both slots from another instance, and UniffiByValue passes the same layout by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The names must match the public fields below. Their order sets the native offsets.
 */
@Structure.FieldOrder({"onEvent", "uniffiFree"})
public class UniffiVTableCallbackInterfaceChatFileUploadListener extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatFileUploadListenerMethod0 onEvent;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Stores both arguments as given. A null becomes a null pointer in native memory once JNA
    // writes the structure.
    public UniffiVTableCallbackInterfaceChatFileUploadListener(@Nullable UniffiCallbackInterfaceChatFileUploadListenerMethod0 onEvent, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onEvent = onEvent;
        this.uniffiFree = uniffiFree;
    }

    // Bit 1 nulls onEvent and bit 2 nulls uniffiFree. For example, n = 1 keeps only uniffiFree.
    // The marker is unused.
    public UniffiVTableCallbackInterfaceChatFileUploadListener(UniffiCallbackInterfaceChatFileUploadListenerMethod0 uniffiCallbackInterfaceChatFileUploadListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
        this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatFileUploadListenerMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Mask 3 (1 + 2) nulls both slots.
    public UniffiVTableCallbackInterfaceChatFileUploadListener() {
        this(null, null, 3, null);
    }

    // Copies the two references from other. They reach native memory on JNA's next write of this
    // structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceChatFileUploadListener other) {
        this.onEvent = other.onEvent;
        this.uniffiFree = other.uniffiFree;
    }

    // Same layout, but JNA passes the record's contents rather than a pointer to it.
    public static final class UniffiByValue
    extends UniffiVTableCallbackInterfaceChatFileUploadListener
    implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceChatFileUploadListenerMethod0 onEvent, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onEvent, uniffiFree);
        }

        /**
         * Maps the mask bits exactly as the outer class does before delegating.
         */
        public UniffiByValue(UniffiCallbackInterfaceChatFileUploadListenerMethod0 uniffiCallbackInterfaceChatFileUploadListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
            this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatFileUploadListenerMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        /**
         * Both bits are set, so both slots start null.
         */
        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }
}
