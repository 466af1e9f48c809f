/*
 * Declares a JNA structure of two entries, onChanged then uniffiFree, in the fixed order native
 * code reads. Values come from the explicit constructor, from the mask constructor that nulls
 * chosen arguments, or from another instance through uniffiSetValue. The nested UniffiByValue
 * class shares all of this but is marked Structure.ByValue, so JNA passes a copy of the structure
 * instead of a pointer to it.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.jvm.JvmField;
import android.annotation.Nullable;

/**
 * This order defines the native offsets of onChanged and uniffiFree and must list both public
 * fields.
 */
@Structure.FieldOrder({"onChanged", "uniffiFree"})
public class UniffiVTableCallbackInterfaceSubscriptionCreditsListener extends Structure {
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceSubscriptionCreditsListenerMethod0 onChanged;
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceFree uniffiFree;

   // Copies both references from other. The native side sees them only after JNA next writes this
   // structure.
   public final void uniffiSetValue(
      @NonNull UniffiVTableCallbackInterfaceSubscriptionCreditsListener other
   ) {
      this.onChanged = other.onChanged;
      this.uniffiFree = other.uniffiFree;
   }

   // Default-argument constructor: each set bit in mask replaces the matching argument with null.
   public UniffiVTableCallbackInterfaceSubscriptionCreditsListener(
      UniffiCallbackInterfaceSubscriptionCreditsListenerMethod0 onChanged,
      UniffiCallbackInterfaceFree uniffiFree,
      int mask,
      DefaultConstructorMarker marker
   ) {
      // Bit 1 governs onChanged and bit 2 governs uniffiFree; with mask 2, onChanged is kept and
      // uniffiFree is null.
      this((mask & 1) != 0 ? null : onChanged, (mask & 2) != 0 ? null : uniffiFree);
   }

   public UniffiVTableCallbackInterfaceSubscriptionCreditsListener(
      @Nullable UniffiCallbackInterfaceSubscriptionCreditsListenerMethod0 onChanged,
      @Nullable UniffiCallbackInterfaceFree uniffiFree
   ) {
      this.onChanged = onChanged;
      this.uniffiFree = uniffiFree;
   }

   public UniffiVTableCallbackInterfaceSubscriptionCreditsListener() {
      // Mask 3 nulls both arguments, producing an empty table.
      this(null, null, 3, null);
   }

   // Identical layout to the parent; ByValue makes JNA copy both entries into the native call.
   public static final class UniffiByValue extends UniffiVTableCallbackInterfaceSubscriptionCreditsListener implements Structure.ByValue {
      // Default-argument constructor: each set bit in mask replaces the matching argument with null.
      public UniffiByValue(
         UniffiCallbackInterfaceSubscriptionCreditsListenerMethod0 onChanged,
         UniffiCallbackInterfaceFree uniffiFree,
         int mask,
         DefaultConstructorMarker marker
      ) {
         this((mask & 1) != 0 ? null : onChanged, (mask & 2) != 0 ? null : uniffiFree);
      }

      public UniffiByValue(
         @Nullable UniffiCallbackInterfaceSubscriptionCreditsListenerMethod0 onChanged,
         @Nullable UniffiCallbackInterfaceFree uniffiFree
      ) {
         super(onChanged, uniffiFree);
      }

      public UniffiByValue() {
         this(null, null, 3, null);
      }
   }
}
