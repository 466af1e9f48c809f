/*
 * Mirrors a four-slot native struct through JNA, with slots in the order prepare, prepareDocument,
 * release, uniffiFree. Each constructor ends in the four-argument constructor, which stores the
 * references as given. The masked and no-argument forms first null the slots picked by bits of an
 * int. UniffiByValue keeps the layout but is tagged ByValue so JNA copies it whole. uniffiSetValue
 * overwrites all four slots from another instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Determines each field's native offset; the names must match the public fields, and changing the
 * order moves every slot after the change.
 */
@Structure.FieldOrder({"prepare", "prepareDocument", "release", "uniffiFree"})
public class UniffiVTableCallbackInterfaceHtmlFileRendering extends Structure {
    // ByValue variant with the identical four-slot layout, passed as a whole struct instead of by
    // address.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceHtmlFileRendering implements ByValue {
        // Each set bit of i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceHtmlFileRenderingMethod0 uniffiCallbackInterfaceHtmlFileRenderingMethod0, UniffiCallbackInterfaceHtmlFileRenderingMethod1 uniffiCallbackInterfaceHtmlFileRenderingMethod1, UniffiCallbackInterfaceHtmlFileRenderingMethod2 uniffiCallbackInterfaceHtmlFileRenderingMethod2, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bits 1, 2, 4 and 8 select prepare, prepareDocument, release and uniffiFree; for
            // example i = 9 (binary 1001) nulls prepare and uniffiFree.
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceHtmlFileRenderingMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceHtmlFileRenderingMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceHtmlFileRenderingMethod2, (i & 8) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceHtmlFileRenderingMethod0 prepare, @Nullable UniffiCallbackInterfaceHtmlFileRenderingMethod1 prepareDocument, @Nullable UniffiCallbackInterfaceHtmlFileRenderingMethod2 release, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(prepare, prepareDocument, release, uniffiFree);
        }

        public UniffiByValue() {
            // 15 sets all four bits, so every slot starts null.
            this(null, null, null, null, 15, null);
        }
    }

    // Each set bit of i replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceHtmlFileRendering(UniffiCallbackInterfaceHtmlFileRenderingMethod0 uniffiCallbackInterfaceHtmlFileRenderingMethod0, UniffiCallbackInterfaceHtmlFileRenderingMethod1 uniffiCallbackInterfaceHtmlFileRenderingMethod1, UniffiCallbackInterfaceHtmlFileRenderingMethod2 uniffiCallbackInterfaceHtmlFileRenderingMethod2, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // A set bit overrides a non-null argument before delegation; i = 0 keeps all four.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceHtmlFileRenderingMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceHtmlFileRenderingMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceHtmlFileRenderingMethod2, (i & 8) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Copies all four references in layout order; native memory catches up only when JNA next
    // writes this structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceHtmlFileRendering other) {
        this.prepare = other.prepare;
        this.prepareDocument = other.prepareDocument;
        this.release = other.release;
        this.uniffiFree = other.uniffiFree;
    }

    @JvmField
    @Nullable
    public UniffiCallbackInterfaceHtmlFileRenderingMethod0 prepare;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceHtmlFileRenderingMethod1 prepareDocument;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceHtmlFileRenderingMethod2 release;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Stores each argument unchecked, so any of the four slots may be null.
    public UniffiVTableCallbackInterfaceHtmlFileRendering(@Nullable UniffiCallbackInterfaceHtmlFileRenderingMethod0 prepare, @Nullable UniffiCallbackInterfaceHtmlFileRenderingMethod1 prepareDocument, @Nullable UniffiCallbackInterfaceHtmlFileRenderingMethod2 release, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        super();
        this.prepare = prepare;
        this.prepareDocument = prepareDocument;
        this.release = release;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceHtmlFileRendering() {
        // Mask 15 clears every slot, giving an empty instance.
        this(null, null, null, null, 15, null);
    }
}
