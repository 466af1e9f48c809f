/*
 * Stores three nullable callback slots, lastIdentityId, save and uniffiFree, in a JNA Structure
 * whose native layout follows FieldOrder. Callers pass the three references, or a bitmask where
 * bits 1, 2 and 4 null the matching argument. uniffiSetValue replaces all three slots with those
 * of another instance. The ByValue subclass shares the layout for native calls that take the
 * structure by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA lays the fields out in exactly this order, so the list must match the field names and the
 * native layout.
 */
@Structure.FieldOrder({"lastIdentityId", "save", "uniffiFree"})
public class UniffiVTableCallbackInterfaceRecentWorkspaceStore extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceRecentWorkspaceStoreMethod0 lastIdentityId;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceRecentWorkspaceStoreMethod1 save;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Implementing Structure.ByValue makes JNA copy the three slots into native calls instead of
    // passing a pointer to them.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceRecentWorkspaceStore implements Structure.ByValue {
        public UniffiByValue() {
            // Mask 7 is binary 111, so lastIdentityId, save and uniffiFree all start null.
            this(null, null, null, 7, null);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceRecentWorkspaceStoreMethod0 lastIdentityId, @Nullable UniffiCallbackInterfaceRecentWorkspaceStoreMethod1 save, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(lastIdentityId, save, uniffiFree);
        }

        // Each set bit in i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceRecentWorkspaceStoreMethod0 uniffiCallbackInterfaceRecentWorkspaceStoreMethod0, UniffiCallbackInterfaceRecentWorkspaceStoreMethod1 uniffiCallbackInterfaceRecentWorkspaceStoreMethod1, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // For example, i = 4 nulls only uniffiFree, while i = 3 nulls lastIdentityId and save
            // and keeps uniffiFree.
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceRecentWorkspaceStoreMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceRecentWorkspaceStoreMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceFree);
        }
    }

    public UniffiVTableCallbackInterfaceRecentWorkspaceStore() {
        // Same empty default as the nested class, because 7 covers all three bits.
        this(null, null, null, 7, null);
    }

    // Only Java fields are assigned; JNA copies them to native memory when it next writes the
    // structure.
    public UniffiVTableCallbackInterfaceRecentWorkspaceStore(@Nullable UniffiCallbackInterfaceRecentWorkspaceStoreMethod0 lastIdentityId, @Nullable UniffiCallbackInterfaceRecentWorkspaceStoreMethod1 save, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.lastIdentityId = lastIdentityId;
        this.save = save;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in i replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceRecentWorkspaceStore(UniffiCallbackInterfaceRecentWorkspaceStoreMethod0 uniffiCallbackInterfaceRecentWorkspaceStoreMethod0, UniffiCallbackInterfaceRecentWorkspaceStoreMethod1 uniffiCallbackInterfaceRecentWorkspaceStoreMethod1, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceRecentWorkspaceStoreMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceRecentWorkspaceStoreMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Copies all three references, so this structure then shares its callbacks with other; the
    // native side sees the new values only after JNA's next write.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceRecentWorkspaceStore other) {
        this.lastIdentityId = other.lastIdentityId;
        this.save = other.save;
        this.uniffiFree = other.uniffiFree;
    }
}
