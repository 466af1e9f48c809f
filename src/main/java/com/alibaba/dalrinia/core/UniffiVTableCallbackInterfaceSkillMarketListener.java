/*
 * Declares a JNA structure with two entries in fixed native order, changed then uniffiFree. It is
 * filled by its constructors or by copying another instance's entries with uniffiSetValue.
 * UniffiByValue has the identical layout and constructors, and its Structure.ByValue marker makes
 * JNA copy the contents across the native boundary instead of passing an address.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.jvm.JvmField;
import android.annotation.Nullable;

/**
 * Fixes the native layout; changed sits at the first offset and uniffiFree follows.
 */
@Structure.FieldOrder({"changed", "uniffiFree"})
public class UniffiVTableCallbackInterfaceSkillMarketListener extends Structure {
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceSkillMarketListenerMethod0 changed;
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceFree uniffiFree;

   // Assigns both entries from other. Native memory keeps its old contents until JNA writes this
   // structure again.
   public final void uniffiSetValue(
      @NonNull UniffiVTableCallbackInterfaceSkillMarketListener other
   ) {
      this.changed = other.changed;
      this.uniffiFree = other.uniffiFree;
   }

   // Default-argument constructor: each set bit in mask replaces the matching argument with null.
   public UniffiVTableCallbackInterfaceSkillMarketListener(
      UniffiCallbackInterfaceSkillMarketListenerMethod0 changed,
      UniffiCallbackInterfaceFree uniffiFree,
      int mask,
      DefaultConstructorMarker marker
   ) {
      // Mask 1 nulls changed and keeps uniffiFree; mask 3 nulls both.
      this((mask & 1) != 0 ? null : changed, (mask & 2) != 0 ? null : uniffiFree);
   }

   public UniffiVTableCallbackInterfaceSkillMarketListener(
      @Nullable UniffiCallbackInterfaceSkillMarketListenerMethod0 changed,
      @Nullable UniffiCallbackInterfaceFree uniffiFree
   ) {
      this.changed = changed;
      this.uniffiFree = uniffiFree;
   }

   public UniffiVTableCallbackInterfaceSkillMarketListener() {
      // Both mask bits are set, so the default instance has no entries.
      this(null, null, 3, null);
   }

   // Same fields as the parent; the ByValue marker makes JNA copy the struct when passing it.
   public static final class UniffiByValue extends UniffiVTableCallbackInterfaceSkillMarketListener
   implements Structure.ByValue {
      // Default-argument constructor: each set bit in mask replaces the matching argument with null.
      public UniffiByValue(
         UniffiCallbackInterfaceSkillMarketListenerMethod0 changed,
         UniffiCallbackInterfaceFree uniffiFree,
         int mask,
         DefaultConstructorMarker marker
      ) {
         this((mask & 1) != 0 ? null : changed, (mask & 2) != 0 ? null : uniffiFree);
      }

      public UniffiByValue(
         @Nullable UniffiCallbackInterfaceSkillMarketListenerMethod0 changed,
         @Nullable UniffiCallbackInterfaceFree uniffiFree
      ) {
         super(changed, uniffiFree);
      }

      public UniffiByValue() {
         this(null, null, 3, null);
      }
   }
}
