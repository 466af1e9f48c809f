/*
 * Models a protocol version as one of two value holders: KnownVersion wraps a ScheduleTrigger, and
 * UnknownVersion wraps a String. Each subclass compares by its single field through
 * EqualityChecks.areEqual and hashes by that field's hashCode. Each also exposes the field through
 * getVersion, component1 and copy. The abstract base and the nested Companion classes have empty
 * constructors and no members, and both subclasses construct the base with super(0).
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EqualityChecks;
import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.StringAppender;

public abstract class ProtocolVersion2 {
   @NonNull
   public static final Companion Companion = new Companion(0);

   public ProtocolVersion2() {
   }

   /**
    * The marker argument is ignored; all three base constructors do nothing.
    */
   public ProtocolVersion2(DefaultConstructorMarker marker) {
   }

   public ProtocolVersion2(int marker) {
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }

   public static final class KnownVersion extends ProtocolVersion2 {
      @NonNull
      public static final KnownVersion.Companion Companion = new KnownVersion.Companion(0);
      @NonNull
      public final ScheduleTrigger version;

      public KnownVersion(@NonNull ScheduleTrigger version) {
         super(0);
         this.version = version;
      }

      /**
       * If bit 1 of mask is set, the copy keeps this object's version and ignores the argument; if
       * it is clear, the argument is used. For example, copy$default(k, v, 1, null) holds
       * k.version, while mask 0 gives one holding v. The last parameter is unused.
       */
      public static KnownVersion copy$default(KnownVersion knownVersion, ScheduleTrigger version, int mask, Object unused) {
         return knownVersion.copy((mask & 1) != 0 ? knownVersion.version : version);
      }

      @NonNull
      public final ScheduleTrigger component1() {
         return this.version;
      }

      @NonNull
      public final KnownVersion copy(@NonNull ScheduleTrigger version) {
         return new KnownVersion(version);
      }

      @NonNull
      public final ScheduleTrigger getVersion() {
         return this.version;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         // A KnownVersion never equals an UnknownVersion, because this type check rejects the
         // other subclass before any field comparison.
         if (!(other instanceof KnownVersion)) {
            return false;
         }
         KnownVersion knownVersion = (KnownVersion) other;
         if (!EqualityChecks.areEqual(this.version, knownVersion.version)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // Matches equals, which looks only at version; a null version, though annotated NonNull,
         // would throw NullPointerException here.
         return this.version.hashCode();
      }

      @NonNull
      @Override
      public String toString() {
         return "Known(v1=" + this.version + ")";
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }

   public static final class UnknownVersion extends ProtocolVersion2 {
      @NonNull
      public static final UnknownVersion.Companion Companion = new UnknownVersion.Companion(0);
      @NonNull
      public final String version;

      public UnknownVersion(@NonNull String version) {
         super(0);
         this.version = version;
      }

      public static UnknownVersion copy$default(UnknownVersion unknownVersion, String version, int mask, Object unused) {
         // Same mask rule as KnownVersion.copy$default: with bit 1 set, the current string is
         // kept.
         return unknownVersion.copy((mask & 1) != 0 ? unknownVersion.version : version);
      }

      @NonNull
      public final String component1() {
         return this.version;
      }

      @NonNull
      public final UnknownVersion copy(@NonNull String version) {
         return new UnknownVersion(version);
      }

      @NonNull
      public final String getVersion() {
         return this.version;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof UnknownVersion)) {
            return false;
         }
         UnknownVersion unknownVersion = (UnknownVersion) other;
         if (!EqualityChecks.areEqual(this.version, unknownVersion.version)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // Hashes the string alone, so two UnknownVersion objects holding equal strings share a
         // hash and compare equal.
         return this.version.hashCode();
      }

      @NonNull
      @Override
      public String toString() {
         return StringAppender.appendAndBuild(new StringBuilder("Unknown(v1="), this.version, ')');
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }
}
