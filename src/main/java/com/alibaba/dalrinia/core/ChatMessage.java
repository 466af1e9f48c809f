/*
 * Defines three message variants, each an immutable value carrying its own payload: AppendFile
 * holds a ChatPromptFile, RemoveBlock holds a block id, and ReplaceText holds a block id and a
 * text. Every field is final and set once in the constructor. Equality, hashing and toString
 * depend only on those fields, so two instances built from equal data are interchangeable, for
 * example as map keys. To get a changed value, callers build a new instance through copy or
 * copy$default. The companion objects hold no state.
 */
package com.alibaba.dalrinia.core;

import unnamed.ChatPromptFile;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Base of the variants; it has no fields, so all data lives in the subclasses. Its constructors do
 * nothing, and the subclasses below reach it through super(0).
 */
public abstract class ChatMessage {
   @NonNull
   public static final ChatMessage.Companion companion = new ChatMessage.Companion(0);

   public ChatMessage() {
   }

   public ChatMessage(DefaultConstructorMarker marker) {
   }

   public ChatMessage(int ignored) {
   }

   public static final class AppendFile extends ChatMessage {
      @NonNull
      public static final ChatMessage.AppendFile.Companion companion = new ChatMessage.AppendFile.Companion(0);
      @NonNull
      public final ChatPromptFile file;

      public AppendFile(@NonNull ChatPromptFile file) {
         super(0);
         this.file = file;
      }

      // Keeps the current value for every parameter whose bit is set in mask.
      public static ChatMessage.AppendFile copy$default(ChatMessage.AppendFile self, ChatPromptFile file, int mask, Object marker) {
         // With mask 1 the result carries self.file and the file argument is ignored; with mask 0
         // it carries the argument. The marker parameter is never read.
         return self.copy((mask & 1) != 0 ? self.file : file);
      }

      @NonNull
      public final ChatPromptFile getFile() {
         return this.file;
      }

      @NonNull
      public final ChatPromptFile component1() {
         return this.file;
      }

      @NonNull
      public final ChatMessage.AppendFile copy(@NonNull ChatPromptFile file) {
         return new ChatMessage.AppendFile(file);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ChatMessage.AppendFile)) {
            return false;
         } else {
            ChatMessage.AppendFile that = (ChatMessage.AppendFile)other;
            // Intrinsics.areEqual compares with equals and treats two nulls as equal, so two
            // AppendFile objects holding different but equal files are equal.
            return Intrinsics.areEqual(this.file, that.file);
         }
      }

      @Override
      public int hashCode() {
         // Hashing only the file keeps hashCode consistent with equals.
         return this.file.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         return "AppendFile(file=" + this.file + ")";
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int ignored) {
         }
      }
   }

   public static final class RemoveBlock extends ChatMessage {
      @NonNull
      public static final ChatMessage.RemoveBlock.Companion companion = new ChatMessage.RemoveBlock.Companion(0);
      @NonNull
      public final String blockId;

      public RemoveBlock(@NonNull String blockId) {
         super(0);
         this.blockId = blockId;
      }

      // Keeps the current value for every parameter whose bit is set in mask.
      public static ChatMessage.RemoveBlock copy$default(ChatMessage.RemoveBlock self, String blockId, int mask, Object marker) {
         // Bit 1 of mask keeps self.blockId; otherwise the blockId argument is used.
         return self.copy((mask & 1) != 0 ? self.blockId : blockId);
      }

      @NonNull
      public final String getBlockId() {
         return this.blockId;
      }

      @NonNull
      public final String component1() {
         return this.blockId;
      }

      @NonNull
      public final ChatMessage.RemoveBlock copy(@NonNull String blockId) {
         return new ChatMessage.RemoveBlock(blockId);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ChatMessage.RemoveBlock)) {
            return false;
         } else {
            ChatMessage.RemoveBlock that = (ChatMessage.RemoveBlock)other;
            // Compares the string contents, not identity.
            return Intrinsics.areEqual(this.blockId, that.blockId);
         }
      }

      @Override
      public int hashCode() {
         return this.blockId.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         return "RemoveBlock(blockId=" + this.blockId + ")";
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int ignored) {
         }
      }
   }

   public static final class ReplaceText extends ChatMessage {
      @NonNull
      public static final ChatMessage.ReplaceText.Companion companion = new ChatMessage.ReplaceText.Companion(0);
      @NonNull
      public final String blockId;
      @NonNull
      public final String text;

      public ReplaceText(@NonNull String blockId, @NonNull String text) {
         super(0);
         this.blockId = blockId;
         this.text = text;
      }

      // Keeps the current value for every parameter whose bit is set in mask.
      public static ChatMessage.ReplaceText copy$default(ChatMessage.ReplaceText self, String blockId, String text, int mask, Object marker) {
         // Each parameter has its own bit: bit 1 keeps blockId and bit 2 keeps text. For example,
         // mask 2 gives copy(blockId argument, self.text), and mask 3 returns a copy equal to
         // self.
         return self.copy((mask & 1) != 0 ? self.blockId : blockId, (mask & 2) != 0 ? self.text : text);
      }

      @NonNull
      public final String getBlockId() {
         return this.blockId;
      }

      @NonNull
      public final String getText() {
         return this.text;
      }

      @NonNull
      public final String component1() {
         return this.blockId;
      }

      @NonNull
      public final String component2() {
         return this.text;
      }

      @NonNull
      public final ChatMessage.ReplaceText copy(@NonNull String blockId, @NonNull String text) {
         return new ChatMessage.ReplaceText(blockId, text);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ChatMessage.ReplaceText)) {
            return false;
         } else {
            ChatMessage.ReplaceText that = (ChatMessage.ReplaceText)other;
            // blockId is checked first; text is compared only when the ids match.
            if (!Intrinsics.areEqual(this.blockId, that.blockId)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.text, that.text);
            }
         }
      }

      @Override
      public int hashCode() {
         // The order of the fields matters. For blockId "a" and text "b" the hash is 97*31+98 =
         // 3105. With the values swapped it is 98*31+97 = 3135.
         return this.blockId.hashCode() * 31 + this.text.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         // Produces text such as ReplaceText(blockId=x, text=y).
         return (new StringBuilder()).append("ReplaceText(blockId=").append(this.blockId).append(", text=").append(this.text).append(")").toString();
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int ignored) {
         }
      }
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int ignored) {
      }
   }
}
