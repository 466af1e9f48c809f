/*
 * Represents the pieces of composer content: plain text, and labeled items that carry a local id
 * and a display label. TextSegment holds only text. ChatComposerLabeledSegment adds getLabel and
 * getLocalId and answers getText with the label. Its two concrete forms are ExpertCommandSegment
 * and ReferenceSegment, and the latter also carries a ChatResourceMentionKind. Each concrete
 * segment is an immutable value compared field by field, so two segments built from the same
 * values are equal and hash alike.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatResourceMentionKind;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class ChatComposerSegment {
   public ChatComposerSegment() {
   }

   /**
    * The marker argument is ignored; this only delegates to the no-argument constructor.
    */
   public ChatComposerSegment(final DefaultConstructorMarker marker) {
      this();
   }

   // Constructor used by the nested segment types.
   public ChatComposerSegment(int marker) {
   }

   /** The text the segment shows in the editor: a text segment's text, a label's label. */
   @NonNull
   public abstract String getText();

   /**
    * Plain text with no id or label.
    */
   public static final class TextSegment extends ChatComposerSegment {
      @NonNull
      public final String text;

      public TextSegment(@NonNull final String text) {
         super(0);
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
      public final TextSegment copy(@NonNull final String text) {
         return new TextSegment(text);
      }

      // Applies default arguments selected by the mask.
      public static TextSegment copy$default(TextSegment segment, String text, int mask, Object unused) {
         // Bit 1 keeps the current text, so a call with mask 1 returns an equal copy.
         if ((mask & 1) != 0) {
            text = segment.text;
         }

         return segment.copy(text);
      }

      @Override
      @NonNull
      public String toString() {
         return StringAppender.finish(new StringBuilder("Text(text="), this.text, ')');
      }

      @Override
      public int hashCode() {
         return this.text.hashCode();
      }

      @Override
      public boolean equals(@Nullable final Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof TextSegment)) {
            return false;
         } else {
            TextSegment segment = (TextSegment)other;
            // Text is compared by value, which matches hashCode using the text's own hash.
            return Equality.areEqual(this.text, segment.text);
         }
      }
   }

   /**
    * Base of the segments that show a label instead of free text; its getText returns getLabel, so
    * for the shown subclasses the displayed text and the label are the same string.
    */
   public abstract static class ChatComposerLabeledSegment extends ChatComposerSegment {
      public ChatComposerLabeledSegment() {
         super(0);
      }

      public ChatComposerLabeledSegment(final DefaultConstructorMarker marker) {
         this();
      }

      /**
       * The int argument is ignored; this and the marker constructor both end in super(0).
       */
      public ChatComposerLabeledSegment(int marker) {
         super(0);
      }

      @NonNull
      public abstract String getLabel();

      @NonNull
      public abstract String getLocalId();

      @NonNull
      @Override
      public String getText() {
         return getLabel();
      }
   }

   /**
    * Holds a local id and a label but no kind; ChatComposerReferenceSpan gives it the plugin icon.
    */
   public static final class ExpertCommandSegment extends ChatComposerLabeledSegment {
      @NonNull
      public final String localId;
      @NonNull
      public final String label;

      public ExpertCommandSegment(@NonNull final String localId, @NonNull final String label) {
         super(0);
         this.localId = localId;
         this.label = label;
      }

      @Override
      @NonNull
      public String getLocalId() {
         return this.localId;
      }

      @Override
      @NonNull
      public String getLabel() {
         return this.label;
      }

      @NonNull
      public final String component1() {
         return this.getLocalId();
      }

      @NonNull
      public final String component2() {
         return this.getLabel();
      }

      @NonNull
      public final ExpertCommandSegment copy(@NonNull final String localId, @NonNull final String label) {
         return new ExpertCommandSegment(localId, label);
      }

      // Applies default arguments selected by the mask.
      public static ExpertCommandSegment copy$default(ExpertCommandSegment segment, String localId, String label, int mask, Object unused) {
         // Bit 1 keeps the local id and bit 2 keeps the label; mask 3 keeps both and gives an
         // equal copy, while mask 2 replaces only the local id.
         if ((mask & 1) != 0) {
            localId = segment.getLocalId();
         }

         if ((mask & 2) != 0) {
            label = segment.getLabel();
         }

         return segment.copy(localId, label);
      }

      @Override
      @NonNull
      public String toString() {
         return StringAppender.finish(new StringBuilder("ExpertCommand(localId=").append(this.localId).append(", label="), this.label, ')');
      }

      @Override
      public int hashCode() {
         // Combines the two field hashes with multiplier 31: hashes 10 and 7 give 10 * 31 + 7 =
         // 317.
         return this.getLocalId().hashCode() * 31 + this.getLabel().hashCode();
      }

      @Override
      public boolean equals(@Nullable final Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ExpertCommandSegment)) {
            return false;
         } else {
            ExpertCommandSegment segment = (ExpertCommandSegment)other;
            // Local ids are compared first and labels only when the ids match; both must agree for
            // equality.
            if (!Equality.areEqual(this.getLocalId(), segment.getLocalId())) {
               return false;
            } else {
               return Equality.areEqual(this.getLabel(), segment.getLabel());
            }
         }
      }
   }

   /**
    * Adds a ChatResourceMentionKind to the id and label; ChatComposerReferenceSpan chooses its
    * icon from this kind.
    */
   public static final class ReferenceSegment extends ChatComposerLabeledSegment {
      @NonNull
      public final String localId;
      @NonNull
      public final ChatResourceMentionKind kind;
      @NonNull
      public final String label;

      public ReferenceSegment(@NonNull final String localId, @NonNull final ChatResourceMentionKind kind, @NonNull final String label) {
         super(0);
         this.localId = localId;
         this.kind = kind;
         this.label = label;
      }

      @Override
      @NonNull
      public String getLocalId() {
         return this.localId;
      }

      @NonNull
      public final ChatResourceMentionKind getKind() {
         return this.kind;
      }

      @Override
      @NonNull
      public String getLabel() {
         return this.label;
      }

      @NonNull
      public final String component1() {
         return this.getLocalId();
      }

      @NonNull
      public final ChatResourceMentionKind component2() {
         return this.kind;
      }

      @NonNull
      public final String component3() {
         return this.getLabel();
      }

      @NonNull
      public final ReferenceSegment copy(@NonNull final String localId, @NonNull final ChatResourceMentionKind kind, @NonNull final String label) {
         return new ReferenceSegment(localId, kind, label);
      }

      // Applies default arguments selected by the mask.
      public static ReferenceSegment copy$default(ReferenceSegment segment, String localId, ChatResourceMentionKind kind, String label, int mask, Object unused) {
         // Bits 1, 2 and 4 keep the local id, the kind and the label; mask 5 keeps the id and the
         // label and takes the passed kind.
         if ((mask & 1) != 0) {
            localId = segment.getLocalId();
         }

         if ((mask & 2) != 0) {
            kind = segment.kind;
         }

         if ((mask & 4) != 0) {
            label = segment.getLabel();
         }

         return segment.copy(localId, kind, label);
      }

      @Override
      @NonNull
      public String toString() {
         return StringAppender.finish(new StringBuilder("Reference(localId=").append(this.localId).append(", kind=").append(this.kind).append(", label="), this.label, ')');
      }

      @Override
      public int hashCode() {
         // Folds id, kind and label with multiplier 31 in that order: hashes 1, 2 and 3 give (1 *
         // 31 + 2) * 31 + 3 = 1026.
         return (this.getLocalId().hashCode() * 31 + this.kind.hashCode()) * 31 + this.getLabel().hashCode();
      }

      @Override
      public boolean equals(@Nullable final Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ReferenceSegment)) {
            return false;
         } else {
            ReferenceSegment segment = (ReferenceSegment)other;
            if (!Equality.areEqual(this.getLocalId(), segment.getLocalId())) {
               return false;
            } else if (this.kind != segment.kind) {
               return false;
            } else {
               return Equality.areEqual(this.getLabel(), segment.getLabel());
            }
         }
      }
   }
}
