/*
 * Declares a JNA structure with four entries in native order, load, save, clear, then uniffiFree.
 * Values arrive through the four-argument constructor, through the mask constructor that nulls
 * selected arguments, or through uniffiSetValue, which copies all four from another instance.
 * UniffiByValue shares the layout and constructors but implements Structure.ByValue, so JNA copies
 * the whole four-entry structure when it is passed or returned.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.jvm.JvmField;
import android.annotation.Nullable;

/**
 * Sets the native offsets of all four fields. The list must name each public field, and its order
 * must match what native code reads.
 */
@Structure.FieldOrder({"load", "save", "clear", "uniffiFree"})
public class UniffiVTableCallbackInterfaceSessionStorage extends Structure {
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceSessionStorageMethod0 load;
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceSessionStorageMethod1 save;
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceSessionStorageMethod2 clear;
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceFree uniffiFree;

   // Copies all four references from other. Native memory reflects them only after JNA writes this
   // structure, such as before a native call that receives it.
   public final void uniffiSetValue(
      @NonNull UniffiVTableCallbackInterfaceSessionStorage other
   ) {
      this.load = other.load;
      this.save = other.save;
      this.clear = other.clear;
      this.uniffiFree = other.uniffiFree;
   }

   // Default-argument constructor: each set bit in mask replaces the matching argument with null.
   public UniffiVTableCallbackInterfaceSessionStorage(
      UniffiCallbackInterfaceSessionStorageMethod0 load,
      UniffiCallbackInterfaceSessionStorageMethod1 save,
      UniffiCallbackInterfaceSessionStorageMethod2 clear,
      UniffiCallbackInterfaceFree uniffiFree,
      int mask,
      DefaultConstructorMarker marker
   ) {
      // Bits 1, 2, 4 and 8 map to load, save, clear and uniffiFree. For mask 12, 12&1 and 12&2 are
      // zero, so load and save pass through, while 12&4 and 12&8 are set, so clear and uniffiFree
      // become null.
      this((mask & 1) != 0 ? null : load, (mask & 2) != 0 ? null : save, (mask & 4) != 0 ? null : clear,
         (mask & 8) != 0 ? null : uniffiFree);
   }

   public UniffiVTableCallbackInterfaceSessionStorage(
      @Nullable UniffiCallbackInterfaceSessionStorageMethod0 load,
      @Nullable UniffiCallbackInterfaceSessionStorageMethod1 save,
      @Nullable UniffiCallbackInterfaceSessionStorageMethod2 clear,
      @Nullable UniffiCallbackInterfaceFree uniffiFree
   ) {
      this.load = load;
      this.save = save;
      this.clear = clear;
      this.uniffiFree = uniffiFree;
   }

   public UniffiVTableCallbackInterfaceSessionStorage() {
      // 15 is 1+2+4+8, so every entry starts as null.
      this(null, null, null, null, 15, null);
   }

   // Keeps the same four fields in the same order; only the ByValue marker changes how JNA passes
   // the structure.
   public static final class UniffiByValue extends UniffiVTableCallbackInterfaceSessionStorage implements Structure.ByValue {
      // Default-argument constructor: each set bit in mask replaces the matching argument with null.
      public UniffiByValue(
         UniffiCallbackInterfaceSessionStorageMethod0 load,
         UniffiCallbackInterfaceSessionStorageMethod1 save,
         UniffiCallbackInterfaceSessionStorageMethod2 clear,
         UniffiCallbackInterfaceFree uniffiFree,
         int mask,
         DefaultConstructorMarker marker
      ) {
         // Uses the same bit-to-field mapping as the outer mask constructor, then delegates to
         // this class's four-argument constructor.
         this((mask & 1) != 0 ? null : load, (mask & 2) != 0 ? null : save, (mask & 4) != 0 ? null : clear,
            (mask & 8) != 0 ? null : uniffiFree);
      }

      public UniffiByValue(
         @Nullable UniffiCallbackInterfaceSessionStorageMethod0 load,
         @Nullable UniffiCallbackInterfaceSessionStorageMethod1 save,
         @Nullable UniffiCallbackInterfaceSessionStorageMethod2 clear,
         @Nullable UniffiCallbackInterfaceFree uniffiFree
      ) {
         super(load, save, clear, uniffiFree);
      }

      public UniffiByValue() {
         this(null, null, null, null, 15, null);
      }
   }
}
