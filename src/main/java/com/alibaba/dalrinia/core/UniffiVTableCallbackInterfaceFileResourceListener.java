/*
 * Mirrors a six-slot native struct through JNA's Structure mapping, with slots in the order
 * onContent, onLocalFailure, onLocalFinished, onSaved, onSaveFailure, uniffiFree. Every
 * constructor ends in the six-argument constructor, which stores each reference as given. The mask
 * constructors and the no-argument constructors first null out the slots picked by bits of an int.
 * The nested UniffiByValue has the same layout but is tagged ByValue, so JNA copies it whole
 * instead of passing a pointer. uniffiSetValue overwrites all six slots from another instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA lays the fields out in native memory in exactly this order, so the list must match the
 * native struct and name each public field below; reordering it shifts every slot.
 */
@Structure.FieldOrder({"onContent", "onLocalFailure", "onLocalFinished", "onSaved", "onSaveFailure", "uniffiFree"})
public class UniffiVTableCallbackInterfaceFileResourceListener extends Structure {
    // Same six-slot layout, marked with JNA's ByValue, so a parameter or return value of this type
    // is copied as a whole struct rather than referenced by address.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceFileResourceListener implements ByValue {
        // Each set bit of i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceFileResourceListenerMethod0 uniffiCallbackInterfaceFileResourceListenerMethod0, UniffiCallbackInterfaceFileResourceListenerMethod1 uniffiCallbackInterfaceFileResourceListenerMethod1, UniffiCallbackInterfaceFileResourceListenerMethod2 uniffiCallbackInterfaceFileResourceListenerMethod2, UniffiCallbackInterfaceFileResourceListenerMethod3 uniffiCallbackInterfaceFileResourceListenerMethod3, UniffiCallbackInterfaceFileResourceListenerMethod4 uniffiCallbackInterfaceFileResourceListenerMethod4, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bits 1, 2, 4, 8, 16 and 32 map to the six slots in field order; for example i = 5
            // (binary 000101) nulls onContent and onLocalFinished and keeps the other four.
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceFileResourceListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFileResourceListenerMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceFileResourceListenerMethod2, (i & 8) != 0 ? null : uniffiCallbackInterfaceFileResourceListenerMethod3, (i & 16) != 0 ? null : uniffiCallbackInterfaceFileResourceListenerMethod4, (i & 32) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceFileResourceListenerMethod0 onContent, @Nullable UniffiCallbackInterfaceFileResourceListenerMethod1 onLocalFailure, @Nullable UniffiCallbackInterfaceFileResourceListenerMethod2 onLocalFinished, @Nullable UniffiCallbackInterfaceFileResourceListenerMethod3 onSaved, @Nullable UniffiCallbackInterfaceFileResourceListenerMethod4 onSaveFailure, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            // Delegates to the outer six-argument constructor, so field assignment happens in one
            // place for both classes.
            super(onContent, onLocalFailure, onLocalFinished, onSaved, onSaveFailure, uniffiFree);
        }

        public UniffiByValue() {
            // 63 is binary 111111, so all six bits are set and every slot starts null whatever the
            // placeholder arguments are.
            this(null, null, null, null, null, null, 63, null);
        }
    }

    // Each set bit of i replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceFileResourceListener(UniffiCallbackInterfaceFileResourceListenerMethod0 uniffiCallbackInterfaceFileResourceListenerMethod0, UniffiCallbackInterfaceFileResourceListenerMethod1 uniffiCallbackInterfaceFileResourceListenerMethod1, UniffiCallbackInterfaceFileResourceListenerMethod2 uniffiCallbackInterfaceFileResourceListenerMethod2, UniffiCallbackInterfaceFileResourceListenerMethod3 uniffiCallbackInterfaceFileResourceListenerMethod3, UniffiCallbackInterfaceFileResourceListenerMethod4 uniffiCallbackInterfaceFileResourceListenerMethod4, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // The mask is applied before delegating, so a bit set in i wins over any non-null
        // argument; i = 0 keeps every argument as passed.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceFileResourceListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFileResourceListenerMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceFileResourceListenerMethod2, (i & 8) != 0 ? null : uniffiCallbackInterfaceFileResourceListenerMethod3, (i & 16) != 0 ? null : uniffiCallbackInterfaceFileResourceListenerMethod4, (i & 32) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Copies the six references in layout order; this changes only the Java fields, and JNA moves
    // them into native memory when the structure is next written, as when it is passed to a native
    // call.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceFileResourceListener other) {
        this.onContent = other.onContent;
        this.onLocalFailure = other.onLocalFailure;
        this.onLocalFinished = other.onLocalFinished;
        this.onSaved = other.onSaved;
        this.onSaveFailure = other.onSaveFailure;
        this.uniffiFree = other.uniffiFree;
    }

    // Each slot may stay null, since the no-argument constructors leave all six unset.
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFileResourceListenerMethod0 onContent;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFileResourceListenerMethod1 onLocalFailure;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFileResourceListenerMethod2 onLocalFinished;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFileResourceListenerMethod3 onSaved;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFileResourceListenerMethod4 onSaveFailure;
    // Last slot in the layout, after the five method slots, matching its place in FieldOrder.
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Calls the no-argument Structure constructor, then assigns each argument without null checks,
    // so any mix of null and non-null slots is accepted.
    public UniffiVTableCallbackInterfaceFileResourceListener(@Nullable UniffiCallbackInterfaceFileResourceListenerMethod0 onContent, @Nullable UniffiCallbackInterfaceFileResourceListenerMethod1 onLocalFailure, @Nullable UniffiCallbackInterfaceFileResourceListenerMethod2 onLocalFinished, @Nullable UniffiCallbackInterfaceFileResourceListenerMethod3 onSaved, @Nullable UniffiCallbackInterfaceFileResourceListenerMethod4 onSaveFailure, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        super();
        this.onContent = onContent;
        this.onLocalFailure = onLocalFailure;
        this.onLocalFinished = onLocalFinished;
        this.onSaved = onSaved;
        this.onSaveFailure = onSaveFailure;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceFileResourceListener() {
        this(null, null, null, null, null, null, 63, null);
    }
}
