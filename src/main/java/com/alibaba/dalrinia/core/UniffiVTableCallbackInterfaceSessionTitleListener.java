/*
 * Defines a JNA structure of three entries in fixed native order: titleUpdated,
 * authenticationExpired and uniffiFree. Instances are filled through the three-argument
 * constructor, through the mask constructor, or by copying another instance with uniffiSetValue.
 * The nested UniffiByValue class keeps the fields and constructors but is marked
 * Structure.ByValue, so JNA passes a copy of the three entries rather than a pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.jvm.JvmField;
import android.annotation.Nullable;

/**
 * Each name's position sets its native offset; this list must cover every public field in the
 * order native code expects.
 */
@Structure.FieldOrder({"titleUpdated", "authenticationExpired", "uniffiFree"})
public class UniffiVTableCallbackInterfaceSessionTitleListener extends Structure {
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceSessionTitleListenerMethod0 titleUpdated;
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceSessionTitleListenerMethod1 authenticationExpired;
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceFree uniffiFree;

   // Copies all three references from other; JNA pushes them to native memory only on its next
   // write of this structure.
   public final void uniffiSetValue(
      @NonNull UniffiVTableCallbackInterfaceSessionTitleListener other
   ) {
      this.titleUpdated = other.titleUpdated;
      this.authenticationExpired = other.authenticationExpired;
      this.uniffiFree = other.uniffiFree;
   }

   // Default-argument constructor: each set bit in mask replaces the matching argument with null.
   public UniffiVTableCallbackInterfaceSessionTitleListener(
      UniffiCallbackInterfaceSessionTitleListenerMethod0 titleUpdated,
      UniffiCallbackInterfaceSessionTitleListenerMethod1 authenticationExpired,
      UniffiCallbackInterfaceFree uniffiFree,
      int mask,
      DefaultConstructorMarker marker
   ) {
      // Bits 1, 2 and 4 map to the three fields in order. For mask 5, bits 1 and 4 are set, so
      // titleUpdated and uniffiFree become null and authenticationExpired is kept.
      this((mask & 1) != 0 ? null : titleUpdated, (mask & 2) != 0 ? null : authenticationExpired,
         (mask & 4) != 0 ? null : uniffiFree);
   }

   public UniffiVTableCallbackInterfaceSessionTitleListener(
      @Nullable UniffiCallbackInterfaceSessionTitleListenerMethod0 titleUpdated,
      @Nullable UniffiCallbackInterfaceSessionTitleListenerMethod1 authenticationExpired,
      @Nullable UniffiCallbackInterfaceFree uniffiFree
   ) {
      this.titleUpdated = titleUpdated;
      this.authenticationExpired = authenticationExpired;
      this.uniffiFree = uniffiFree;
   }

   public UniffiVTableCallbackInterfaceSessionTitleListener() {
      // 7 is 1+2+4, so all three entries start as null.
      this(null, null, null, 7, null);
   }

   // Shares the parent's three-field layout; implementing ByValue makes JNA copy the struct
   // contents when passing or returning it.
   public static final class UniffiByValue extends UniffiVTableCallbackInterfaceSessionTitleListener implements Structure.ByValue {
      // Default-argument constructor: each set bit in mask replaces the matching argument with null.
      public UniffiByValue(
         UniffiCallbackInterfaceSessionTitleListenerMethod0 titleUpdated,
         UniffiCallbackInterfaceSessionTitleListenerMethod1 authenticationExpired,
         UniffiCallbackInterfaceFree uniffiFree,
         int mask,
         DefaultConstructorMarker marker
      ) {
         this((mask & 1) != 0 ? null : titleUpdated, (mask & 2) != 0 ? null : authenticationExpired,
            (mask & 4) != 0 ? null : uniffiFree);
      }

      public UniffiByValue(
         @Nullable UniffiCallbackInterfaceSessionTitleListenerMethod0 titleUpdated,
         @Nullable UniffiCallbackInterfaceSessionTitleListenerMethod1 authenticationExpired,
         @Nullable UniffiCallbackInterfaceFree uniffiFree
      ) {
         super(titleUpdated, authenticationExpired, uniffiFree);
      }

      public UniffiByValue() {
         this(null, null, null, 7, null);
      }
   }
}
