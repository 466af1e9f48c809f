/*
 * Models a listening state as a set of nested subclasses. Idle and Stopped are stateless
 * singletons, and ListeningDetail carries a taskUuid string. Only ListeningDetail defines value
 * equality; Idle and Stopped fall back to identity, so they should be used through their INSTANCE
 * fields.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class ListeningState {
   @NonNull
   public static final ListeningState.Companion Companion = new ListeningState.Companion(0);

   public ListeningState() {
   }

   public ListeningState(DefaultConstructorMarker marker) {
      this();
   }

   public ListeningState(int marker) {
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int marker) {
      }
   }

   public static final class ListeningDetail extends ListeningState {
      @NonNull
      public static final ListeningState.ListeningDetail.Companion Companion = new ListeningState.ListeningDetail.Companion(0);
      @NonNull
      public final String taskUuid;

      /**
       * Rejects a null taskUuid through getClass(); an empty string is accepted.
       */
      public ListeningDetail(@NonNull String taskUuid) {
         super(0);
         taskUuid.getClass();
         this.taskUuid = taskUuid;
      }

      /**
       * If bit 0 of mask is set, the copy keeps detail.taskUuid and ignores the argument. For
       * example, copy$default(d, "x", 1, null) copies d's own taskUuid, while mask 0 gives
       * taskUuid "x".
       */
      public static ListeningState.ListeningDetail copy$default(ListeningState.ListeningDetail detail, String taskUuid, int mask, Object unused) {
         return detail.copy((mask & 1) != 0 ? detail.taskUuid : taskUuid);
      }

      @NonNull
      public final String component1() {
         return this.taskUuid;
      }

      @NonNull
      public final ListeningState.ListeningDetail copy(@NonNull String taskUuid) {
         taskUuid.getClass();
         return new ListeningState.ListeningDetail(taskUuid);
      }

      @NonNull
      public final String getTaskUuid() {
         return this.taskUuid;
      }

      /**
       * Two details are equal when their taskUuid strings have equal content, even if they are
       * different objects. hashCode uses the string's hash, so equal details hash alike.
       */
      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ListeningState.ListeningDetail)) {
            return false;
         } else {
            ListeningState.ListeningDetail detail = (ListeningState.ListeningDetail)other;
            return Intrinsics.areEqual(this.taskUuid, detail.taskUuid);
         }
      }

      @Override
      public int hashCode() {
         return this.taskUuid.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         return StringAppender.appendAndBuild(new StringBuilder("ListeningDetail(taskUuid="), this.taskUuid, ')');
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
            this();
         }

         public Companion(int marker) {
         }
      }
   }

   /**
    * Has no fields and no equals override, so a newly constructed Idle is not equal to INSTANCE.
    */
   public static final class Idle extends ListeningState {
      @NonNull
      public static final ListeningState.Idle INSTANCE = new ListeningState.Idle(0);

      public Idle() {
         super(0);
      }

      public Idle(int marker) {
         super(0);
      }
   }

   /**
    * Follows the same identity rule as Idle: compare against INSTANCE.
    */
   public static final class Stopped extends ListeningState {
      @NonNull
      public static final ListeningState.Stopped INSTANCE = new ListeningState.Stopped(0);

      public Stopped() {
         super(0);
      }

      public Stopped(int marker) {
         super(0);
      }
   }
}
