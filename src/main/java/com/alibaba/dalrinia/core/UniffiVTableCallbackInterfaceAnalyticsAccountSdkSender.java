/*
 * Lays out, for JNA, a native record with two nullable slots, send and uniffiFree. The slots come
 * from direct arguments, from a mask that nulls selected ones, or from another record through
 * uniffiSetValue. The by-value subclass makes JNA pass the record as a whole struct rather than a
 * pointer to it.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The listed order fixes the native field order JNA uses, so send must precede uniffiFree.
 */
@Structure.FieldOrder({"send", "uniffiFree"})
public class UniffiVTableCallbackInterfaceAnalyticsAccountSdkSender extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceAnalyticsAccountSdkSenderMethod0 send;

    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Only marks the record as by-value for JNA, chaining every constructor to the parent.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceAnalyticsAccountSdkSender implements Structure.ByValue {
        // Each set bit of mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceAnalyticsAccountSdkSenderMethod0 send, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : send, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceAnalyticsAccountSdkSenderMethod0 send, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(send, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 is binary 11, which blanks both send and uniffiFree.
            this(null, null, 3, null);
        }
    }

    // Each set bit of mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceAnalyticsAccountSdkSender(UniffiCallbackInterfaceAnalyticsAccountSdkSenderMethod0 send, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // marker is ignored; with mask 0 both arguments pass through unchanged.
        this((mask & 1) != 0 ? null : send, (mask & 2) != 0 ? null : uniffiFree);
    }

    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceAnalyticsAccountSdkSender other) {
        // Calling getClass on a null other throws NullPointerException before the copy starts;
        // afterwards both slots refer to the same objects as other's.
        other.getClass();
        this.send = other.send;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceAnalyticsAccountSdkSender(@Nullable UniffiCallbackInterfaceAnalyticsAccountSdkSenderMethod0 send, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.send = send;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceAnalyticsAccountSdkSender() {
        this(null, null, 3, null);
    }
}
