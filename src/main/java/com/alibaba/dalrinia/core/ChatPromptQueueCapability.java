/*
 * Models a prompt-queue capability as one of two variants: the stateless Disabled singleton, or
 * Enabled carrying a single canEdit flag that decides equality, hashing and its text form.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class ChatPromptQueueCapability {
   @NonNull
   public static final Companion Companion = new Companion(0);

   public ChatPromptQueueCapability() {
   }

   public ChatPromptQueueCapability(DefaultConstructorMarker marker) {
   }

   public ChatPromptQueueCapability(int i) {
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int i) {
      }
   }

   /**
    * Has no state, so the shared INSTANCE can stand for every disabled value.
    */
   public static final class Disabled extends ChatPromptQueueCapability {
      @NonNull
      public static final Disabled INSTANCE = new Disabled(0);

      public Disabled() {
         super(0);
      }

      public Disabled(int i) {
         super(0);
      }
   }

   public static final class Enabled extends ChatPromptQueueCapability {
      @NonNull
      public static final Enabled.Companion Companion = new Enabled.Companion(0);
      public final boolean canEdit;

      public Enabled(boolean canEdit) {
         super(0);
         this.canEdit = canEdit;
      }

      /**
       * Bit 0 of mask selects the original's flag. For example, mask 1 returns a copy with the
       * original canEdit, while mask 0 uses the canEdit argument.
       */
      public static Enabled copy$default(Enabled original, boolean canEdit, int mask, Object unused) {
         boolean value = (mask & 1) != 0 ? original.canEdit : canEdit;
         return new Enabled(value);
      }

      public final boolean component1() {
         return this.canEdit;
      }

      @NonNull
      public final Enabled copy(boolean canEdit) {
         return new Enabled(canEdit);
      }

      public final boolean getCanEdit() {
         return this.canEdit;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         // After the identity shortcut, two Enabled values are equal exactly when their canEdit
         // flags match.
         if (this != other) {
            if (!(other instanceof Enabled)) {
               return false;
            }

            Enabled var2 = (Enabled)other;
            if (this.canEdit != var2.canEdit) {
               return false;
            }
         }

         return true;
      }

      @Override
      public int hashCode() {
         // Depends only on canEdit, so it is consistent with equals.
         return Boolean.hashCode(this.canEdit);
      }

      @Override
      @NonNull
      public String toString() {
         return "Enabled(canEdit=" + this.canEdit + ')';
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int i) {
         }
      }
   }
}
