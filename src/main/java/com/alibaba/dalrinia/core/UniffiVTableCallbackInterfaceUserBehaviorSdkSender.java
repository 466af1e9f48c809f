/*
 * Declares a JNA structure with two entries, send then uniffiFree, in a fixed native order.
 * Instances are built through the constructors or take another instance's entries through
 * uniffiSetValue. UniffiByValue keeps the layout and constructors, and its Structure.ByValue
 * marker makes JNA copy the contents when passing or returning it, not its address.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.jvm.JvmField;
import android.annotation.Nullable;

/**
 * Sets the native offsets: send comes first and uniffiFree second, and both public fields must be
 * listed.
 */
@Structure.FieldOrder({"send", "uniffiFree"})
public class UniffiVTableCallbackInterfaceUserBehaviorSdkSender extends Structure {
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceUserBehaviorSdkSenderMethod0 send;
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceFree uniffiFree;

   // Copies both references from other; the new values reach native memory only on JNA's next
   // write of this structure.
   public final void uniffiSetValue(
      @NonNull UniffiVTableCallbackInterfaceUserBehaviorSdkSender other
   ) {
      this.send = other.send;
      this.uniffiFree = other.uniffiFree;
   }

   // Default-argument constructor: each set bit in mask replaces the matching argument with null.
   public UniffiVTableCallbackInterfaceUserBehaviorSdkSender(
      UniffiCallbackInterfaceUserBehaviorSdkSenderMethod0 send,
      UniffiCallbackInterfaceFree uniffiFree,
      int mask,
      DefaultConstructorMarker marker
   ) {
      // Mask 2 keeps send and nulls uniffiFree; mask 3 nulls both.
      this((mask & 1) != 0 ? null : send, (mask & 2) != 0 ? null : uniffiFree);
   }

   public UniffiVTableCallbackInterfaceUserBehaviorSdkSender(
      @Nullable UniffiCallbackInterfaceUserBehaviorSdkSenderMethod0 send,
      @Nullable UniffiCallbackInterfaceFree uniffiFree
   ) {
      this.send = send;
      this.uniffiFree = uniffiFree;
   }

   public UniffiVTableCallbackInterfaceUserBehaviorSdkSender() {
      // Mask 3 sets both bits, so both entries start as null.
      this(null, null, 3, null);
   }

   // Same two fields and order as the parent; ByValue makes JNA pass a copy of the struct.
   public static final class UniffiByValue extends UniffiVTableCallbackInterfaceUserBehaviorSdkSender
   implements Structure.ByValue {
      // Default-argument constructor: each set bit in mask replaces the matching argument with null.
      public UniffiByValue(
         UniffiCallbackInterfaceUserBehaviorSdkSenderMethod0 send,
         UniffiCallbackInterfaceFree uniffiFree,
         int mask,
         DefaultConstructorMarker marker
      ) {
         this((mask & 1) != 0 ? null : send, (mask & 2) != 0 ? null : uniffiFree);
      }

      public UniffiByValue(
         @Nullable UniffiCallbackInterfaceUserBehaviorSdkSenderMethod0 send,
         @Nullable UniffiCallbackInterfaceFree uniffiFree
      ) {
         super(send, uniffiFree);
      }

      public UniffiByValue() {
         this(null, null, 3, null);
      }
   }
}
