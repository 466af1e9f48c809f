/*
 * Describes a three-slot native record holding openEmbeddedAuthorization,
 * closeEmbeddedAuthorization and uniffiFree, laid out by JNA in the FieldOrder sequence. Every
 * other constructor ends up in the public three-argument one. The masked form first swaps the
 * chosen arguments for null, and the no-argument form passes a mask that clears all of them.
 * uniffiSetValue overwrites all three slots from another instance, and UniffiByValue repeats the
 * same constructors on a subclass that JNA passes by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * This list, not the order of the field declarations, fixes the native offsets. Reordering the
 * fields in the class body changes nothing, but reordering these names moves the slots.
 */
@Structure.FieldOrder({"openEmbeddedAuthorization", "closeEmbeddedAuthorization", "uniffiFree"})
public class UniffiVTableCallbackInterfaceEmbeddedAuthorizationBrowser extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod0 openEmbeddedAuthorization;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod1 closeEmbeddedAuthorization;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceEmbeddedAuthorizationBrowser(@Nullable UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod0 openEmbeddedAuthorization, @Nullable UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod1 closeEmbeddedAuthorization, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.openEmbeddedAuthorization = openEmbeddedAuthorization;
        this.closeEmbeddedAuthorization = closeEmbeddedAuthorization;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit of the mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceEmbeddedAuthorizationBrowser(UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod0 openEmbeddedAuthorization, UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod1 closeEmbeddedAuthorization, UniffiCallbackInterfaceFree uniffiFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 3 (binary 011) nulls both authorization slots and keeps uniffiFree, and
        // mask 0 passes all three through. The marker is not read.
        this((i & 1) != 0 ? null : openEmbeddedAuthorization, (i & 2) != 0 ? null : closeEmbeddedAuthorization, (i & 4) != 0 ? null : uniffiFree);
    }

    public UniffiVTableCallbackInterfaceEmbeddedAuthorizationBrowser() {
        // 7 is 1|2|4, so it covers every slot.
        this(null, null, null, 7, null);
    }

    // This is a shallow copy, so afterwards both instances share the same slot objects. Native
    // memory is updated only when JNA next writes this structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceEmbeddedAuthorizationBrowser other) {
        this.openEmbeddedAuthorization = other.openEmbeddedAuthorization;
        this.closeEmbeddedAuthorization = other.closeEmbeddedAuthorization;
        this.uniffiFree = other.uniffiFree;
    }

    // Implementing Structure.ByValue makes JNA copy the struct's contents into a native call
    // instead of passing its address.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceEmbeddedAuthorizationBrowser implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod0 openEmbeddedAuthorization, @Nullable UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod1 closeEmbeddedAuthorization, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(openEmbeddedAuthorization, closeEmbeddedAuthorization, uniffiFree);
        }

        public UniffiByValue() {
            // Every bit is set, which leaves all slots null.
            this(null, null, null, 7, null);
        }

        // Each set bit of the mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod0 openEmbeddedAuthorization, UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod1 closeEmbeddedAuthorization, UniffiCallbackInterfaceFree uniffiFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? null : openEmbeddedAuthorization, (i & 2) != 0 ? null : closeEmbeddedAuthorization, (i & 4) != 0 ? null : uniffiFree);
        }
    }
}
