/*
 * Defines, for JNA, a native record holding two nullable slots, update and uniffiFree.
 * Constructors fill them directly or through a mask that blanks chosen slots, and uniffiSetValue
 * copies them from another record. The by-value subclass lets the record travel as a struct value
 * instead of a pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA orders the native fields by this list, so it must match the native record field for field.
 */
@Structure.FieldOrder({"update", "uniffiFree"})
public class UniffiVTableCallbackInterfaceAnalyticsAccountReporter extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceAnalyticsAccountReporterMethod0 update;

    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Carries the JNA by-value marker and otherwise reuses the parent's constructors unchanged.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceAnalyticsAccountReporter implements Structure.ByValue {
        // Each set bit of mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceAnalyticsAccountReporterMethod0 update, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : update, (mask & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceAnalyticsAccountReporterMethod0 update, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(update, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 sets both low bits, so update and uniffiFree both start as null.
            this(null, null, 3, null);
        }
    }

    // Each set bit of mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceAnalyticsAccountReporter(UniffiCallbackInterfaceAnalyticsAccountReporterMethod0 update, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // The marker argument is not read; mask 1 nulls only update and keeps uniffiFree.
        this((mask & 1) != 0 ? null : update, (mask & 2) != 0 ? null : uniffiFree);
    }

    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceAnalyticsAccountReporter other) {
        // A null other fails with NullPointerException at getClass before any slot changes; both
        // references are then copied as they are.
        other.getClass();
        this.update = other.update;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceAnalyticsAccountReporter(@Nullable UniffiCallbackInterfaceAnalyticsAccountReporterMethod0 update, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.update = update;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceAnalyticsAccountReporter() {
        this(null, null, 3, null);
    }
}
