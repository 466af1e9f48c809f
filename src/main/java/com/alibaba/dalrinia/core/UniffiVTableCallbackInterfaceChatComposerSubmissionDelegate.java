/*
 * Defines a fixed native record of four callback slots that JNA lays out in memory in the order
 * given by the FieldOrder annotation, so native code can reach the Java callbacks stored here. An
 * instance is built either from four callbacks directly, or through the mask constructor, which
 * nulls every slot whose bit is set. The no-argument constructor leaves all four slots null.
 * uniffiSetValue overwrites every slot from another instance. The nested UniffiByValue subclass
 * keeps the same layout but is marked for passing by value instead of by pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * This list, not the order of the declarations, sets each slot's offset in native memory, so
 * reordering or renaming an entry changes the layout the native side reads. Each name must match a
 * public field of this class.
 */
@Structure.FieldOrder({"createSession", "sendFollowUp", "stop", "uniffiFree"})
public class UniffiVTableCallbackInterfaceChatComposerSubmissionDelegate extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod0 createSession;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod1 sendFollowUp;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod2 stop;
    // uniffiFree is the last slot, after the three method slots, in this layout.
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Stores each argument exactly as given, null included, with no checks. JNA writes a null
    // callback field as a null pointer.
    public UniffiVTableCallbackInterfaceChatComposerSubmissionDelegate(@Nullable UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod0 createSession, @Nullable UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod1 sendFollowUp, @Nullable UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod2 stop, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.createSession = createSession;
        this.sendFollowUp = sendFollowUp;
        this.stop = stop;
        this.uniffiFree = uniffiFree;
    }

    // Bit 1 nulls createSession, 2 nulls sendFollowUp, 4 nulls stop and 8 nulls uniffiFree,
    // whatever argument was passed for that slot. For example, n = 5 (1 + 4) keeps only
    // sendFollowUp and uniffiFree. The marker argument is never read.
    public UniffiVTableCallbackInterfaceChatComposerSubmissionDelegate(UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod0 uniffiCallbackInterfaceChatComposerSubmissionDelegateMethod0, UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod1 uniffiCallbackInterfaceChatComposerSubmissionDelegateMethod1, UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod2 uniffiCallbackInterfaceChatComposerSubmissionDelegateMethod2, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
        this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatComposerSubmissionDelegateMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceChatComposerSubmissionDelegateMethod1, (n & 4) != 0 ? null : uniffiCallbackInterfaceChatComposerSubmissionDelegateMethod2, (n & 8) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Mask 15 (1 + 2 + 4 + 8) sets all four bits, so every slot starts null.
    public UniffiVTableCallbackInterfaceChatComposerSubmissionDelegate() {
        this(null, null, null, null, 15, null);
    }

    // Copies the four references from other into this instance's Java fields. The native copy of
    // this structure shows them only after JNA next writes it.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceChatComposerSubmissionDelegate other) {
        this.createSession = other.createSession;
        this.sendFollowUp = other.sendFollowUp;
        this.stop = other.stop;
        this.uniffiFree = other.uniffiFree;
    }

    // Same four-slot layout. Implementing Structure.ByValue makes JNA copy the whole record into a
    // native call or an enclosing structure instead of passing its address.
    public static final class UniffiByValue
    extends UniffiVTableCallbackInterfaceChatComposerSubmissionDelegate
    implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod0 createSession, @Nullable UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod1 sendFollowUp, @Nullable UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod2 stop, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(createSession, sendFollowUp, stop, uniffiFree);
        }

        /**
         * Applies the same bit-to-slot mask as the outer mask constructor, then delegates to this
         * class's four-argument constructor.
         */
        public UniffiByValue(UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod0 uniffiCallbackInterfaceChatComposerSubmissionDelegateMethod0, UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod1 uniffiCallbackInterfaceChatComposerSubmissionDelegateMethod1, UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod2 uniffiCallbackInterfaceChatComposerSubmissionDelegateMethod2, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int n, DefaultConstructorMarker defaultConstructorMarker2) {
            this((n & 1) != 0 ? null : uniffiCallbackInterfaceChatComposerSubmissionDelegateMethod0, (n & 2) != 0 ? null : uniffiCallbackInterfaceChatComposerSubmissionDelegateMethod1, (n & 4) != 0 ? null : uniffiCallbackInterfaceChatComposerSubmissionDelegateMethod2, (n & 8) != 0 ? null : uniffiCallbackInterfaceFree);
        }

        /**
         * All four mask bits are set, so every slot of the by-value record is null.
         */
        public UniffiByValue() {
            this(null, null, null, null, 15, null);
        }
    }
}
