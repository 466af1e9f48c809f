/*
 * Defines a native record of three callback slots (onContent, onContentFailure, then uniffiFree)
 * whose memory layout JNA takes from the FieldOrder annotation. Instances come from a direct
 * three-argument constructor, or from a mask constructor that nulls each slot whose bit is set.
 * The no-argument form leaves every slot empty. uniffiSetValue replaces all three slots from
 * another instance, and UniffiByValue is the same layout passed by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Entries must match the public field names. Their order fixes the native offsets, so a change
 * here changes what native code reads.
 */
@Structure.FieldOrder({"onContent", "onContentFailure", "uniffiFree"})
public class UniffiVTableCallbackInterfaceChatContentListener extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatContentListenerMethod0 onContent;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatContentListenerMethod1 onContentFailure;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Assigns each argument unchanged. A null slot becomes a null pointer when JNA writes the
    // structure.
    public UniffiVTableCallbackInterfaceChatContentListener(@Nullable UniffiCallbackInterfaceChatContentListenerMethod0 onContent, @Nullable UniffiCallbackInterfaceChatContentListenerMethod1 onContentFailure, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.onContent = onContent;
        this.onContentFailure = onContentFailure;
        this.uniffiFree = uniffiFree;
    }

    // Bit 1 nulls onContent, 2 nulls onContentFailure and 4 nulls uniffiFree. For example, n = 2
    // keeps onContent and uniffiFree but drops onContentFailure. The marker is ignored.
    public UniffiVTableCallbackInterfaceChatContentListener(UniffiCallbackInterfaceChatContentListenerMethod0 uniffiCallbackInterfaceChatContentListenerMethod0, UniffiCallbackInterfaceChatContentListenerMethod1 uniffiCallbackInterfaceChatContentListenerMethod1, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
        this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatContentListenerMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceChatContentListenerMethod1, (n & 4) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Mask 7 (1 + 2 + 4) clears all three slots.
    public UniffiVTableCallbackInterfaceChatContentListener() {
        this(null, null, null, 7, null);
    }

    // Replaces the three Java field references with those of other. Native memory reflects them
    // after JNA next writes this structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceChatContentListener other) {
        this.onContent = other.onContent;
        this.onContentFailure = other.onContentFailure;
        this.uniffiFree = other.uniffiFree;
    }

    // Structure.ByValue tells JNA to copy this three-slot record itself, rather than its address,
    // where it is passed.
    public static final class UniffiByValue
    extends UniffiVTableCallbackInterfaceChatContentListener
    implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceChatContentListenerMethod0 onContent, @Nullable UniffiCallbackInterfaceChatContentListenerMethod1 onContentFailure, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onContent, onContentFailure, uniffiFree);
        }

        /**
         * Uses the same bit mapping as the outer mask constructor before delegating.
         */
        public UniffiByValue(UniffiCallbackInterfaceChatContentListenerMethod0 uniffiCallbackInterfaceChatContentListenerMethod0, UniffiCallbackInterfaceChatContentListenerMethod1 uniffiCallbackInterfaceChatContentListenerMethod1, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
            this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatContentListenerMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceChatContentListenerMethod1, (n & 4) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        /**
         * All three bits are set, so the by-value record starts with every slot null.
         */
        public UniffiByValue() {
            this(null, null, null, 7, null);
        }
    }
}
