/*
 * Mirrors, as a JNA structure, a native table of eight callback slots for website rendering: seven
 * numbered method callbacks followed by a free callback. JNA lays the fields out in the order
 * given by the FieldOrder annotation, so the native side finds each callback by its position. The
 * no-argument constructors build a table with every slot null. Callers fill the slots through the
 * eight-argument constructor or by copying another table with uniffiSetValue. UniffiByValue has
 * the same layout, tagged so the whole table is passed by value across the native boundary.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.JvmField;
import android.annotation.Nullable;

/**
 * The names here must match the public fields exactly, and their order is the memory layout.
 * Moving one entry shifts every later slot, so native code would call the wrong callback or read
 * the free callback from the wrong offset.
 */
@Structure.FieldOrder({
    "authorize",
    "cancelAuthorization",
    "supportsSiteSession",
    "supportsOwnerPreview",
    "prepare",
    "reload",
    "release",
    "uniffiFree",
})
public class UniffiVTableCallbackInterfaceWebsiteRendering extends com.sun.jna.Structure {
    // Each slot may be null, and JNA then writes a null pointer for it, so a slot left null
    // carries no function pointer to native code.
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceWebsiteRenderingMethod0 authorize;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceWebsiteRenderingMethod1 cancelAuthorization;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceWebsiteRenderingMethod2 supportsSiteSession;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceWebsiteRenderingMethod3 supportsOwnerPreview;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceWebsiteRenderingMethod4 prepare;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceWebsiteRenderingMethod5 reload;
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceWebsiteRenderingMethod6 release;
    // This slot is last in the layout, matching the final FieldOrder entry, and its callback type
    // differs from the seven method slots.
    @JvmField
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Stores each argument in the field of the same name without checks, so any mix of null and
    // non-null callbacks is accepted.
    public UniffiVTableCallbackInterfaceWebsiteRendering(@Nullable UniffiCallbackInterfaceWebsiteRenderingMethod0 authorize, @Nullable UniffiCallbackInterfaceWebsiteRenderingMethod1 cancelAuthorization, @Nullable UniffiCallbackInterfaceWebsiteRenderingMethod2 supportsSiteSession, @Nullable UniffiCallbackInterfaceWebsiteRenderingMethod3 supportsOwnerPreview, @Nullable UniffiCallbackInterfaceWebsiteRenderingMethod4 prepare, @Nullable UniffiCallbackInterfaceWebsiteRenderingMethod5 reload, @Nullable UniffiCallbackInterfaceWebsiteRenderingMethod6 release, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.authorize = authorize;
        this.cancelAuthorization = cancelAuthorization;
        this.supportsSiteSession = supportsSiteSession;
        this.supportsOwnerPreview = supportsOwnerPreview;
        this.prepare = prepare;
        this.reload = reload;
        this.release = release;
        this.uniffiFree = uniffiFree;
    }

    public UniffiVTableCallbackInterfaceWebsiteRendering() {
        // Mask 255 is binary 11111111, one bit per slot, so the mask constructor nulls all eight
        // slots; the null arguments passed alongside never matter.
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    // Copies the eight callback references from other into this instance, slot for slot. Only the
    // Java fields change here; JNA carries them into native memory when it next writes this
    // structure, for example before a native call.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceWebsiteRendering other) {
        this.authorize = other.authorize;
        this.cancelAuthorization = other.cancelAuthorization;
        this.supportsSiteSession = other.supportsSiteSession;
        this.supportsOwnerPreview = other.supportsOwnerPreview;
        this.prepare = other.prepare;
        this.reload = other.reload;
        this.release = other.release;
        this.uniffiFree = other.uniffiFree;
    }

    // Bit n of i replaces the matching argument with null, counting from bit 0 (value 1) for the
    // first method slot up to bit 7 (value 128) for the free slot. For example, i = 5 sets bits 0
    // and 2, so authorize and supportsSiteSession become null and the other six arguments are
    // kept. The marker argument is never read.
    public UniffiVTableCallbackInterfaceWebsiteRendering(UniffiCallbackInterfaceWebsiteRenderingMethod0 uniffiCallbackInterfaceWebsiteRenderingMethod0, UniffiCallbackInterfaceWebsiteRenderingMethod1 uniffiCallbackInterfaceWebsiteRenderingMethod1, UniffiCallbackInterfaceWebsiteRenderingMethod2 uniffiCallbackInterfaceWebsiteRenderingMethod2, UniffiCallbackInterfaceWebsiteRenderingMethod3 uniffiCallbackInterfaceWebsiteRenderingMethod3, UniffiCallbackInterfaceWebsiteRenderingMethod4 uniffiCallbackInterfaceWebsiteRenderingMethod4, UniffiCallbackInterfaceWebsiteRenderingMethod5 uniffiCallbackInterfaceWebsiteRenderingMethod5, UniffiCallbackInterfaceWebsiteRenderingMethod6 uniffiCallbackInterfaceWebsiteRenderingMethod6, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceWebsiteRenderingMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceWebsiteRenderingMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceWebsiteRenderingMethod2, (i & 8) != 0 ? null : uniffiCallbackInterfaceWebsiteRenderingMethod3, (i & 16) != 0 ? null : uniffiCallbackInterfaceWebsiteRenderingMethod4, (i & 32) != 0 ? null : uniffiCallbackInterfaceWebsiteRenderingMethod5, (i & 64) != 0 ? null : uniffiCallbackInterfaceWebsiteRenderingMethod6, (i & 128) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Implementing Structure.ByValue makes JNA copy the whole table into a native call instead of
    // passing a pointer to it; the field layout is inherited unchanged.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceWebsiteRendering implements Structure.ByValue {
        public UniffiByValue(UniffiCallbackInterfaceWebsiteRenderingMethod0 uniffiCallbackInterfaceWebsiteRenderingMethod0, UniffiCallbackInterfaceWebsiteRenderingMethod1 uniffiCallbackInterfaceWebsiteRenderingMethod1, UniffiCallbackInterfaceWebsiteRenderingMethod2 uniffiCallbackInterfaceWebsiteRenderingMethod2, UniffiCallbackInterfaceWebsiteRenderingMethod3 uniffiCallbackInterfaceWebsiteRenderingMethod3, UniffiCallbackInterfaceWebsiteRenderingMethod4 uniffiCallbackInterfaceWebsiteRenderingMethod4, UniffiCallbackInterfaceWebsiteRenderingMethod5 uniffiCallbackInterfaceWebsiteRenderingMethod5, UniffiCallbackInterfaceWebsiteRenderingMethod6 uniffiCallbackInterfaceWebsiteRenderingMethod6, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Follows the same mask rule as the outer class: a set bit nulls the matching slot
            // before the eight-argument constructor runs.
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceWebsiteRenderingMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceWebsiteRenderingMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceWebsiteRenderingMethod2, (i & 8) != 0 ? null : uniffiCallbackInterfaceWebsiteRenderingMethod3, (i & 16) != 0 ? null : uniffiCallbackInterfaceWebsiteRenderingMethod4, (i & 32) != 0 ? null : uniffiCallbackInterfaceWebsiteRenderingMethod5, (i & 64) != 0 ? null : uniffiCallbackInterfaceWebsiteRenderingMethod6, (i & 128) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceWebsiteRenderingMethod0 authorize, @Nullable UniffiCallbackInterfaceWebsiteRenderingMethod1 cancelAuthorization, @Nullable UniffiCallbackInterfaceWebsiteRenderingMethod2 supportsSiteSession, @Nullable UniffiCallbackInterfaceWebsiteRenderingMethod3 supportsOwnerPreview, @Nullable UniffiCallbackInterfaceWebsiteRenderingMethod4 prepare, @Nullable UniffiCallbackInterfaceWebsiteRenderingMethod5 reload, @Nullable UniffiCallbackInterfaceWebsiteRenderingMethod6 release, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(authorize, cancelAuthorization, supportsSiteSession, supportsOwnerPreview, prepare, reload, release, uniffiFree);
        }

        public UniffiByValue() {
            // All eight mask bits are set, so every slot starts null.
            this(null, null, null, null, null, null, null, null, 255, null);
        }
    }
}
