/*
 * Defines for JNA a native table holding two slots, collect and then uniffiFree. The two-argument
 * constructor does all assignment, the masked and no-argument ones forward to it, and
 * UniffiByValue repeats the same constructors for the by-value form.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA builds the native layout from this list, so collect sits before uniffiFree.
 */
@Structure.FieldOrder({"collect", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDeviceRiskSignalsSource extends Structure {
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceDeviceRiskSignalsSourceMethod0 collect;
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceDeviceRiskSignalsSource(@Nullable UniffiCallbackInterfaceDeviceRiskSignalsSourceMethod0 collect, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.collect = collect;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in mask replaces the matching argument with its default, null.
    public UniffiVTableCallbackInterfaceDeviceRiskSignalsSource(UniffiCallbackInterfaceDeviceRiskSignalsSourceMethod0 collect, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1 drops collect and keeps uniffiFree; the marker is unused.
        this((mask & 1) != 0 ? null : collect, (mask & 2) != 0 ? null : uniffiFree);
    }

    // Shares, not clones, the objects held by other.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDeviceRiskSignalsSource other) {
        this.collect = other.collect;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceDeviceRiskSignalsSource() {
        // Mask 3 nulls both slots.
        this(null, null, 3, null);
    }

    // The by-value form is copied whole into native calls rather than referenced.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDeviceRiskSignalsSource implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDeviceRiskSignalsSourceMethod0 collect, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(collect, uniffiFree);
        }

        // Each set bit in mask replaces the matching argument with its default, null.
        public UniffiByValue(UniffiCallbackInterfaceDeviceRiskSignalsSourceMethod0 collect, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            // Bit 1 is collect and bit 2 is uniffiFree, as in the outer class.
            this((mask & 1) != 0 ? null : collect, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }
}
