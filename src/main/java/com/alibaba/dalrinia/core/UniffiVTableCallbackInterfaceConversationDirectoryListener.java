package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import unnamed.FieldTarget;
import android.annotation.NonNull;
import unnamed.Nullable2;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * JNA maps fields in this declared order rather than source order. directoryUpdated must stay the
 * first pointer and uniffiFree the second.
 */
@Structure.FieldOrder({"directoryUpdated", "uniffiFree"})
public class UniffiVTableCallbackInterfaceConversationDirectoryListener extends Structure {

    @Nullable2
    @FieldTarget
    public UniffiCallbackInterfaceConversationDirectoryListenerMethod0 directoryUpdated;

    @Nullable2
    @FieldTarget
    public UniffiCallbackInterfaceFree uniffiFree;

    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceConversationDirectoryListener implements Structure.ByValue {
        public UniffiByValue(@Nullable2 UniffiCallbackInterfaceConversationDirectoryListenerMethod0 directoryUpdated, @Nullable2 UniffiCallbackInterfaceFree uniffiFree, int i, @Nullable2 DefaultConstructorMarker defaultConstructorMarker) {
            // Mask 2 keeps directoryUpdated and sets uniffiFree to null. Mask 1 does the opposite.
            this((i & 1) != 0 ? null : directoryUpdated, (i & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable2 UniffiCallbackInterfaceConversationDirectoryListenerMethod0 directoryUpdated, @Nullable2 UniffiCallbackInterfaceFree uniffiFree) {
            super(directoryUpdated, uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }

    public UniffiVTableCallbackInterfaceConversationDirectoryListener(UniffiCallbackInterfaceConversationDirectoryListenerMethod0 uniffiCallbackInterfaceConversationDirectoryListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceConversationDirectoryListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // This struct shares the same callback objects as other rather than copying them, so both
    // structs refer to one directoryUpdated instance.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceConversationDirectoryListener other) {
        this.directoryUpdated = other.directoryUpdated;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceConversationDirectoryListener(@Nullable2 UniffiCallbackInterfaceConversationDirectoryListenerMethod0 uniffiCallbackInterfaceConversationDirectoryListenerMethod0, @Nullable2 UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree) {
        this.directoryUpdated = uniffiCallbackInterfaceConversationDirectoryListenerMethod0;
        this.uniffiFree = uniffiCallbackInterfaceFree;
    }

    // Delegates with mask 3, which leaves both slots null until they are assigned.
    public UniffiVTableCallbackInterfaceConversationDirectoryListener() {
        this(null, null, 3, null);
    }
}
