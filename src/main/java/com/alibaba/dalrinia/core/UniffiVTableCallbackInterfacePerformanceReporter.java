/*
 * Holds a report callback and a uniffiFree callback in a JNA Structure whose native field order
 * comes from FieldOrder. Construction passes both references, or a bitmask whose set bits null the
 * matching arguments. uniffiSetValue copies both slots from another instance. The ByValue subclass
 * is the by-value form used in native calls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Native layout is report first, then uniffiFree; the names must match the fields.
 */
@Structure.FieldOrder({"report", "uniffiFree"})
public class UniffiVTableCallbackInterfacePerformanceReporter extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfacePerformanceReporterMethod0 report;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Implementing Structure.ByValue makes JNA copy these fields into native arguments or return
    // values instead of passing a pointer.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfacePerformanceReporter implements Structure.ByValue {
        public UniffiByValue() {
            // Mask 3 nulls both arguments, giving an empty structure.
            this(null, null, 3, null);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfacePerformanceReporterMethod0 report, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(report, uniffiFree);
        }

        // Each set bit in i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfacePerformanceReporterMethod0 uniffiCallbackInterfacePerformanceReporterMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // For example, i = 2 nulls uniffiFree only, leaving report as given.
            this((i & 1) != 0 ? null : uniffiCallbackInterfacePerformanceReporterMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }
    }

    public UniffiVTableCallbackInterfacePerformanceReporter() {
        this(null, null, 3, null);
    }

    public UniffiVTableCallbackInterfacePerformanceReporter(@Nullable UniffiCallbackInterfacePerformanceReporterMethod0 report, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.report = report;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in i replaces the matching argument with null.
    public UniffiVTableCallbackInterfacePerformanceReporter(UniffiCallbackInterfacePerformanceReporterMethod0 uniffiCallbackInterfacePerformanceReporterMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : uniffiCallbackInterfacePerformanceReporterMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Both references are shared with other after the copy, and native memory changes only when
    // JNA next writes this structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfacePerformanceReporter other) {
        this.report = other.report;
        this.uniffiFree = other.uniffiFree;
    }
}
