/*
 * Defines a JNA structure with two entries, report then uniffiFree, held at fixed native offsets.
 * It is populated by its constructors or by copying another instance through uniffiSetValue. The
 * nested UniffiByValue variant has the same fields and constructors, and because it implements
 * Structure.ByValue, JNA passes its contents by copy rather than by pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.jvm.JvmField;
import android.annotation.Nullable;

/**
 * Fixes the native order of the two fields; changing it shifts the offsets native code reads.
 */
@Structure.FieldOrder({"report", "uniffiFree"})
public class UniffiVTableCallbackInterfaceUserBehaviorReporter extends Structure {
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceUserBehaviorReporterMethod0 report;
   @JvmField
   @Nullable
   public UniffiCallbackInterfaceFree uniffiFree;

   // Replaces both entries with other's. Native memory changes only when JNA writes this
   // structure, such as before passing it to native code.
   public final void uniffiSetValue(
      @NonNull UniffiVTableCallbackInterfaceUserBehaviorReporter other
   ) {
      this.report = other.report;
      this.uniffiFree = other.uniffiFree;
   }

   // Default-argument constructor: each set bit in mask replaces the matching argument with null.
   public UniffiVTableCallbackInterfaceUserBehaviorReporter(
      UniffiCallbackInterfaceUserBehaviorReporterMethod0 report,
      UniffiCallbackInterfaceFree uniffiFree,
      int mask,
      DefaultConstructorMarker marker
   ) {
      // Mask 1 nulls report and keeps uniffiFree; mask 0 keeps both.
      this((mask & 1) != 0 ? null : report, (mask & 2) != 0 ? null : uniffiFree);
   }

   public UniffiVTableCallbackInterfaceUserBehaviorReporter(
      @Nullable UniffiCallbackInterfaceUserBehaviorReporterMethod0 report,
      @Nullable UniffiCallbackInterfaceFree uniffiFree
   ) {
      this.report = report;
      this.uniffiFree = uniffiFree;
   }

   public UniffiVTableCallbackInterfaceUserBehaviorReporter() {
      // With both bits set, the default instance holds two null entries.
      this(null, null, 3, null);
   }

   // Keeps the parent's layout; the ByValue marker makes JNA copy the struct when passing it.
   public static final class UniffiByValue extends UniffiVTableCallbackInterfaceUserBehaviorReporter
   implements Structure.ByValue {
      // Default-argument constructor: each set bit in mask replaces the matching argument with null.
      public UniffiByValue(
         UniffiCallbackInterfaceUserBehaviorReporterMethod0 report,
         UniffiCallbackInterfaceFree uniffiFree,
         int mask,
         DefaultConstructorMarker marker
      ) {
         this((mask & 1) != 0 ? null : report, (mask & 2) != 0 ? null : uniffiFree);
      }

      public UniffiByValue(
         @Nullable UniffiCallbackInterfaceUserBehaviorReporterMethod0 report,
         @Nullable UniffiCallbackInterfaceFree uniffiFree
      ) {
         super(report, uniffiFree);
      }

      public UniffiByValue() {
         this(null, null, 3, null);
      }
   }
}
