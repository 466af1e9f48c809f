/*
 * Describes where a picker result goes: either a chat, identified by a ChatEvent2 value, or a
 * scheduled item identified by two long ids. Both implementations are immutable value types whose
 * equals, hashCode, toString and copy are built from their fields alone, so two instances with
 * equal fields compare equal and hash alike.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import com.alibaba.dalrinia.core.ChatEvent2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public interface PickerDestination {
   public static final class ChatDestination implements PickerDestination {
      @NonNull
      public final ChatEvent2 context;

      public ChatDestination(@NonNull ChatEvent2 context) {
         super();
         this.context = context;
      }

      /**
       * Bit 1 of mask keeps the source's context; otherwise the given context is used.
       */
      public static ChatDestination copy$default(ChatDestination source, ChatEvent2 context, int mask, Object marker) {
         if ((mask & 1) != 0) {
            context = source.context;
         }

         return source.copy(context);
      }

      @NonNull
      public final ChatEvent2 component1() {
         return this.context;
      }

      @NonNull
      public final ChatDestination copy(@NonNull ChatEvent2 context) {
         return new ChatDestination(context);
      }

      @NonNull
      public final ChatEvent2 getContext() {
         return this.context;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ChatDestination)) {
            return false;
         } else {
            ChatDestination that = (ChatDestination)other;
            // Equality depends only on the context, through Intrinsics.areEqual, which also treats
            // two nulls as equal.
            if (!Intrinsics.areEqual(this.context, that.context)) {
               return false;
            } else {
               return true;
            }
         }
      }

      @Override
      public int hashCode() {
         return this.context.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         ChatEvent2 value = this.context;
         // Prints in the form Chat(context=...), using the context's own toString.
         return "Chat(context=" + value + ")";
      }
   }

   public static final class ScheduledDestination implements PickerDestination {
      public final long draftId;
      public final long selectionId;

      public ScheduledDestination(long draftId, long selectionId) {
         super();
         this.draftId = draftId;
         this.selectionId = selectionId;
      }

      /**
       * Each mask bit keeps the source's field: mask 2 keeps selectionId and takes the new
       * draftId, and mask 3 returns an equal copy.
       */
      public static ScheduledDestination copy$default(ScheduledDestination source, long draftId, long selectionId, int mask, Object marker) {
         if ((mask & 1) != 0) {
            draftId = source.draftId;
         }

         if ((mask & 2) != 0) {
            selectionId = source.selectionId;
         }

         return source.copy(draftId, selectionId);
      }

      public final long component1() {
         return this.draftId;
      }

      public final long component2() {
         return this.selectionId;
      }

      @NonNull
      public final ScheduledDestination copy(long draftId, long selectionId) {
         return new ScheduledDestination(draftId, selectionId);
      }

      public final long getDraftId() {
         return this.draftId;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ScheduledDestination)) {
            return false;
         } else {
            ScheduledDestination that = (ScheduledDestination)other;
            // Both ids must match; draftId is compared first.
            if (this.draftId != that.draftId) {
               return false;
            } else if (this.selectionId != that.selectionId) {
               return false;
            } else {
               return true;
            }
         }
      }

      public final long getSelectionId() {
         return this.selectionId;
      }

      @Override
      public int hashCode() {
         // Example: draftId 1 and selectionId 2 give 1 * 31 + 2 = 33.
         return Long.hashCode(this.draftId) * 31 + Long.hashCode(this.selectionId);
      }

      @Override
      @NonNull
      public String toString() {
         long draftValue = this.draftId;
         // Prints in the form Scheduled(draftId=1, selectionId=2).
         return "Scheduled(draftId=" + draftValue + ", selectionId=" + this.selectionId + ")";
      }

      /**
       * The marker is ignored; this overload only delegates to the two-argument constructor.
       */
      public ScheduledDestination(long draftId, long selectionId, DefaultConstructorMarker marker) {
         this(draftId, selectionId);
      }
   }
}
