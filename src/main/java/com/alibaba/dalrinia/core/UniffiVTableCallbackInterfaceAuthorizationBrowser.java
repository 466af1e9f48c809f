/*
 * Describes, for JNA, a native record with three nullable slots: openAuthorization,
 * closeAuthorization and uniffiFree. Constructors fill them directly or through a three-bit mask
 * whose set bits null the matching slots, and uniffiSetValue copies all three from another record.
 * The by-value subclass lets JNA pass the whole record as a struct value instead of a pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA lays out the three fields in this order, so any added, removed or reordered slot must match
 * the native record.
 */
@Structure.FieldOrder({"openAuthorization", "closeAuthorization", "uniffiFree"})
public class UniffiVTableCallbackInterfaceAuthorizationBrowser extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceAuthorizationBrowserMethod0 openAuthorization;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceAuthorizationBrowserMethod1 closeAuthorization;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Carries only the JNA by-value marker, with each constructor chaining down to the parent's
    // three-slot constructor.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceAuthorizationBrowser implements Structure.ByValue {
        // Each set bit of mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceAuthorizationBrowserMethod0 openAuthorization, UniffiCallbackInterfaceAuthorizationBrowserMethod1 closeAuthorization, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : openAuthorization, (mask & 2) != 0 ? null : closeAuthorization, (mask & 4) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceAuthorizationBrowserMethod0 openAuthorization, @Nullable UniffiCallbackInterfaceAuthorizationBrowserMethod1 closeAuthorization, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(openAuthorization, closeAuthorization, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 7 is binary 111, so all three slots start null.
            this(null, null, null, 7, null);
        }
    }

    // Each set bit of mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceAuthorizationBrowser(UniffiCallbackInterfaceAuthorizationBrowserMethod0 openAuthorization, UniffiCallbackInterfaceAuthorizationBrowserMethod1 closeAuthorization, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // marker is never read; bit 1 guards openAuthorization, bit 2 closeAuthorization and bit 4
        // uniffiFree, so mask 4 nulls only uniffiFree and mask 3 nulls the first two.
        this((mask & 1) != 0 ? null : openAuthorization, (mask & 2) != 0 ? null : closeAuthorization, (mask & 4) != 0 ? null : uniffiFree);
    }

    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceAuthorizationBrowser other) {
        // A null other throws NullPointerException here, before any of the three slots changes;
        // each reference is then copied unchanged, so both records share the same objects.
        other.getClass();
        this.openAuthorization = other.openAuthorization;
        this.closeAuthorization = other.closeAuthorization;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceAuthorizationBrowser(@Nullable UniffiCallbackInterfaceAuthorizationBrowserMethod0 openAuthorization, @Nullable UniffiCallbackInterfaceAuthorizationBrowserMethod1 closeAuthorization, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.openAuthorization = openAuthorization;
        this.closeAuthorization = closeAuthorization;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceAuthorizationBrowser() {
        // Same mask 7 as the by-value form, leaving every slot null.
        this(null, null, null, 7, null);
    }
}
