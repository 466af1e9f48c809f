/*
 * Models a composer message as one of two immutable value variants: Localized, with a required key
 * and an optional port, and Text2, with a required text. Each variant supplies data-class style
 * members over its fields: getters, componentN accessors, copy, copy$default, toString, hashCode
 * and equals. Equality is structural and holds only between instances of the same variant.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

/**
 * Holds no fields; the int overload is the one the variants call through super(0).
 */
public abstract class ComposerMessage {
   @NonNull
   public static final Companion Companion = new Companion(0);

   public ComposerMessage() {
   }

   public ComposerMessage(DefaultConstructorMarker marker) {
   }

   public ComposerMessage(int unused) {
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int unused) {
      }
   }

   public static final class Localized extends ComposerMessage {
      @NonNull
      public static final Companion Companion = new Companion(0);
      @NonNull
      public final String key;
      @Nullable
      public final String port;

      /**
       * key is checked for null through getClass(); port is stored as given, and null is allowed.
       */
      public Localized(@NonNull String key, @Nullable String port) {
         super(0);
         key.getClass();
         this.key = key;
         this.port = port;
      }

      @NonNull
      public final String getKey() {
         return this.key;
      }

      @Nullable
      public final String getPort() {
         return this.port;
      }

      @NonNull
      public final String component1() {
         return this.key;
      }

      @Nullable
      public final String component2() {
         return this.port;
      }

      @NonNull
      public final Localized copy(@NonNull String key, @Nullable String port) {
         key.getClass();
         return new Localized(key, port);
      }

      // Bits in mask select which arguments fall back to this message's values.
      public static Localized copy$default(Localized message, String key, String port, int mask, Object unused) {
         if ((mask & 1) != 0) {
            key = message.key;
         }

         if ((mask & 2) != 0) {
            port = message.port;
         }

         // The unused Object parameter is ignored. Example: mask 2 keeps the key argument and
         // takes this message's port, and mask 3 returns an equal copy.
         return message.copy(key, port);
      }

      @Override
      @NonNull
      public String toString() {
         // Produces text of the form Localized(key=..., port=...) closed by ')'.
         return StringAppender.append(new StringBuilder("Localized(key=").append(this.key).append(", port="), this.port, ')');
      }

      @Override
      public int hashCode() {
         // Combines the fields as keyHash * 31 + portHash, with a null port counting as 0; for key
         // "a" and a null port this gives 97 * 31 = 3007.
         int keyHash = this.key.hashCode();
         String currentPort = this.port;
         int portHash;
         if (currentPort == null) {
            portHash = 0;
         } else {
            portHash = currentPort.hashCode();
         }

         return keyHash * 31 + portHash;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Localized)) {
            return false;
         } else {
            Localized that = (Localized)other;
            // Compares key first and stops early on a mismatch; both fields go through
            // Equality.areEqual.
            if (!Equality.areEqual(this.key, that.key)) {
               return false;
            } else {
               return Equality.areEqual(this.port, that.port);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int unused) {
         }
      }
   }

   /**
    * Plain-text variant; its toString labels it Text rather than Text2.
    */
   public static final class Text2 extends ComposerMessage {
      @NonNull
      public static final Companion Companion = new Companion(0);
      @NonNull
      public final String text;

      public Text2(@NonNull String text) {
         super(0);
         text.getClass();
         this.text = text;
      }

      @NonNull
      public final String getText() {
         return this.text;
      }

      @NonNull
      public final String component1() {
         return this.text;
      }

      @NonNull
      public final Text2 copy(@NonNull String text) {
         text.getClass();
         return new Text2(text);
      }

      // Bit 0 of mask makes the copy keep this message's text.
      public static Text2 copy$default(Text2 message, String text, int mask, Object unused) {
         if ((mask & 1) != 0) {
            text = message.text;
         }

         // Example: mask 0 copies with the given text, while mask 1 ignores that text and
         // duplicates this message.
         return message.copy(text);
      }

      @Override
      @NonNull
      public String toString() {
         return StringAppender.append(new StringBuilder("Text(text="), this.text, ')');
      }

      @Override
      public int hashCode() {
         // The hash is just the text's hash, which agrees with equals because equals compares only
         // text.
         return this.text.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Text2)) {
            return false;
         } else {
            Text2 that = (Text2)other;
            return Equality.areEqual(this.text, that.text);
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int unused) {
         }
      }
   }
}
