/*
 * Keeps the onChange and uniffiFree slots in a JNA Structure whose field order fixes the native
 * layout, plus a by-value subclass for passing the struct by value. Constructors taking a bit mask
 * null the flagged arguments and delegate to the two-argument constructor. uniffiSetValue replaces
 * both fields with those of another instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * JNA reads this list to order the native fields, so it must stay in step with the declared field
 * names.
 */
@Structure.FieldOrder({"onChange", "uniffiFree"})
public class UniffiVTableCallbackInterfaceConnectorsChangeListener extends Structure {

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceConnectorsChangeListenerMethod0 onChange;

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceFree uniffiFree;

    // The subclass adds no fields; it only marks the struct for by-value passing in JNA calls.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceConnectorsChangeListener implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceConnectorsChangeListenerMethod0 onChange, @Nullable UniffiCallbackInterfaceFree uniffiFree, int i, @Nullable DefaultConstructorMarker defaultConstructorMarker) {
            // Each set bit nulls one argument: bit 1 onChange, bit 2 uniffiFree. With i = 3 both
            // are null, with i = 0 both are kept.
            this((i & 1) != 0 ? null : onChange, (i & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceConnectorsChangeListenerMethod0 onChange, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onChange, uniffiFree);
        }

        public UniffiByValue() {
            // Delegates with mask 3, so both slots are null.
            this(null, null, 3, null);
        }
    }

    public UniffiVTableCallbackInterfaceConnectorsChangeListener(UniffiCallbackInterfaceConnectorsChangeListenerMethod0 uniffiCallbackInterfaceConnectorsChangeListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Applies the same bit rule before calling the two-argument constructor.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceConnectorsChangeListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Assigns onChange before uniffiFree; only the Java fields change here.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceConnectorsChangeListener other) {
        this.onChange = other.onChange;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceConnectorsChangeListener(@Nullable UniffiCallbackInterfaceConnectorsChangeListenerMethod0 uniffiCallbackInterfaceConnectorsChangeListenerMethod0, @Nullable UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree) {
        this.onChange = uniffiCallbackInterfaceConnectorsChangeListenerMethod0;
        this.uniffiFree = uniffiCallbackInterfaceFree;
    }

    public UniffiVTableCallbackInterfaceConnectorsChangeListener() {
        this(null, null, 3, null);
    }
}
