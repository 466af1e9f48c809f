/*
 * Holds a URL together with the start and end offsets it covers, all public and mutable. Value
 * semantics come from equals and hashCode over all three fields, while copy and
 * copyWithDefaults$default build new instances rather than changing this one. getStartOffset,
 * getEndOffset and getLinkUrl return the same fields as getSourceStart, getSourceEnd and getUrl.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

final public class ChatUserTextLink {

   /**
    * Nothing ties sourceStart to sourceEnd; the constructor and setters accept any pair, including
    * a start greater than the end.
    */
   public long sourceStart;
   public long sourceEnd;
   @NonNull
   public String url;
   @NonNull
   public static final Companion Companion = new Companion(0);

   public ChatUserTextLink(long sourceStart, long sourceEnd, @NonNull String url) {
      this.sourceStart = sourceStart;
      this.sourceEnd = sourceEnd;
      this.url = url;
   }

   /**
    * The extra marker argument is ignored and only separates this signature from the
    * three-argument constructor; both build the same object.
    */
   public ChatUserTextLink(long sourceStart, long sourceEnd, String url, DefaultConstructorMarker marker) {
      this(sourceStart, sourceEnd, url);
   }

   public final long getSourceStart() {
      return this.sourceStart;
   }

   public final long getSourceEnd() {
      return this.sourceEnd;
   }

   @NonNull
   public final String getUrl() {
      return this.url;
   }

   @NonNull
   public final ChatUserTextLink copy(long sourceStart, long sourceEnd, @NonNull String url) {
      return new ChatUserTextLink(sourceStart, sourceEnd, url);
   }


   /**
    * Two links are equal only when both offsets match exactly and the URLs match through
    * ObjectChecks.areEqual; the identity check returns early for self-comparison.
    */
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChatUserTextLink)) {
         return false;
      } else {
         ChatUserTextLink link = (ChatUserTextLink)other;
         if (this.sourceStart != link.sourceStart) {
            return false;
         } else if (this.sourceEnd != link.sourceEnd) {
            return false;
         } else {
            return ObjectChecks.areEqual(this.url, link.url);
         }
      }
   }

   public final long getEndOffset() {
      return this.sourceEnd;
   }

   public final long getStartOffset() {
      return this.sourceStart;
   }

   @NonNull
   public final String getLinkUrl() {
      return this.url;
   }


   /**
    * Built from the same three fields that equals compares. A setter changes the hash, so a link
    * should not be mutated while it is a key in a hash-based map or a member of a hash-based set.
    */
   public int hashCode() {
      int hash = Long.hashCode(this.sourceStart) * 31;
      int combined = HashCodeUtil.combine(this.sourceEnd, hash, 31);
      return this.url.hashCode() + combined;
   }

   public final void setSourceEnd(long sourceEnd) {
      this.sourceEnd = sourceEnd;
   }

   public final void setSourceStart(long sourceStart) {
      this.sourceStart = sourceStart;
   }

   public final void setUrl(@NonNull String url) {
      this.url = url;
   }


   @NonNull
   public String toString() {
      // Lists the three fields in declaration order after the class name and ends with a closing
      // parenthesis.
      StringBuilder builder = new StringBuilder("ChatUserTextLink(sourceStart=");
      NumberAppender.append(this.sourceStart, 10, builder, ", sourceEnd=");
      NumberAppender.append(this.sourceEnd, 10, builder, ", url=");
      return builder.append(this.url).append(')').toString();
   }

   // copy with the fields whose bit is set in mask taken from the source instance
   public static ChatUserTextLink copyWithDefaults$default(ChatUserTextLink source, long sourceStart, long sourceEnd, String url, int mask, Object unused) {
      // Each set bit replaces one argument with the source's field: bit 1 sourceStart, bit 2
      // sourceEnd, bit 4 url. For mask 5, start and url come from source and only the sourceEnd
      // argument is used; mask 0 uses all three arguments.
      if ((mask & 1) != 0) {
         sourceStart = source.sourceStart;
      }

      if ((mask & 2) != 0) {
         sourceEnd = source.sourceEnd;
      }

      if ((mask & 4) != 0) {
         url = source.url;
      }

      // The result is a new instance, and source is left unchanged.
      return source.copy(sourceStart, sourceEnd, url);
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
