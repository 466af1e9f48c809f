/*
 * Immutable request describing a chat to create: an optional draft title, a required initial
 * prompt, an optional mode, and attachment references for that prompt. Kotlin data-class style
 * members provide component accessors, copy, value-based equality, hashing and a readable string.
 * A synthetic constructor supplies an empty attachment list as the default. The string form is
 * labelled "ChatCreateRequest", not with the class name.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatCreateRequest2 {
   @Nullable
   public final String draftTitle;
   @NonNull
   public final PromptRequest initialPrompt;
   @NonNull
   public final List<ChatListeningAttachmentReference> initialPromptAttachments;
   @Nullable
   public final String mode;

   /**
    * Stores the given list reference as is, so later changes made to that list by the caller show
    * through this request.
    */
   public ChatCreateRequest2(
         @Nullable String draftTitle, @NonNull PromptRequest initialPrompt, @Nullable String mode, @NonNull List<ChatListeningAttachmentReference> initialPromptAttachments
   ) {
      super();
      this.draftTitle = draftTitle;
      this.initialPrompt = initialPrompt;
      this.mode = mode;
      this.initialPromptAttachments = initialPromptAttachments;
   }

   public ChatCreateRequest2(
         String draftTitle, PromptRequest initialPrompt, String mode, List initialPromptAttachments, int mask, DefaultConstructorMarker marker
   ) {
      // Only bit 8 of mask is tested. When it is set, EmptyList.INSTANCE replaces the attachments
      // argument; the other three arguments are always used as passed. marker is not read.
      this(draftTitle, initialPrompt, mode, (mask & 8) != 0 ? EmptyList.INSTANCE : initialPromptAttachments);
   }

   /**
    * Bits 1, 2, 4 and 8 map to draftTitle, initialPrompt, mode and attachments; each set bit takes
    * core's value instead of the argument. For example, mask 5 keeps core's title and mode and
    * uses the prompt and attachments passed in.
    */
   public static ChatCreateRequest2 copy$default(
         ChatCreateRequest2 core,
         String draftTitle,
         PromptRequest initialPrompt,
         String mode,
         List initialPromptAttachments,
         int mask,
         Object marker
   ) {
      if ((mask & 1) != 0) {
         draftTitle = core.draftTitle;
      }

      if ((mask & 2) != 0) {
         initialPrompt = core.initialPrompt;
      }

      if ((mask & 4) != 0) {
         mode = core.mode;
      }

      if ((mask & 8) != 0) {
         initialPromptAttachments = core.initialPromptAttachments;
      }

      return core.copy(draftTitle, initialPrompt, mode, initialPromptAttachments);
   }

   @Nullable
   public final String component1() {
      return this.draftTitle;
   }

   @NonNull
   public final PromptRequest component2() {
      return this.initialPrompt;
   }

   @Nullable
   public final String component3() {
      return this.mode;
   }

   @NonNull
   public final List<ChatListeningAttachmentReference> component4() {
      return this.initialPromptAttachments;
   }

   @NonNull
   public final ChatCreateRequest2 copy(
         @Nullable String draftTitle, @NonNull PromptRequest initialPrompt, @Nullable String mode, @NonNull List<ChatListeningAttachmentReference> initialPromptAttachments
   ) {
      return new ChatCreateRequest2(draftTitle, initialPrompt, mode, initialPromptAttachments);
   }

   /**
    * Compares all four fields in declaration order with Intrinsics.areEqual, which tolerates
    * nulls. The attachment lists are compared with List equality, so both the elements and their
    * order must match.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChatCreateRequest2)) {
         return false;
      } else if (!Intrinsics.areEqual(this.draftTitle, ((ChatCreateRequest2) other).draftTitle)) {
         return false;
      } else if (!Intrinsics.areEqual(this.initialPrompt, ((ChatCreateRequest2) other).initialPrompt)) {
         return false;
      } else if (!Intrinsics.areEqual(this.mode, ((ChatCreateRequest2) other).mode)) {
         return false;
      } else {
         return Intrinsics.areEqual(this.initialPromptAttachments, ((ChatCreateRequest2) other).initialPromptAttachments);
      }
   }

   @Nullable
   public final String getDraftTitle() {
      return this.draftTitle;
   }

   @NonNull
   public final PromptRequest getInitialPrompt() {
      return this.initialPrompt;
   }

   @NonNull
   public final List<ChatListeningAttachmentReference> getInitialPromptAttachments() {
      return this.initialPromptAttachments;
   }

   @Nullable
   public final String getMode() {
      return this.mode;
   }

   @Override
   public int hashCode() {
      // Folds the fields with multiplier 31, counting each null field as 0. For example, a null
      // title, a prompt hashing to 1, a null mode and an empty list (List hash 1) give ((0 * 31 +
      // 1) * 31 + 0) * 31 + 1 = 962.
      int result;
      if (this.draftTitle == null) {
         result = 0;
      } else {
         result = this.draftTitle.hashCode();
      }

      result = (result * 31 + this.initialPrompt.hashCode()) * 31;
      int modeHash = 0;
      if (this.mode != null) {
         modeHash = this.mode.hashCode();
      }

      result = (result + modeHash) * 31;
      return result + this.initialPromptAttachments.hashCode();
   }

   @NonNull
   @Override
   public String toString() {
      // Passes the built prefix, the list and the closing ')' to ToStringHelper.appendWithSuffix
      // to finish the string.
      return ToStringHelper.appendWithSuffix(new StringBuilder("ChatCreateRequest(draftTitle=").append(this.draftTitle)
            .append(", initialPrompt=").append(this.initialPrompt)
            .append(", mode=").append(this.mode)
            .append(", initialPromptAttachments="), this.initialPromptAttachments, ')');
   }
}
