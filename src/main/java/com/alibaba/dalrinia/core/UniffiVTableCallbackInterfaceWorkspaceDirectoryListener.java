/*
 * Mirrors, as a JNA structure, a native two-slot callback table for a workspace directory
 * listener: a change callback followed by a free callback, in the order fixed by FieldOrder.
 * Instances start empty, or are filled through the constructor or by copying another table with
 * uniffiSetValue. UniffiByValue passes the table by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.JvmField;
import android.annotation.Nullable;

/**
 * The order is the memory layout, with onChanged in the first slot and uniffiFree in the second.
 * Swapping them would make native code call the free callback as the change callback.
 */
@Structure.FieldOrder({
    "onChanged",
    "uniffiFree",
})
public class UniffiVTableCallbackInterfaceWorkspaceDirectoryListener extends com.sun.jna.Structure {
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceWorkspaceDirectoryListenerMethod0 onChanged;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceWorkspaceDirectoryListener(@Nullable UniffiCallbackInterfaceWorkspaceDirectoryListenerMethod0 onChanged, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onChanged = onChanged;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceWorkspaceDirectoryListener() {
        // Mask 3 is binary 11 and covers both slots, so both fields start null.
        this(null, null, 3, null);
    }

    // Copies both references from other; JNA writes them to native memory when it next writes this
    // structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceWorkspaceDirectoryListener other) {
        this.onChanged = other.onChanged;
        this.uniffiFree = other.uniffiFree;
    }

    // Bit 0 (value 1) nulls the change callback and bit 1 (value 2) nulls the free callback. For
    // example, i = 2 keeps the first argument and nulls the second. The marker is not read.
    public UniffiVTableCallbackInterfaceWorkspaceDirectoryListener(UniffiCallbackInterfaceWorkspaceDirectoryListenerMethod0 uniffiCallbackInterfaceWorkspaceDirectoryListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceWorkspaceDirectoryListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Structure.ByValue makes JNA copy both slots into a native call rather than passing a pointer
    // to them.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceWorkspaceDirectoryListener implements Structure.ByValue {
        public UniffiByValue(UniffiCallbackInterfaceWorkspaceDirectoryListenerMethod0 uniffiCallbackInterfaceWorkspaceDirectoryListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceWorkspaceDirectoryListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceWorkspaceDirectoryListenerMethod0 onChanged, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onChanged, uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }
}
