/*
 * Mirrors a two-slot native struct through JNA, with changed followed by uniffiFree. Every
 * constructor ends in the two-argument constructor. The masked and no-argument forms first null
 * the slots whose bits are set in an int. UniffiByValue shares the layout but is tagged ByValue so
 * it is copied whole. uniffiSetValue overwrites both slots from another instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Fixes the native layout order; changed comes first and uniffiFree second, and the names must
 * match the fields below.
 */
@Structure.FieldOrder({"changed", "uniffiFree"})
public class UniffiVTableCallbackInterfaceHomeRecommendationsListener extends Structure {
    // By-value form of the same struct, copied as a whole rather than referenced through a
    // pointer.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceHomeRecommendationsListener implements ByValue {
        // Each set bit of i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceHomeRecommendationsListenerMethod0 uniffiCallbackInterfaceHomeRecommendationsListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 controls changed and bit 2 controls uniffiFree; i = 1 nulls changed and keeps
            // uniffiFree.
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceHomeRecommendationsListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceHomeRecommendationsListenerMethod0 changed, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(changed, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 sets both bits, so both slots are null.
            this(null, null, 3, null);
        }
    }

    // Each set bit of i replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceHomeRecommendationsListener(UniffiCallbackInterfaceHomeRecommendationsListenerMethod0 uniffiCallbackInterfaceHomeRecommendationsListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bits win over the arguments; with i = 0 both arguments pass through as given.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceHomeRecommendationsListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Copies the two references in layout order; the change reaches native memory on JNA's next
    // write of this structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceHomeRecommendationsListener other) {
        this.changed = other.changed;
        this.uniffiFree = other.uniffiFree;
    }

    @JvmField
    @Nullable
    public UniffiCallbackInterfaceHomeRecommendationsListenerMethod0 changed;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Assigns both arguments after the default Structure setup, with no null checks.
    public UniffiVTableCallbackInterfaceHomeRecommendationsListener(@Nullable UniffiCallbackInterfaceHomeRecommendationsListenerMethod0 changed, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        super();
        this.changed = changed;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceHomeRecommendationsListener() {
        this(null, null, 3, null);
    }
}
