/*
 * Mutable value holder that pairs a required ChatComposerDraftInsertionStatus with an optional
 * UInt caret offset, and gives it Kotlin data-class style copy, equals, hashCode and toString. The
 * constructor, setStatus and copy each call getClass on the status, which throws on null, while
 * the caret offset may be null. Equality and hashing use both fields, so changing either one
 * through a setter also changes the hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatComposerDraftInsertionStatus;

import kotlin.UInt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatComposerDraftInsertionOutcome {
   @NonNull
   public static final Companion Companion = new Companion(0);
   @NonNull
   public ChatComposerDraftInsertionStatus status;
   @Nullable
   public UInt caretOffset;

   public ChatComposerDraftInsertionOutcome(ChatComposerDraftInsertionStatus status, UInt caretOffset) {
      status.getClass();
      this.status = status;
      this.caretOffset = caretOffset;
   }

   @NonNull
   public final ChatComposerDraftInsertionStatus getStatus() {
      return this.status;
   }

   public final void setStatus(@NonNull ChatComposerDraftInsertionStatus status) {
      status.getClass();
      this.status = status;
   }

   @Nullable
   public final UInt getCaretOffset() {
      return this.caretOffset;
   }

   public final void setCaretOffset(@Nullable UInt caretOffset) {
      this.caretOffset = caretOffset;
   }

   /**
    * The marker argument is ignored; this only delegates to the two-argument constructor.
    */
   public ChatComposerDraftInsertionOutcome(ChatComposerDraftInsertionStatus status, UInt caretOffset, DefaultConstructorMarker marker) {
      this(status, caretOffset);
   }

   /**
    * Returns the same field as getStatus.
    */
   @NonNull
   public final ChatComposerDraftInsertionStatus getStatusValue() {
      return this.status;
   }

   /**
    * Returns the same field as getCaretOffset.
    */
   @Nullable
   public final UInt getCaretOffsetValue() {
      return this.caretOffset;
   }

   @NonNull
   public final ChatComposerDraftInsertionOutcome copy(@NonNull ChatComposerDraftInsertionStatus status, @Nullable UInt caretOffset) {
      status.getClass();
      return new ChatComposerDraftInsertionOutcome(status, caretOffset);
   }

   // Each bit set in mask keeps the outcome's own value for that argument.
   public static ChatComposerDraftInsertionOutcome copy$default(ChatComposerDraftInsertionOutcome outcome, ChatComposerDraftInsertionStatus status, UInt caretOffset, int mask, Object marker) {
      // Example: mask 2 keeps caretOffset from outcome and takes status from the argument, and
      // mask 3 copies both from outcome.
      if ((mask & 1) != 0) {
         status = outcome.status;
      }

      if ((mask & 2) != 0) {
         caretOffset = outcome.caretOffset;
      }

      // Goes through copy, so a null status passed with bit 1 clear still throws there.
      return outcome.copy(status, caretOffset);
   }

   @Override
   @NonNull
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder = builder.append("ChatComposerDraftInsertionOutcome(status=");
      ChatComposerDraftInsertionStatus currentStatus = this.status;
      builder = builder.append(currentStatus).append(", caretOffset=");
      UInt offset = this.caretOffset;
      return builder.append(offset).append(')').toString();
   }

   @Override
   public int hashCode() {
      // Example: a status hash of 5 and a null offset give 5 * 31 + 0 = 155.
      int statusHash = this.status.hashCode();
      int result = statusHash * 31;
      UInt offset = this.caretOffset;
      int offsetHash = offset == null ? 0 : offset.hashCode();
      return result + offsetHash;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChatComposerDraftInsertionOutcome)) {
         return false;
      } else {
         ChatComposerDraftInsertionOutcome outcome = (ChatComposerDraftInsertionOutcome)other;
         // Status is compared by reference, so only the identical status object matches.
         if (this.status != outcome.status) {
            return false;
         } else {
            return Objects2.areEqual(this.caretOffset, outcome.caretOffset);
         }
      }
   }

   /**
    * Empty companion whose constructors differ only in their ignored arguments.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int unused) {
      }
   }
}
