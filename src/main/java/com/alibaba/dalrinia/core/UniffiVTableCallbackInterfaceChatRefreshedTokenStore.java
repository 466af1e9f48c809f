/*
 * Defines a two-slot native callback record, save followed by uniffiFree, whose native layout
 * follows the FieldOrder annotation. It is filled directly, or through a mask constructor where
 * each set bit forces its slot to null. The empty constructor nulls both slots. uniffiSetValue
 * copies both slots from another instance, and UniffiByValue passes the same layout by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The names must match the public fields. Their order decides each slot's native offset.
 */
@Structure.FieldOrder({"save", "uniffiFree"})
public class UniffiVTableCallbackInterfaceChatRefreshedTokenStore extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatRefreshedTokenStoreMethod0 save;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Assigns both arguments unchanged. A null slot becomes a null pointer when JNA writes the
    // structure.
    public UniffiVTableCallbackInterfaceChatRefreshedTokenStore(@Nullable UniffiCallbackInterfaceChatRefreshedTokenStoreMethod0 save, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.save = save;
        this.uniffiFree = uniffiFree;
    }

    // Bit 1 nulls save and bit 2 nulls uniffiFree. For example, n = 2 keeps save and drops
    // uniffiFree. The marker is unused.
    public UniffiVTableCallbackInterfaceChatRefreshedTokenStore(UniffiCallbackInterfaceChatRefreshedTokenStoreMethod0 uniffiCallbackInterfaceChatRefreshedTokenStoreMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
        this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatRefreshedTokenStoreMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Mask 3 sets both bits, so the record starts empty.
    public UniffiVTableCallbackInterfaceChatRefreshedTokenStore() {
        this(null, null, 3, null);
    }

    // Overwrites both Java fields from other. Native memory sees them on JNA's next write.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceChatRefreshedTokenStore other) {
        this.save = other.save;
        this.uniffiFree = other.uniffiFree;
    }

    // Implements Structure.ByValue, so JNA copies the record's contents instead of passing its
    // address.
    public static final class UniffiByValue
    extends UniffiVTableCallbackInterfaceChatRefreshedTokenStore
    implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceChatRefreshedTokenStoreMethod0 save, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(save, uniffiFree);
        }

        /**
         * Applies the outer class's bit mapping, then delegates.
         */
        public UniffiByValue(UniffiCallbackInterfaceChatRefreshedTokenStoreMethod0 uniffiCallbackInterfaceChatRefreshedTokenStoreMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
            this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatRefreshedTokenStoreMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        /**
         * Both bits are set, so both slots of the by-value record start null.
         */
        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }
}
