/*
 * Pairs an onChanged callback with a uniffiFree callback in a JNA Structure laid out by
 * FieldOrder. Instances are filled directly, or through a bitmask constructor whose bit 1 nulls
 * onChanged and bit 2 nulls uniffiFree. uniffiSetValue overwrites both slots from another
 * instance. The ByValue subclass carries the same layout for native calls that take the structure
 * by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The order here fixes native offsets: onChanged at the start, uniffiFree after it.
 */
@Structure.FieldOrder({"onChanged", "uniffiFree"})
public class UniffiVTableCallbackInterfacePrivacyLoadingListener extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfacePrivacyLoadingListenerMethod0 onChanged;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Implementing Structure.ByValue makes JNA pass the structure's contents, not its address, to
    // native code.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfacePrivacyLoadingListener implements Structure.ByValue {
        public UniffiByValue() {
            // Mask 3 replaces both arguments with null.
            this(null, null, 3, null);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfacePrivacyLoadingListenerMethod0 onChanged, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onChanged, uniffiFree);
        }

        // Each set bit in i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfacePrivacyLoadingListenerMethod0 uniffiCallbackInterfacePrivacyLoadingListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // For example, i = 1 nulls onChanged and keeps the given uniffiFree; i = 3 nulls both.
            this((i & 1) != 0 ? null : uniffiCallbackInterfacePrivacyLoadingListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }
    }

    public UniffiVTableCallbackInterfacePrivacyLoadingListener() {
        this(null, null, 3, null);
    }

    public UniffiVTableCallbackInterfacePrivacyLoadingListener(@Nullable UniffiCallbackInterfacePrivacyLoadingListenerMethod0 onChanged, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onChanged = onChanged;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in i replaces the matching argument with null.
    public UniffiVTableCallbackInterfacePrivacyLoadingListener(UniffiCallbackInterfacePrivacyLoadingListenerMethod0 uniffiCallbackInterfacePrivacyLoadingListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : uniffiCallbackInterfacePrivacyLoadingListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Copies both references as is, so the structures then share the same callbacks; a null other
    // throws NullPointerException.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfacePrivacyLoadingListener other) {
        this.onChanged = other.onChanged;
        this.uniffiFree = other.uniffiFree;
    }
}
