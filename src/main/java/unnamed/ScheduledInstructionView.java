/*
 * Mutable record for a scheduled instruction: a revision number, draft content and a readable text
 * form, with value-based equals, hashCode and toString. copy$default builds a copy, taking the
 * fields chosen by a bit mask from the source. Setters let every field change after construction.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledInstructionView {

   public long revision;
   @NonNull
   public ChatComposerDraftContent content;
   @NonNull
   public String readableText;
   @NonNull
   public static final Companion Companion = new Companion(0);

   public ScheduledInstructionView(long revision, ChatComposerDraftContent content, String readableText) {

      this.revision = revision;
      this.content = content;
      this.readableText = readableText;
   }

   /**
    * Bit 1 of mask takes revision from source, bit 2 takes content and bit 4 takes readableText.
    * For example, mask 3 keeps the source's revision and content but uses the passed text. marker
    * is never read.
    */
   public static ScheduledInstructionView copy$default(ScheduledInstructionView source, long revision, ChatComposerDraftContent content, String readableText, int mask, Object marker) {

      if ((mask & 1) != 0) {
         revision = source.revision;
      }

      if ((mask & 2) != 0) {
         content = source.content;
      }

      if ((mask & 4) != 0) {
         readableText = source.readableText;
      }

      return source.copy(revision, content, readableText);
   }

   public final long component1() {
      return this.revision;
   }

   @NonNull
   public final ChatComposerDraftContent component2() {
      return this.content;
   }

   @NonNull
   public final String component3() {
      return this.readableText;
   }

   @NonNull
   public final ScheduledInstructionView copy(long revision, @NonNull ChatComposerDraftContent content, @NonNull String readableText) {

      return new ScheduledInstructionView(revision, content, readableText);
   }

   /**
    * revision is compared first with a primitive !=, then content and readableText through
    * Intrinsics.areEqual; the first difference returns false.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ScheduledInstructionView)) {
         return false;
      } else {
         ScheduledInstructionView that = (ScheduledInstructionView) other;
         if (this.revision != that.revision) {
            return false;
         } else if (!Intrinsics.areEqual(this.content, that.content)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.readableText, that.readableText);
         }
      }
   }

   @NonNull
   public final ChatComposerDraftContent getContent() {
      return this.content;
   }

   @NonNull
   public final String getReadableText() {
      return this.readableText;
   }

   public final long getRevision() {
      return this.revision;
   }

   /**
    * The revision's Long.hashCode is multiplied by 31. HashCodes.combineHash is then given
    * content.segments, not content itself, together with that value and 31, and readableText's
    * hash is added last.
    */
   @Override
   public int hashCode() {
      int revisionHash = Long.hashCode(this.revision) * 31;
      int contentHash = HashCodes.combineHash(this.content.segments, revisionHash, 31);
      return this.readableText.hashCode() + contentHash;
   }

   public final void setContent(@NonNull ChatComposerDraftContent content) {
      this.content = content;
   }

   public final void setReadableText(@NonNull String readableText) {
      this.readableText = readableText;
   }

   public final void setRevision(long revision) {
      this.revision = revision;
   }

   @Override
   @NonNull
   public String toString() {
      StringBuilder builder = new StringBuilder("ScheduledInstructionView(revision=");
      // LongAppender.appendThen receives the revision, 10 and the next label, which keeps the
      // label order of the text as revision, content, readableText.
      LongAppender.appendThen(this.revision, 10, builder, ", content=");
      builder.append(this.content);
      builder.append(", readableText=");
      return StringBuilderTail.finish(builder, this.readableText, ')');
   }

   /**
    * The marker is ignored; this constructor simply delegates to the three-argument constructor.
    */
   public ScheduledInstructionView(long revision, ChatComposerDraftContent content, String readableText, DefaultConstructorMarker marker) {
      this(revision, content, readableText);
   }

   /**
    * Holds no state; all three constructors are empty.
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
