/*
 * Builds a JNA structure with two entries in fixed order, requestSeatRecheck first and uniffiFree
 * second, which native code reads at matching offsets. Entries come from the constructors or from
 * another instance through uniffiSetValue. A nested ByValue variant shares the fields and
 * constructors but tells JNA to copy the whole structure when passing or returning it.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.jvm.JvmField;
import android.annotation.Nullable;

/**
 * Declares the native field order; adding, removing or swapping names here changes the memory
 * layout.
 */
@Structure.FieldOrder({"requestSeatRecheck", "uniffiFree"})
public class UniffiVTableCallbackInterfaceSeatRecheckListener extends Structure {
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceSeatRecheckListenerMethod0 requestSeatRecheck;
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceFree uniffiFree;

   // Replaces both entries with those of other. The change stays on the Java side until JNA writes
   // this structure to native memory.
   public final void uniffiSetValue(
      @NonNull UniffiVTableCallbackInterfaceSeatRecheckListener other
   ) {
      this.requestSeatRecheck = other.requestSeatRecheck;
      this.uniffiFree = other.uniffiFree;
   }

   // Default-argument constructor: each set bit in mask replaces the matching argument with null.
   public UniffiVTableCallbackInterfaceSeatRecheckListener(
      UniffiCallbackInterfaceSeatRecheckListenerMethod0 requestSeatRecheck,
      UniffiCallbackInterfaceFree uniffiFree,
      int mask,
      DefaultConstructorMarker marker
   ) {
      // Each bit tests one argument in field order: mask 2 keeps requestSeatRecheck and drops
      // uniffiFree to null.
      this((mask & 1) != 0 ? null : requestSeatRecheck, (mask & 2) != 0 ? null : uniffiFree);
   }

   public UniffiVTableCallbackInterfaceSeatRecheckListener(
      @Nullable UniffiCallbackInterfaceSeatRecheckListenerMethod0 requestSeatRecheck,
      @Nullable UniffiCallbackInterfaceFree uniffiFree
   ) {
      this.requestSeatRecheck = requestSeatRecheck;
      this.uniffiFree = uniffiFree;
   }

   public UniffiVTableCallbackInterfaceSeatRecheckListener() {
      // Mask 3 covers both bits, so the default instance has both entries null.
      this(null, null, 3, null);
   }

   // Same fields and order as the outer class; the ByValue marker makes JNA pass a copy of the
   // struct rather than its address.
   public static final class UniffiByValue extends UniffiVTableCallbackInterfaceSeatRecheckListener implements Structure.ByValue {
      // Default-argument constructor: each set bit in mask replaces the matching argument with null.
      public UniffiByValue(
         UniffiCallbackInterfaceSeatRecheckListenerMethod0 requestSeatRecheck,
         UniffiCallbackInterfaceFree uniffiFree,
         int mask,
         DefaultConstructorMarker marker
      ) {
         this((mask & 1) != 0 ? null : requestSeatRecheck, (mask & 2) != 0 ? null : uniffiFree);
      }

      public UniffiByValue(
         @Nullable UniffiCallbackInterfaceSeatRecheckListenerMethod0 requestSeatRecheck,
         @Nullable UniffiCallbackInterfaceFree uniffiFree
      ) {
         super(requestSeatRecheck, uniffiFree);
      }

      public UniffiByValue() {
         this(null, null, 3, null);
      }
   }
}
