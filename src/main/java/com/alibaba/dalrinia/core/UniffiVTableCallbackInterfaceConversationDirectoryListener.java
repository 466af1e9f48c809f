/*
 * Lays out the slots directoryUpdated and uniffiFree as a JNA Structure and offers a nested
 * by-value form for handing over the struct's contents directly. Both mask constructors turn set
 * bits into null arguments and then reach the two-argument constructor, which stores the slots
 * unchanged. uniffiSetValue copies both slots from another instance into this one.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Field order here is the native order; directoryUpdated comes first in memory and uniffiFree
 * second.
 */
@Structure.FieldOrder({"directoryUpdated", "uniffiFree"})
public class UniffiVTableCallbackInterfaceConversationDirectoryListener extends Structure {

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceConversationDirectoryListenerMethod0 directoryUpdated;

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceFree uniffiFree;

    // Structure.ByValue tells JNA to pass the struct's contents in a call instead of a pointer to
    // them.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceConversationDirectoryListener implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceConversationDirectoryListenerMethod0 directoryUpdated, @Nullable UniffiCallbackInterfaceFree uniffiFree, int i, @Nullable DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 of i drops directoryUpdated and bit 2 drops uniffiFree; for example i = 1
            // yields (null, uniffiFree). The marker is not used.
            this((i & 1) != 0 ? null : directoryUpdated, (i & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceConversationDirectoryListenerMethod0 directoryUpdated, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(directoryUpdated, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 clears both slots, giving a struct whose two fields are null.
            this(null, null, 3, null);
        }
    }

    public UniffiVTableCallbackInterfaceConversationDirectoryListener(UniffiCallbackInterfaceConversationDirectoryListenerMethod0 uniffiCallbackInterfaceConversationDirectoryListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Uses the same two mask bits as the nested constructor before delegating.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceConversationDirectoryListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Only the two Java references are copied; the native memory of this struct is not written
    // here.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceConversationDirectoryListener other) {
        this.directoryUpdated = other.directoryUpdated;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceConversationDirectoryListener(@Nullable UniffiCallbackInterfaceConversationDirectoryListenerMethod0 uniffiCallbackInterfaceConversationDirectoryListenerMethod0, @Nullable UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree) {
        this.directoryUpdated = uniffiCallbackInterfaceConversationDirectoryListenerMethod0;
        this.uniffiFree = uniffiCallbackInterfaceFree;
    }

    public UniffiVTableCallbackInterfaceConversationDirectoryListener() {
        // Same as the nested no-argument constructor: both fields end up null.
        this(null, null, 3, null);
    }
}
