/*
 * Carries the onSnapshot and uniffiFree slots as a JNA Structure in a fixed native order, with a
 * nested by-value form for passing the struct's contents. The mask constructors drop arguments by
 * bit and then delegate to the two-argument constructor, which sets both fields. uniffiSetValue
 * copies both fields from another instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * These names must match the field names, and their order is the order of the native fields.
 */
@Structure.FieldOrder({"onSnapshot", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDesktopRemoteChatListener extends Structure {

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceDesktopRemoteChatListenerMethod0 onSnapshot;

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceFree uniffiFree;

    // With Structure.ByValue, JNA passes the struct's contents rather than a pointer to them.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDesktopRemoteChatListener implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDesktopRemoteChatListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree, int i, @Nullable DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 drops onSnapshot and bit 2 drops uniffiFree; i = 1 gives (null, uniffiFree).
            this((i & 1) != 0 ? null : onSnapshot, (i & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceDesktopRemoteChatListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onSnapshot, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 clears both slots.
            this(null, null, 3, null);
        }
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteChatListener(UniffiCallbackInterfaceDesktopRemoteChatListenerMethod0 uniffiCallbackInterfaceDesktopRemoteChatListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Same two-bit rule as the nested constructor.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceDesktopRemoteChatListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Only the Java references are copied over.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDesktopRemoteChatListener other) {
        this.onSnapshot = other.onSnapshot;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteChatListener(@Nullable UniffiCallbackInterfaceDesktopRemoteChatListenerMethod0 uniffiCallbackInterfaceDesktopRemoteChatListenerMethod0, @Nullable UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree) {
        this.onSnapshot = uniffiCallbackInterfaceDesktopRemoteChatListenerMethod0;
        this.uniffiFree = uniffiCallbackInterfaceFree;
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteChatListener() {
        // Both fields start null because mask 3 sets both bits.
        this(null, null, 3, null);
    }
}
