/*
 * Puts the slots onUploadSucceeded and uniffiFree into a JNA Structure in the order that fixes
 * their native layout, and adds a by-value subclass for passing the struct itself. The bit-mask
 * constructors null chosen arguments and defer to the two-argument constructor, which stores them,
 * while the no-argument constructors produce a struct with both fields null. uniffiSetValue copies
 * both fields from another instance.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * JNA matches these names to the declared fields, so a renamed field must also be renamed here.
 */
@Structure.FieldOrder({"onUploadSucceeded", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDesktopRemoteAttachmentUploadObserver extends Structure {

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceDesktopRemoteAttachmentUploadObserverMethod0 onUploadSucceeded;

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceFree uniffiFree;

    // Adds no state of its own; the ByValue marker makes JNA pass the struct's contents directly.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDesktopRemoteAttachmentUploadObserver implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDesktopRemoteAttachmentUploadObserverMethod0 onUploadSucceeded, @Nullable UniffiCallbackInterfaceFree uniffiFree, int i, @Nullable DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 clears onUploadSucceeded, bit 2 clears uniffiFree; i = 0 keeps both passed
            // values.
            this((i & 1) != 0 ? null : onUploadSucceeded, (i & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceDesktopRemoteAttachmentUploadObserverMethod0 onUploadSucceeded, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onUploadSucceeded, uniffiFree);
        }

        public UniffiByValue() {
            // Mask 3 = 1 | 2, so both slots are null.
            this(null, null, 3, null);
        }
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteAttachmentUploadObserver(UniffiCallbackInterfaceDesktopRemoteAttachmentUploadObserverMethod0 uniffiCallbackInterfaceDesktopRemoteAttachmentUploadObserverMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Same mask rule; any bits above 2 have no effect because only bits 1 and 2 are tested.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceDesktopRemoteAttachmentUploadObserverMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Both references come from other; this does not write to native memory.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDesktopRemoteAttachmentUploadObserver other) {
        this.onUploadSucceeded = other.onUploadSucceeded;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteAttachmentUploadObserver(@Nullable UniffiCallbackInterfaceDesktopRemoteAttachmentUploadObserverMethod0 uniffiCallbackInterfaceDesktopRemoteAttachmentUploadObserverMethod0, @Nullable UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree) {
        this.onUploadSucceeded = uniffiCallbackInterfaceDesktopRemoteAttachmentUploadObserverMethod0;
        this.uniffiFree = uniffiCallbackInterfaceFree;
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteAttachmentUploadObserver() {
        // Delegates with mask 3, leaving both fields null.
        this(null, null, 3, null);
    }
}
