/*
 * Immutable value holding one markdown list entry for chat: nesting depth, text, an optional
 * authored number, an optional task check state and the nested blocks. equals and hashCode use all
 * five fields, and toString prints them. copy and copy$default build a changed instance, where a
 * bit mask chooses which values are taken from the original.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownBlock;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMarkdownListItem {
   @NonNull
   public final List<ChatMarkdownBlock> blocks;
   /**
    * May be null. equals treats two nulls as equal, and hashCode counts null as 0.
    */
   @Nullable
   public final Integer authoredNumber;
   public final int depth;
   @NonNull
   public final String text;
   /**
    * May be null. It is handled like authoredNumber in equals and hashCode.
    */
   @Nullable
   public final Boolean taskChecked;

   public ChatMarkdownListItem(int depth, @NonNull String text, @Nullable Integer authoredNumber, @Nullable Boolean taskChecked, @NonNull List<? extends ChatMarkdownBlock> blocks) {
      super();
      this.depth = depth;
      this.text = text;
      this.authoredNumber = authoredNumber;
      this.taskChecked = taskChecked;
      // The given list reference is stored as is, and the unchecked cast lets a list of any
      // ChatMarkdownBlock subtype be kept under the field's type.
      this.blocks = (List<ChatMarkdownBlock>) blocks;
   }

   public ChatMarkdownListItem(int depth, String text, Integer authoredNumber, Boolean taskChecked, List blocks, int mask, DefaultConstructorMarker marker) {
      // Bit 16 of mask replaces blocks with the empty list, so callers can leave blocks out; the
      // marker argument is not read.
      this(depth, text, authoredNumber, taskChecked, (mask & 16) != 0 ? EmptyList.INSTANCE : blocks);
   }

   public final int getDepth() {
      return this.depth;
   }

   @NonNull
   public final String getText() {
      return this.text;
   }

   @Nullable
   public final Integer getAuthoredNumber() {
      return this.authoredNumber;
   }

   @Nullable
   public final Boolean getTaskChecked() {
      return this.taskChecked;
   }

   @NonNull
   public final List<ChatMarkdownBlock> getBlocks() {
      return this.blocks;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Fields are compared in the order depth, text, authoredNumber, taskChecked, blocks, and the
      // method returns at the first mismatch. Intrinsics.areEqual counts two nulls as equal.
      if (this == other) {
         return true;
      }
      if (!(other instanceof ChatMarkdownListItem)) {
         return false;
      }
      ChatMarkdownListItem that = (ChatMarkdownListItem) other;
      if (this.depth != that.depth) {
         return false;
      }
      if (!Intrinsics.areEqual(this.text, that.text)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.authoredNumber, that.authoredNumber)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.taskChecked, that.taskChecked)) {
         return false;
      }
      return Intrinsics.areEqual(this.blocks, that.blocks);
   }

   @Override
   public int hashCode() {
      // Folds the fields in the same order as equals with multiplier 31, so equal items hash
      // equally; a null number or check state contributes 0.
      int result = Integer.hashCode(this.depth);
      result = HashCombiner.combine(this.text, result * 31, 31);
      Integer number = this.authoredNumber;
      int checkedHash = 0;
      int numberHash;
      if (number == null) {
         numberHash = 0;
      } else {
         numberHash = number.hashCode();
      }

      numberHash = (result + numberHash) * 31;
      Boolean checked = this.taskChecked;
      if (checked != null) {
         checkedHash = checked.hashCode();
      }

      return (numberHash + checkedHash) * 31 + this.blocks.hashCode();
   }

   @Override
   @NonNull
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ChatMarkdownListItem(depth=");
      builder.append(this.depth);
      builder.append(", text=");
      builder.append(this.text);
      builder.append(", authoredNumber=");
      builder.append(this.authoredNumber);
      builder.append(", taskChecked=");
      builder.append(this.taskChecked);
      builder.append(", blocks=");
      return ToStringHelper3.appendAndClose(builder, this.blocks, ')');
   }

   /**
    * Each set mask bit keeps the original's value for one argument: 1 depth, 2 text, 4
    * authoredNumber, 8 taskChecked, 16 blocks. For example, mask 6 keeps text and authoredNumber
    * and takes depth, taskChecked and blocks from the arguments. The marker is not read.
    */
   public static ChatMarkdownListItem copy$default(ChatMarkdownListItem item, int depth, String text, Integer authoredNumber, Boolean taskChecked, List blocks, int mask, Object marker) {
      if ((mask & 1) != 0) {
         depth = item.depth;
      }

      if ((mask & 2) != 0) {
         text = item.text;
      }

      if ((mask & 4) != 0) {
         authoredNumber = item.authoredNumber;
      }

      if ((mask & 8) != 0) {
         taskChecked = item.taskChecked;
      }

      if ((mask & 16) != 0) {
         blocks = item.blocks;
      }

      return item.copy(depth, text, authoredNumber, taskChecked, blocks);
   }

   @NonNull
   public final ChatMarkdownListItem copy(int depth, @NonNull String text, @Nullable Integer authoredNumber, @Nullable Boolean taskChecked, @NonNull List<? extends ChatMarkdownBlock> blocks) {
      // Always builds a new instance and leaves the receiver unchanged.
      return new ChatMarkdownListItem(depth, text, authoredNumber, taskChecked, blocks);
   }

   /**
    * These getters ending in Value return the same fields as the plain getters above.
    */
   @Nullable
   public final Integer getAuthoredNumberValue() {
      return this.authoredNumber;
   }

   @NonNull
   public final List<ChatMarkdownBlock> getBlocksValue() {
      return this.blocks;
   }

   public final int getDepthValue() {
      return this.depth;
   }

   @Nullable
   public final Boolean getTaskCheckedValue() {
      return this.taskChecked;
   }

   @NonNull
   public final String getTextValue() {
      return this.text;
   }
}
