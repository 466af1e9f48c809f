/*
 * Describes, for JNA, a native record with two nullable slots, reset and uniffiFree. They are
 * filled by direct constructors, by a mask whose set bits null chosen slots, or by copying another
 * record. The by-value subclass lets JNA hand the record over as a struct value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA places fields in native memory by this order, so it has to match the native record exactly.
 */
@Structure.FieldOrder({"reset", "uniffiFree"})
public class UniffiVTableCallbackInterfaceAnalyticsSdkResetSender extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceAnalyticsSdkResetSenderMethod0 reset;

    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Adds the JNA by-value marker; construction is delegated to the parent so the slots are set
    // in one place.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceAnalyticsSdkResetSender implements Structure.ByValue {
        // Each set bit of mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceAnalyticsSdkResetSenderMethod0 reset, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : reset, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceAnalyticsSdkResetSenderMethod0 reset, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(reset, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 has bits 1 and 2 set, so both reset and uniffiFree start null.
            this(null, null, 3, null);
        }
    }

    // Each set bit of mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceAnalyticsSdkResetSender(UniffiCallbackInterfaceAnalyticsSdkResetSenderMethod0 reset, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // marker is never read; mask 2 keeps reset and nulls only uniffiFree.
        this((mask & 1) != 0 ? null : reset, (mask & 2) != 0 ? null : uniffiFree);
    }

    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceAnalyticsSdkResetSender other) {
        // A null other throws NullPointerException at getClass, leaving this record untouched;
        // otherwise both references are copied.
        other.getClass();
        this.reset = other.reset;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceAnalyticsSdkResetSender(@Nullable UniffiCallbackInterfaceAnalyticsSdkResetSenderMethod0 reset, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.reset = reset;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceAnalyticsSdkResetSender() {
        this(null, null, 3, null);
    }
}
