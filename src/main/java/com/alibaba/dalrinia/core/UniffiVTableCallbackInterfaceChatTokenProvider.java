/*
 * Wraps the two slots load and uniffiFree in a JNA Structure so they can be laid out in native
 * memory, and adds a by-value subclass for handing the whole struct over by value. Every
 * constructor ends in the two-argument form, which stores the slots as given, and uniffiSetValue
 * copies both slots from another instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * JNA writes the fields in exactly this order, so renaming or reordering either field changes the
 * native layout.
 */
@Structure.FieldOrder({"load", "uniffiFree"})
public class UniffiVTableCallbackInterfaceChatTokenProvider extends Structure {

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceChatTokenProviderMethod0 load;

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceFree uniffiFree;

    // Implementing Structure.ByValue makes JNA pass or return this struct by value rather than as
    // a pointer to it.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceChatTokenProvider implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceChatTokenProviderMethod0 load, @Nullable UniffiCallbackInterfaceFree uniffiFree, int i, @Nullable DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 of i nulls load and bit 2 nulls uniffiFree; with i = 2, load is kept and
            // uniffiFree becomes null. The marker argument is never read.
            this((i & 1) != 0 ? null : load, (i & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceChatTokenProviderMethod0 load, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(load, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 sets both bits, so both slots start out null.
            this(null, null, 3, null);
        }
    }

    public UniffiVTableCallbackInterfaceChatTokenProvider(UniffiCallbackInterfaceChatTokenProviderMethod0 uniffiCallbackInterfaceChatTokenProviderMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceChatTokenProviderMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Copies only the two Java field references; nothing in this method writes them to native
    // memory.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceChatTokenProvider other) {
        this.load = other.load;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceChatTokenProvider(@Nullable UniffiCallbackInterfaceChatTokenProviderMethod0 uniffiCallbackInterfaceChatTokenProviderMethod0, @Nullable UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree) {
        this.load = uniffiCallbackInterfaceChatTokenProviderMethod0;
        this.uniffiFree = uniffiCallbackInterfaceFree;
    }

    public UniffiVTableCallbackInterfaceChatTokenProvider() {
        this(null, null, 3, null);
    }
}
