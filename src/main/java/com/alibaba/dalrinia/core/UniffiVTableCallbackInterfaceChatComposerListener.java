/*
 * Describes, for JNA, a native record with two nullable slots, onSnapshot and uniffiFree. Slots
 * are set directly, through a mask whose set bits null chosen ones, or by copying another record
 * with uniffiSetValue. The by-value subclass lets JNA pass the record as a struct value rather
 * than a pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA uses this order for the native layout, so changing it must match the native record.
 */
@Structure.FieldOrder({"onSnapshot", "uniffiFree"})
public class UniffiVTableCallbackInterfaceChatComposerListener extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatComposerListenerMethod0 onSnapshot;

    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Only adds the JNA by-value marker; its constructors chain to the parent's two-slot
    // constructor.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceChatComposerListener implements Structure.ByValue {
        // Each set bit of mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceChatComposerListenerMethod0 onSnapshot, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : onSnapshot, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceChatComposerListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onSnapshot, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 is binary 11, so onSnapshot and uniffiFree both start null.
            this(null, null, 3, null);
        }
    }

    // Each set bit of mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceChatComposerListener(UniffiCallbackInterfaceChatComposerListenerMethod0 onSnapshot, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // marker is never read; mask 0 keeps both arguments, and mask 2 nulls only uniffiFree.
        this((mask & 1) != 0 ? null : onSnapshot, (mask & 2) != 0 ? null : uniffiFree);
    }

    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceChatComposerListener other) {
        // getClass throws NullPointerException for a null other before any slot is overwritten;
        // afterwards both records hold the same two references.
        other.getClass();
        this.onSnapshot = other.onSnapshot;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceChatComposerListener(@Nullable UniffiCallbackInterfaceChatComposerListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onSnapshot = onSnapshot;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceChatComposerListener() {
        this(null, null, 3, null);
    }
}
