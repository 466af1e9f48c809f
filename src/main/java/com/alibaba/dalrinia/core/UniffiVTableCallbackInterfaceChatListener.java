/*
 * Defines a native record of four callback slots (onSnapshot, onDelta, onEffect, then uniffiFree)
 * whose memory layout JNA builds from the FieldOrder list. An instance is filled either from four
 * callbacks directly, or through a mask constructor that nulls every slot whose bit is set. The
 * no-argument constructor uses the full mask, so all four slots start null. uniffiSetValue swaps
 * in all four slots from another instance, and UniffiByValue carries the same layout by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The list order, not the declaration order, decides each slot's native offset. Every entry must
 * name a public field here.
 */
@Structure.FieldOrder({"onSnapshot", "onDelta", "onEffect", "uniffiFree"})
public class UniffiVTableCallbackInterfaceChatListener extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatListenerMethod0 onSnapshot;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatListenerMethod1 onDelta;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatListenerMethod2 onEffect;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Stores each callback exactly as supplied. A null slot is written as a null pointer when JNA
    // writes the structure.
    public UniffiVTableCallbackInterfaceChatListener(@Nullable UniffiCallbackInterfaceChatListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceChatListenerMethod1 onDelta, @Nullable UniffiCallbackInterfaceChatListenerMethod2 onEffect, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onSnapshot = onSnapshot;
        this.onDelta = onDelta;
        this.onEffect = onEffect;
        this.uniffiFree = uniffiFree;
    }

    // Bit 1 nulls onSnapshot, 2 nulls onDelta, 4 nulls onEffect and 8 nulls uniffiFree. For
    // example, n = 6 (2 + 4) keeps onSnapshot and uniffiFree only. The marker argument is not
    // read.
    public UniffiVTableCallbackInterfaceChatListener(UniffiCallbackInterfaceChatListenerMethod0 uniffiCallbackInterfaceChatListenerMethod0, UniffiCallbackInterfaceChatListenerMethod1 uniffiCallbackInterfaceChatListenerMethod1, UniffiCallbackInterfaceChatListenerMethod2 uniffiCallbackInterfaceChatListenerMethod2, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
        this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatListenerMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceChatListenerMethod1, (n & 4) != 0 ? null : uniffiCallbackInterfaceChatListenerMethod2, (n & 8) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Mask 15 covers all four bits, so every slot is null.
    public UniffiVTableCallbackInterfaceChatListener() {
        this(null, null, null, null, 15, null);
    }

    // Copies all four references from other into the Java fields. The native copy changes only
    // when JNA next writes this structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceChatListener other) {
        this.onSnapshot = other.onSnapshot;
        this.onDelta = other.onDelta;
        this.onEffect = other.onEffect;
        this.uniffiFree = other.uniffiFree;
    }

    // Same four-slot layout, marked so that JNA passes its contents rather than a pointer.
    public static final class UniffiByValue
    extends UniffiVTableCallbackInterfaceChatListener
    implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceChatListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceChatListenerMethod1 onDelta, @Nullable UniffiCallbackInterfaceChatListenerMethod2 onEffect, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onSnapshot, onDelta, onEffect, uniffiFree);
        }

        /**
         * Uses the outer mask constructor's bit-to-slot mapping before delegating.
         */
        public UniffiByValue(UniffiCallbackInterfaceChatListenerMethod0 uniffiCallbackInterfaceChatListenerMethod0, UniffiCallbackInterfaceChatListenerMethod1 uniffiCallbackInterfaceChatListenerMethod1, UniffiCallbackInterfaceChatListenerMethod2 uniffiCallbackInterfaceChatListenerMethod2, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
            this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatListenerMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceChatListenerMethod1, (n & 4) != 0 ? null : uniffiCallbackInterfaceChatListenerMethod2, (n & 8) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        /**
         * Mask 15 leaves all four slots of the by-value record null.
         */
        public UniffiByValue() {
            this(null, null, null, null, 15, null);
        }
    }
}
