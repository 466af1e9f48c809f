/*
 * Describes a native record of three slots, homeUpdated, detailUpdated and uniffiFree, whose order
 * in memory JNA reads from the FieldOrder annotation. Construction always funnels into the
 * three-argument constructor, and the masked variant first nulls whichever arguments its bit mask
 * selects. uniffiSetValue later replaces all three slots from another instance. UniffiByValue
 * mirrors the constructors for the pass-by-value form.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA cannot build the layout if a name here has no matching public field.
 */
@Structure.FieldOrder({"homeUpdated", "detailUpdated", "uniffiFree"})
public class UniffiVTableCallbackInterfaceExpertSuiteListenerFfi extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceExpertSuiteListenerFfiMethod0 homeUpdated;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceExpertSuiteListenerFfiMethod1 detailUpdated;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceExpertSuiteListenerFfi(@Nullable UniffiCallbackInterfaceExpertSuiteListenerFfiMethod0 homeUpdated, @Nullable UniffiCallbackInterfaceExpertSuiteListenerFfiMethod1 detailUpdated, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.homeUpdated = homeUpdated;
        this.detailUpdated = detailUpdated;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit of the mask replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceExpertSuiteListenerFfi(UniffiCallbackInterfaceExpertSuiteListenerFfiMethod0 homeUpdated, UniffiCallbackInterfaceExpertSuiteListenerFfiMethod1 detailUpdated, UniffiCallbackInterfaceFree uniffiFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 6 (binary 110) keeps homeUpdated and nulls detailUpdated and uniffiFree.
        this((i & 1) != 0 ? null : homeUpdated, (i & 2) != 0 ? null : detailUpdated, (i & 4) != 0 ? null : uniffiFree);
    }

    public UniffiVTableCallbackInterfaceExpertSuiteListenerFfi() {
        // Mask 7 clears all three slots.
        this(null, null, null, 7, null);
    }

    // Assigns references only. Native memory stays as it was until JNA writes the structure again.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceExpertSuiteListenerFfi other) {
        this.homeUpdated = other.homeUpdated;
        this.detailUpdated = other.detailUpdated;
        this.uniffiFree = other.uniffiFree;
    }

    // As a ByValue structure, this type is copied by content rather than by pointer when it is a
    // native argument or return value.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceExpertSuiteListenerFfi implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceExpertSuiteListenerFfiMethod0 homeUpdated, @Nullable UniffiCallbackInterfaceExpertSuiteListenerFfiMethod1 detailUpdated, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(homeUpdated, detailUpdated, uniffiFree);
        }

        public UniffiByValue() {
            this(null, null, null, 7, null);
        }

        // Each set bit of the mask replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceExpertSuiteListenerFfiMethod0 homeUpdated, UniffiCallbackInterfaceExpertSuiteListenerFfiMethod1 detailUpdated, UniffiCallbackInterfaceFree uniffiFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Uses the same bit mapping as the outer masked constructor: bit 1 is homeUpdated, bit
            // 2 is detailUpdated and bit 4 is uniffiFree.
            this((i & 1) != 0 ? null : homeUpdated, (i & 2) != 0 ? null : detailUpdated, (i & 4) != 0 ? null : uniffiFree);
        }
    }
}
