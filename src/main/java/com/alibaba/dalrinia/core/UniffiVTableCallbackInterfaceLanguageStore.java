/*
 * Holds six nullable callback references in a JNA Structure, whose native layout follows the
 * FieldOrder list with uniffiFree last. Callers either fill the slots through the six-argument
 * constructor, or start empty and copy slots in from another instance with uniffiSetValue. The
 * ByValue subclass carries the same slots for native calls that take the structure by value. Both
 * bitmask constructors funnel into the six-argument constructor, so every construction path ends
 * in the same field assignments.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA reads this list to fix the order and offsets of the fields in native memory, so it must name
 * each public field exactly; reordering it shifts every slot after the change.
 */
@Structure.FieldOrder({"loadDeviceLanguage", "saveDeviceLanguage", "loadAccountLanguage", "saveAccountLanguage", "deleteAccountLanguage", "uniffiFree"})
public class UniffiVTableCallbackInterfaceLanguageStore extends Structure {
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceLanguageStoreMethod0 loadDeviceLanguage;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceLanguageStoreMethod1 saveDeviceLanguage;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceLanguageStoreMethod2 loadAccountLanguage;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceLanguageStoreMethod3 saveAccountLanguage;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceLanguageStoreMethod4 deleteAccountLanguage;
    @FieldTarget
    @Nullable
    public UniffiCallbackInterfaceFree uniffiFree;

    // Implementing Structure.ByValue makes JNA copy the whole structure into a call's arguments or
    // results instead of passing its address; the fields and layout are inherited unchanged.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceLanguageStore implements Structure.ByValue {
        public UniffiByValue() {
            // Mask 63 is binary 111111, so all six arguments are replaced by null and the
            // structure starts with every slot empty.
            this(null, null, null, null, null, null, 63, null);
        }

        public UniffiByValue(@Nullable UniffiCallbackInterfaceLanguageStoreMethod0 loadDeviceLanguage, @Nullable UniffiCallbackInterfaceLanguageStoreMethod1 saveDeviceLanguage, @Nullable UniffiCallbackInterfaceLanguageStoreMethod2 loadAccountLanguage, @Nullable UniffiCallbackInterfaceLanguageStoreMethod3 saveAccountLanguage, @Nullable UniffiCallbackInterfaceLanguageStoreMethod4 deleteAccountLanguage, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
            super(loadDeviceLanguage, saveDeviceLanguage, loadAccountLanguage, saveAccountLanguage, deleteAccountLanguage, uniffiFree);
        }

        // Each set bit in i replaces the matching argument with null.
        public UniffiByValue(UniffiCallbackInterfaceLanguageStoreMethod0 uniffiCallbackInterfaceLanguageStoreMethod0, UniffiCallbackInterfaceLanguageStoreMethod1 uniffiCallbackInterfaceLanguageStoreMethod1, UniffiCallbackInterfaceLanguageStoreMethod2 uniffiCallbackInterfaceLanguageStoreMethod2, UniffiCallbackInterfaceLanguageStoreMethod3 uniffiCallbackInterfaceLanguageStoreMethod3, UniffiCallbackInterfaceLanguageStoreMethod4 uniffiCallbackInterfaceLanguageStoreMethod4, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // For example, i = 5 sets bits 1 and 4, so loadDeviceLanguage and loadAccountLanguage
            // become null while the other four arguments are kept; i = 0 keeps all six.
            this((i & 1) != 0 ? null : uniffiCallbackInterfaceLanguageStoreMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceLanguageStoreMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceLanguageStoreMethod2, (i & 8) != 0 ? null : uniffiCallbackInterfaceLanguageStoreMethod3, (i & 16) != 0 ? null : uniffiCallbackInterfaceLanguageStoreMethod4, (i & 32) != 0 ? null : uniffiCallbackInterfaceFree);
        }
    }

    public UniffiVTableCallbackInterfaceLanguageStore() {
        // Gives the same all-null default as the nested class, since 63 masks every argument.
        this(null, null, null, null, null, null, 63, null);
    }

    // Only Java fields are assigned here; JNA copies them into native memory when it next writes
    // the structure.
    public UniffiVTableCallbackInterfaceLanguageStore(@Nullable UniffiCallbackInterfaceLanguageStoreMethod0 loadDeviceLanguage, @Nullable UniffiCallbackInterfaceLanguageStoreMethod1 saveDeviceLanguage, @Nullable UniffiCallbackInterfaceLanguageStoreMethod2 loadAccountLanguage, @Nullable UniffiCallbackInterfaceLanguageStoreMethod3 saveAccountLanguage, @Nullable UniffiCallbackInterfaceLanguageStoreMethod4 deleteAccountLanguage, @Nullable UniffiCallbackInterfaceFree uniffiFree) {
        this.loadDeviceLanguage = loadDeviceLanguage;
        this.saveDeviceLanguage = saveDeviceLanguage;
        this.loadAccountLanguage = loadAccountLanguage;
        this.saveAccountLanguage = saveAccountLanguage;
        this.deleteAccountLanguage = deleteAccountLanguage;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit in i replaces the matching argument with null.
    public UniffiVTableCallbackInterfaceLanguageStore(UniffiCallbackInterfaceLanguageStoreMethod0 uniffiCallbackInterfaceLanguageStoreMethod0, UniffiCallbackInterfaceLanguageStoreMethod1 uniffiCallbackInterfaceLanguageStoreMethod1, UniffiCallbackInterfaceLanguageStoreMethod2 uniffiCallbackInterfaceLanguageStoreMethod2, UniffiCallbackInterfaceLanguageStoreMethod3 uniffiCallbackInterfaceLanguageStoreMethod3, UniffiCallbackInterfaceLanguageStoreMethod4 uniffiCallbackInterfaceLanguageStoreMethod4, UniffiCallbackInterfaceFree uniffiCallbackInterfaceFree, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // With i = 32 only uniffiFree is nulled, and the five other slots keep their arguments.
        this((i & 1) != 0 ? null : uniffiCallbackInterfaceLanguageStoreMethod0, (i & 2) != 0 ? null : uniffiCallbackInterfaceLanguageStoreMethod1, (i & 4) != 0 ? null : uniffiCallbackInterfaceLanguageStoreMethod2, (i & 8) != 0 ? null : uniffiCallbackInterfaceLanguageStoreMethod3, (i & 16) != 0 ? null : uniffiCallbackInterfaceLanguageStoreMethod4, (i & 32) != 0 ? null : uniffiCallbackInterfaceFree);
    }

    // Copies all six references, so both structures then share the same callback objects; a null
    // other throws NullPointerException on the first read. The native copy changes only on JNA's
    // next write of this structure.
    public final void uniffiSetValue(@NonNull UniffiVTableCallbackInterfaceLanguageStore other) {
        this.loadDeviceLanguage = other.loadDeviceLanguage;
        this.saveDeviceLanguage = other.saveDeviceLanguage;
        this.loadAccountLanguage = other.loadAccountLanguage;
        this.saveAccountLanguage = other.saveAccountLanguage;
        this.deleteAccountLanguage = other.deleteAccountLanguage;
        this.uniffiFree = other.uniffiFree;
    }
}
