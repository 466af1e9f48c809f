/*
 * Groups three slots, onChanged, onLoad and uniffiFree, into a JNA Structure whose declared order
 * fixes their native layout, with a by-value subclass for passing the struct by value. The mask
 * constructors use one bit per slot to null arguments before delegating to the three-argument
 * constructor, which assigns the fields. uniffiSetValue replaces all three fields from another
 * instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Three names, so three native fields in this order; the order must match the declared fields and
 * the native layout.
 */
@Structure.FieldOrder({"onChanged", "onLoad", "uniffiFree"})
public class UniffiVTableCallbackInterfaceCustomerServiceListener extends Structure {

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceCustomerServiceListenerMethod0 onChanged;

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceCustomerServiceListenerMethod1 onLoad;

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceFree uniffiFree;

    // Inherits all three fields; implementing Structure.ByValue only changes how JNA passes it.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceCustomerServiceListener implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceCustomerServiceListenerMethod0 onChanged, @Nullable UniffiCallbackInterfaceCustomerServiceListenerMethod1 onLoad, @Nullable UniffiCallbackInterfaceFree uniffiFree, int i, @Nullable DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 nulls onChanged, bit 2 nulls onLoad, bit 4 nulls uniffiFree. With i = 5 (1 +
            // 4), onChanged and uniffiFree become null and onLoad is kept.
            this((i & 1) != 0 ? null : onChanged, (i & 2) != 0 ? null : onLoad, (i & 4) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceCustomerServiceListenerMethod0 onChanged, @Nullable UniffiCallbackInterfaceCustomerServiceListenerMethod1 onLoad, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onChanged, onLoad, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 7 = 1 | 2 | 4 sets every bit, so all three slots start null.
            this(null, null, null, 7, null);
        }
    }

    public UniffiVTableCallbackInterfaceCustomerServiceListener(UniffiCallbackInterfaceCustomerServiceListenerMethod0 uniffiCallbackInterfaceCustomerServiceListenerMethod0, UniffiCallbackInterfaceCustomerServiceListenerMethod1 uniffiCallbackInterfaceCustomerServiceListenerMethod1, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Same three-bit rule as the nested class; a two-slot mask such as 3 would leave
        // uniffiFree in place here.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceCustomerServiceListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceCustomerServiceListenerMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Copies each of the three references in declaration order; no native write happens here.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceCustomerServiceListener other) {
        this.onChanged = other.onChanged;
        this.onLoad = other.onLoad;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceCustomerServiceListener(@Nullable UniffiCallbackInterfaceCustomerServiceListenerMethod0 uniffiCallbackInterfaceCustomerServiceListenerMethod0, @Nullable UniffiCallbackInterfaceCustomerServiceListenerMethod1 uniffiCallbackInterfaceCustomerServiceListenerMethod1, @Nullable UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree) {
        this.onChanged = uniffiCallbackInterfaceCustomerServiceListenerMethod0;
        this.onLoad = uniffiCallbackInterfaceCustomerServiceListenerMethod1;
        this.uniffiFree = uniffiCallbackInterfaceFree;
    }

    public UniffiVTableCallbackInterfaceCustomerServiceListener() {
        // Mask 7 nulls all three fields.
        this(null, null, null, 7, null);
    }
}
