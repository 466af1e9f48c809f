/*
 * Declares a JNA structure whose two entries, onSnapshot and uniffiFree, sit in native memory in
 * that fixed order. Callers fill it through the explicit constructor or the mask constructor, or
 * copy another instance's entries with uniffiSetValue. UniffiByValue reuses the layout and field
 * handling but implements Structure.ByValue, so JNA hands native code a copy of the contents
 * rather than a pointer to them.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.jvm.JvmField;
import android.annotation.Nullable;

/**
 * The order here fixes each field's native offset, so it must match the layout the native side
 * expects and list both public fields.
 */
@Structure.FieldOrder({"onSnapshot", "uniffiFree"})
public class UniffiVTableCallbackInterfaceScheduledTaskWorkspaceListener extends Structure {
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceScheduledTaskWorkspaceListenerMethod0 onSnapshot;
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceFree uniffiFree;

   // Plain reference assignment of both fields. Native memory is not updated here; it changes only
   // on JNA's next write of the structure.
   public final void uniffiSetValue(
      @NonNull UniffiVTableCallbackInterfaceScheduledTaskWorkspaceListener other
   ) {
      this.onSnapshot = other.onSnapshot;
      this.uniffiFree = other.uniffiFree;
   }

   // Default-argument constructor: each set bit in mask replaces the matching argument with null.
   public UniffiVTableCallbackInterfaceScheduledTaskWorkspaceListener(
      UniffiCallbackInterfaceScheduledTaskWorkspaceListenerMethod0 onSnapshot,
      UniffiCallbackInterfaceFree uniffiFree,
      int mask,
      DefaultConstructorMarker marker
   ) {
      // Bit 1 controls onSnapshot and bit 2 controls uniffiFree, so mask 1 nulls onSnapshot and
      // keeps uniffiFree.
      this((mask & 1) != 0 ? null : onSnapshot, (mask & 2) != 0 ? null : uniffiFree);
   }

   public UniffiVTableCallbackInterfaceScheduledTaskWorkspaceListener(
      @Nullable UniffiCallbackInterfaceScheduledTaskWorkspaceListenerMethod0 onSnapshot,
      @Nullable UniffiCallbackInterfaceFree uniffiFree
   ) {
      this.onSnapshot = onSnapshot;
      this.uniffiFree = uniffiFree;
   }

   public UniffiVTableCallbackInterfaceScheduledTaskWorkspaceListener() {
      // Passing mask 3 makes both null arguments win regardless of their values, leaving an empty
      // table.
      this(null, null, 3, null);
   }

   // Passing this subtype by value makes JNA copy both entries into the native call's argument or
   // result.
   public static final class UniffiByValue extends UniffiVTableCallbackInterfaceScheduledTaskWorkspaceListener
   implements Structure.ByValue {
      // Default-argument constructor: each set bit in mask replaces the matching argument with null.
      public UniffiByValue(
         UniffiCallbackInterfaceScheduledTaskWorkspaceListenerMethod0 onSnapshot,
         UniffiCallbackInterfaceFree uniffiFree,
         int mask,
         DefaultConstructorMarker marker
      ) {
         this((mask & 1) != 0 ? null : onSnapshot, (mask & 2) != 0 ? null : uniffiFree);
      }

      public UniffiByValue(
         @Nullable UniffiCallbackInterfaceScheduledTaskWorkspaceListenerMethod0 onSnapshot,
         @Nullable UniffiCallbackInterfaceFree uniffiFree
      ) {
         super(onSnapshot, uniffiFree);
      }

      public UniffiByValue() {
         this(null, null, 3, null);
      }
   }
}
