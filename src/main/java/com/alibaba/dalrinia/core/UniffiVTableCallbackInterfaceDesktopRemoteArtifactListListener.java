/*
 * Holds the onSnapshot and uniffiFree slots in a JNA Structure in a fixed native order, with a
 * nested class that marks the struct for by-value passing. Mask constructors drop the arguments
 * whose bits are set and then call the two-argument constructor, which assigns both fields
 * directly. uniffiSetValue overwrites both fields with another instance's values.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The listed order, onSnapshot then uniffiFree, is the order JNA uses for the native fields.
 */
@Structure.FieldOrder({"onSnapshot", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDesktopRemoteArtifactListListener extends Structure {

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceDesktopRemoteArtifactListListenerMethod0 onSnapshot;

    @Nullable
    @FieldTarget
    public UniffiCallbackInterfaceFree uniffiFree;

    // Passing an instance of this subclass makes JNA copy the struct's fields into the call
    // instead of passing an address.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDesktopRemoteArtifactListListener implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDesktopRemoteArtifactListListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree, int i, @Nullable DefaultConstructorMarker defaultConstructorMarker) {
            // i = 2 keeps onSnapshot and nulls uniffiFree; i = 1 does the reverse. The marker
            // argument has no effect.
            this((i & 1) != 0 ? null : onSnapshot, (i & 2) != 0 ? null : uniffiFree);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceDesktopRemoteArtifactListListenerMethod0 onSnapshot, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(onSnapshot, uniffiFree);
        }

        public UniffiByValue() {
            // With mask 3 neither argument survives, so both fields are null.
            this(null, null, 3, null);
        }
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteArtifactListListener(UniffiCallbackInterfaceDesktopRemoteArtifactListListenerMethod0 uniffiCallbackInterfaceDesktopRemoteArtifactListListenerMethod0, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Uses the same two bits as the nested constructor.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceDesktopRemoteArtifactListListenerMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Only the Java fields are replaced; the previous references held here are simply overwritten.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDesktopRemoteArtifactListListener other) {
        this.onSnapshot = other.onSnapshot;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteArtifactListListener(@Nullable UniffiCallbackInterfaceDesktopRemoteArtifactListListenerMethod0 uniffiCallbackInterfaceDesktopRemoteArtifactListListenerMethod0, @Nullable UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree) {
        this.onSnapshot = uniffiCallbackInterfaceDesktopRemoteArtifactListListenerMethod0;
        this.uniffiFree = uniffiCallbackInterfaceFree;
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteArtifactListListener() {
        // Both fields become null through mask 3.
        this(null, null, 3, null);
    }
}
