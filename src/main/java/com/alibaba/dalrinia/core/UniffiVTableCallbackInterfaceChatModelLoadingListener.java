/*
 * Defines a two-slot native callback record, onChanged followed by uniffiFree, laid out by JNA in
 * the order the FieldOrder annotation gives. It is built directly, or through a mask constructor
 * in which each set bit replaces its argument with null. The empty constructor nulls both slots.
 * uniffiSetValue copies both slots from another instance, and the nested UniffiByValue passes the
 * same layout by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * These names must match the public fields. Their order fixes the native offsets.
 */
@Structure.FieldOrder({"onChanged", "uniffiFree"})
public class UniffiVTableCallbackInterfaceChatModelLoadingListener extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatModelLoadingListenerMethod0 onChanged;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Keeps both arguments unchanged. Native memory receives a null pointer for a null slot once
    // JNA writes the structure.
    public UniffiVTableCallbackInterfaceChatModelLoadingListener(@Nullable UniffiCallbackInterfaceChatModelLoadingListenerMethod0 onChanged, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onChanged = onChanged;
        this.uniffiFree = uniffiFree;
    }

    // Bit 1 nulls onChanged and bit 2 nulls uniffiFree. For example, n = 3 nulls both whatever was
    // passed. The marker is ignored.
    public UniffiVTableCallbackInterfaceChatModelLoadingListener(UniffiCallbackInterfaceChatModelLoadingListenerMethod0 uniffiCallbackInterfaceChatModelLoadingListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
        this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatModelLoadingListenerMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Mask 3 sets both bits, giving an empty record.
    public UniffiVTableCallbackInterfaceChatModelLoadingListener() {
        this(null, null, 3, null);
    }

    // Replaces both Java field references with those of other. JNA's next write carries them to
    // native memory.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceChatModelLoadingListener other) {
        this.onChanged = other.onChanged;
        this.uniffiFree = other.uniffiFree;
    }

    // Structure.ByValue makes JNA copy this record's contents into native calls instead of its
    // address.
    public static final class UniffiByValue
    extends UniffiVTableCallbackInterfaceChatModelLoadingListener
    implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceChatModelLoadingListenerMethod0 onChanged, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onChanged, uniffiFree);
        }

        /**
         * Maps the mask bits as the outer class does, then delegates.
         */
        public UniffiByValue(UniffiCallbackInterfaceChatModelLoadingListenerMethod0 uniffiCallbackInterfaceChatModelLoadingListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
            this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatModelLoadingListenerMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        /**
         * Both bits are set, so the by-value record starts with both slots null.
         */
        public UniffiByValue() {
            this(null, null, 3, null);
        }
    }
}
