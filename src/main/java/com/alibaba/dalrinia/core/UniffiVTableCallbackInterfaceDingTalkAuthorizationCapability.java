/*
 * Describes a native record of three slots, authorize, cancel and uniffiFree, which JNA lays out
 * in memory in the order the FieldOrder annotation gives. Every constructor ends in the
 * three-argument one, so a slot that is not supplied starts as null. uniffiSetValue later replaces
 * all three slots with those of another instance. The nested UniffiByValue keeps the same layout,
 * but JNA hands it to native code as a copied value instead of by pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA maps each name to the public field of that name and places the fields in this order. A name
 * that matches no field makes JNA fail when it computes the layout.
 */
@Structure.FieldOrder({"authorize", "cancel", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDingTalkAuthorizationCapability extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceDingTalkAuthorizationCapabilityMethod0 authorize;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceDingTalkAuthorizationCapabilityMethod1 cancel;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceDingTalkAuthorizationCapability(@Nullable UniffiCallbackInterfaceDingTalkAuthorizationCapabilityMethod0 authorize, @Nullable UniffiCallbackInterfaceDingTalkAuthorizationCapabilityMethod1 cancel, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.authorize = authorize;
        this.cancel = cancel;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit of the mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceDingTalkAuthorizationCapability(UniffiCallbackInterfaceDingTalkAuthorizationCapabilityMethod0 authorize, UniffiCallbackInterfaceDingTalkAuthorizationCapabilityMethod1 cancel, UniffiCallbackInterfaceFree uniffiFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 5 (binary 101) nulls authorize and uniffiFree and keeps cancel. The marker
        // argument is never read; it only keeps this signature apart from the others.
        this((i & 1) != 0 ? null : authorize, (i & 2) != 0 ? null : cancel, (i & 4) != 0 ? null : uniffiFree);
    }

    public UniffiVTableCallbackInterfaceDingTalkAuthorizationCapability() {
        // Mask 7 sets all three bits, so every slot starts null until it is filled in.
        this(null, null, null, 7, null);
    }

    // Copies the three references from other into this instance's fields. JNA moves Java field
    // values into native memory only when it next writes the structure, so the native copy changes
    // only after that write.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDingTalkAuthorizationCapability other) {
        this.authorize = other.authorize;
        this.cancel = other.cancel;
        this.uniffiFree = other.uniffiFree;
    }

    // This class adds no fields. Implementing Structure.ByValue makes JNA copy the whole struct
    // when it is a native argument or return type.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDingTalkAuthorizationCapability implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDingTalkAuthorizationCapabilityMethod0 authorize, @Nullable UniffiCallbackInterfaceDingTalkAuthorizationCapabilityMethod1 cancel, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(authorize, cancel, uniffiFree);
        }

        public UniffiByValue() {
            // Goes through the masked constructor below with every bit set, which leaves all three
            // slots null.
            this(null, null, null, 7, null);
        }

        // Each set bit of the mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceDingTalkAuthorizationCapabilityMethod0 authorize, UniffiCallbackInterfaceDingTalkAuthorizationCapabilityMethod1 cancel, UniffiCallbackInterfaceFree uniffiFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? null : authorize, (i & 2) != 0 ? null : cancel, (i & 4) != 0 ? null : uniffiFree);
        }
    }
}
