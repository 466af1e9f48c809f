/*
 * Defines a two-slot native callback record, onSnapshot then uniffiFree, whose layout JNA derives
 * from the FieldOrder list. Instances come from a direct constructor, or from a mask constructor
 * that nulls each slot whose bit is set. The no-argument form uses mask 3 and leaves both slots
 * null. uniffiSetValue copies both slots from another instance, and UniffiByValue passes the same
 * layout by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Each entry must match a public field. Reordering them changes the offsets native code reads.
 */
@Structure.FieldOrder({"onSnapshot", "uniffiFree"})
public class UniffiVTableCallbackInterfaceChatPromptQueueListener extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatPromptQueueListenerMethod0 onSnapshot;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Stores both arguments as given. A null slot is written to native memory as a null pointer.
    public UniffiVTableCallbackInterfaceChatPromptQueueListener(@Nullable UniffiCallbackInterfaceChatPromptQueueListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onSnapshot = onSnapshot;
        this.uniffiFree = uniffiFree;
    }

    // Bit 1 nulls onSnapshot and bit 2 nulls uniffiFree. For example, n = 1 keeps only uniffiFree.
    // The marker argument is never read.
    public UniffiVTableCallbackInterfaceChatPromptQueueListener(UniffiCallbackInterfaceChatPromptQueueListenerMethod0 uniffiCallbackInterfaceChatPromptQueueListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
        this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatPromptQueueListenerMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Mask 3 covers both bits, so both slots are null.
    public UniffiVTableCallbackInterfaceChatPromptQueueListener() {
        this(null, null, 3, null);
    }

    // Copies both references from other. The native copy reflects them after JNA next writes this
    // structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceChatPromptQueueListener other) {
        this.onSnapshot = other.onSnapshot;
        this.uniffiFree = other.uniffiFree;
    }

    // Same layout, passed by JNA as a copied record rather than a pointer because it implements
    // Structure.ByValue.
    public static final class UniffiByValue
    extends UniffiVTableCallbackInterfaceChatPromptQueueListener
    implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceChatPromptQueueListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onSnapshot, uniffiFree);
        }

        /**
         * Uses the same bit mapping as the outer mask constructor before delegating.
         */
        public UniffiByValue(UniffiCallbackInterfaceChatPromptQueueListenerMethod0 uniffiCallbackInterfaceChatPromptQueueListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
            this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatPromptQueueListenerMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        /**
         * Mask 3 leaves both slots of the by-value record null.
         */
        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }
}
