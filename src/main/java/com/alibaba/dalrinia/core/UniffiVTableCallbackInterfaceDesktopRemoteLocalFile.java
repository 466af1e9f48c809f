/*
 * Lays out, for JNA, a native table of five slots in the order byteLen, readChunk, platformToken,
 * discard, uniffiFree, so the table can be handed to native code. Every constructor ends in the
 * five-argument one, which stores the slots as given, null included. uniffiSetValue overwrites all
 * five slots from another table of the same type, and the nested UniffiByValue keeps this layout
 * but is passed by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Native code finds each slot by its position, which JNA takes from this list; moving a name
 * shifts every slot after it.
 */
@Structure.FieldOrder({"byteLen", "readChunk", "platformToken", "discard", "uniffiFree"})
public class UniffiVTableCallbackInterfaceDesktopRemoteLocalFile extends Structure {
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceDesktopRemoteLocalFileMethod0 byteLen;
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceDesktopRemoteLocalFileMethod1 readChunk;
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceDesktopRemoteLocalFileMethod2 platformToken;
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceDesktopRemoteLocalFileMethod3 discard;
    @FieldTarget
    public @Nullable UniffiCallbackInterfaceFree uniffiFree;

    public UniffiVTableCallbackInterfaceDesktopRemoteLocalFile(@Nullable UniffiCallbackInterfaceDesktopRemoteLocalFileMethod0 byteLen, @Nullable UniffiCallbackInterfaceDesktopRemoteLocalFileMethod1 readChunk, @Nullable UniffiCallbackInterfaceDesktopRemoteLocalFileMethod2 platformToken, @Nullable UniffiCallbackInterfaceDesktopRemoteLocalFileMethod3 discard, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.byteLen = byteLen;
        this.readChunk = readChunk;
        this.platformToken = platformToken;
        this.discard = discard;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in mask replaces the matching argument with its default, null.
    public UniffiVTableCallbackInterfaceDesktopRemoteLocalFile(UniffiCallbackInterfaceDesktopRemoteLocalFileMethod0 byteLen, UniffiCallbackInterfaceDesktopRemoteLocalFileMethod1 readChunk, UniffiCallbackInterfaceDesktopRemoteLocalFileMethod2 platformToken, UniffiCallbackInterfaceDesktopRemoteLocalFileMethod3 discard, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8 and 0x10 match the five arguments in order; example: mask 6 (2+4) nulls
        // readChunk and platformToken and keeps the other three.
        this((mask & 1) != 0 ? null : byteLen, (mask & 2) != 0 ? null : readChunk, (mask & 4) != 0 ? null : platformToken,
                (mask & 8) != 0 ? null : discard, (mask & 0x10) != 0 ? null : uniffiFree);
    }

    // Copies all five references, so a slot left null in other becomes null here too.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceDesktopRemoteLocalFile other) {
        this.byteLen = other.byteLen;
        this.readChunk = other.readChunk;
        this.platformToken = other.platformToken;
        this.discard = other.discard;
        this.uniffiFree = other.uniffiFree;
    }

    public UniffiVTableCallbackInterfaceDesktopRemoteLocalFile() {
        // Mask 31 is 1+2+4+8+0x10, every bit set, so all five slots start null.
        this(null, null, null, null, null, 31, null);
    }

    // ByValue makes JNA place the full five-slot record into the native call rather than its
    // address.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceDesktopRemoteLocalFile implements Structure.ByValue {
        public UniffiByValue(@Nullable UniffiCallbackInterfaceDesktopRemoteLocalFileMethod0 byteLen, @Nullable UniffiCallbackInterfaceDesktopRemoteLocalFileMethod1 readChunk, @Nullable UniffiCallbackInterfaceDesktopRemoteLocalFileMethod2 platformToken, @Nullable UniffiCallbackInterfaceDesktopRemoteLocalFileMethod3 discard, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(byteLen, readChunk, platformToken, discard, uniffiFree);
        }

        // Each set bit in mask replaces the matching argument with its default, null.
        public UniffiByValue(UniffiCallbackInterfaceDesktopRemoteLocalFileMethod0 byteLen, UniffiCallbackInterfaceDesktopRemoteLocalFileMethod1 readChunk, UniffiCallbackInterfaceDesktopRemoteLocalFileMethod2 platformToken, UniffiCallbackInterfaceDesktopRemoteLocalFileMethod3 discard, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            // Example: mask 0x10 keeps the first four arguments and nulls only uniffiFree; marker
            // is not read.
            this((mask & 1) != 0 ? null : byteLen, (mask & 2) != 0 ? null : readChunk, (mask & 4) != 0 ? null : platformToken,
                    (mask & 8) != 0 ? null : discard, (mask & 0x10) != 0 ? null : uniffiFree);
        }

        public UniffiByValue() {
            // Mask 31 clears all five arguments, as in the outer no-argument constructor.
            this(null, null, null, null, null, 31, null);
        }
    }
}
