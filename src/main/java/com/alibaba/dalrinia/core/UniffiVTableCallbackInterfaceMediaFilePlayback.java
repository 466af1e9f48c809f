/*
 * Groups four nullable callback slots, prepare, prepareLocal, release and uniffiFree, into a JNA
 * Structure whose native layout follows FieldOrder. Callers supply all four references, or use a
 * bitmask constructor where bits 1, 2, 4 and 8 null the matching argument. uniffiSetValue copies
 * all four slots from another instance. The ByValue subclass carries the same layout into native
 * calls that take the structure by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA assigns native offsets in this order, so changing it moves every slot after the change.
 */
@Structure.FieldOrder({"prepare", "prepareLocal", "release", "uniffiFree"})
public class UniffiVTableCallbackInterfaceMediaFilePlayback extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceMediaFilePlaybackMethod0 prepare;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceMediaFilePlaybackMethod1 prepareLocal;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceMediaFilePlaybackMethod2 release;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Implementing Structure.ByValue makes JNA pass the structure's contents to native calls
    // rather than its address; fields are inherited unchanged.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceMediaFilePlayback implements Structure.ByValue {
        public UniffiByValue() {
            // Mask 15 is binary 1111, so all four arguments are replaced by null.
            this(null, null, null, null, 15, null);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceMediaFilePlaybackMethod0 prepare, @Nullable UniffiCallbackInterfaceMediaFilePlaybackMethod1 prepareLocal, @Nullable UniffiCallbackInterfaceMediaFilePlaybackMethod2 release, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(prepare, prepareLocal, release, uniffiFree);
        }

        // Each set bit in i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceMediaFilePlaybackMethod0 uniffiCallbackInterfaceMediaFilePlaybackMethod0, UniffiCallbackInterfaceMediaFilePlaybackMethod1 uniffiCallbackInterfaceMediaFilePlaybackMethod1, UniffiCallbackInterfaceMediaFilePlaybackMethod2 uniffiCallbackInterfaceMediaFilePlaybackMethod2, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // For example, i = 6 sets bits 2 and 4, nulling prepareLocal and release while prepare
            // and uniffiFree keep their arguments.
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceMediaFilePlaybackMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceMediaFilePlaybackMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceMediaFilePlaybackMethod2, (i & 8) != 0 ? null : uniffiCallbackInterfaceFree);
        }
    }

    public UniffiVTableCallbackInterfaceMediaFilePlayback() {
        // Same all-null start as the nested class, since 15 masks every one of the four arguments.
        this(null, null, null, null, 15, null);
    }

    // Only Java fields are set; their native copy is written when JNA next syncs the structure.
    public UniffiVTableCallbackInterfaceMediaFilePlayback(@Nullable UniffiCallbackInterfaceMediaFilePlaybackMethod0 prepare, @Nullable UniffiCallbackInterfaceMediaFilePlaybackMethod1 prepareLocal, @Nullable UniffiCallbackInterfaceMediaFilePlaybackMethod2 release, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.prepare = prepare;
        this.prepareLocal = prepareLocal;
        this.release = release;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in i replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceMediaFilePlayback(UniffiCallbackInterfaceMediaFilePlaybackMethod0 uniffiCallbackInterfaceMediaFilePlaybackMethod0, UniffiCallbackInterfaceMediaFilePlaybackMethod1 uniffiCallbackInterfaceMediaFilePlaybackMethod1, UniffiCallbackInterfaceMediaFilePlaybackMethod2 uniffiCallbackInterfaceMediaFilePlaybackMethod2, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // With i = 8 only uniffiFree is nulled, and the three other slots stay as passed.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceMediaFilePlaybackMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceMediaFilePlaybackMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceMediaFilePlaybackMethod2, (i & 8) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Copies all four references, so this structure then shares its callback objects with other; a
    // null other throws NullPointerException before any slot changes.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceMediaFilePlayback other) {
        this.prepare = other.prepare;
        this.prepareLocal = other.prepareLocal;
        this.release = other.release;
        this.uniffiFree = other.uniffiFree;
    }
}
