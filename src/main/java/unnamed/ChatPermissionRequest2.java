/*
 * Holds a permission request as a mutable record: an optional tool action, item and tool-call ids,
 * a title, a list of options, a phase and a revision number. Every field is public and has a
 * setter, so instances are changed in place, while copy and copy$default build new instances with
 * some fields replaced. equals, hashCode and toString cover all seven fields in declaration order,
 * which is also the componentN order. Because hashCode reads mutable fields, an instance's hash
 * changes whenever any setter runs.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ToolAction;
import com.alibaba.dalrinia.core.PermissionState;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatPermissionRequest2 {
   @Nullable
   public ToolAction content;
   @NonNull
   public String itemId;
   @NonNull
   public String toolCallId;
   @NonNull
   public String title;
   @NonNull
   public List<ChatPermissionOption> options;
   @NonNull
   public PermissionState phase;
   /**
    * Plain long compared by value in equals; two requests that differ only in this revision are
    * unequal.
    */
   public long decisionRevision;
   @NonNull
   public static final ChatPermissionRequest2.Companion Companion = new ChatPermissionRequest2.Companion(0);

   /**
    * Each set bit in mask discards the passed argument and takes the value from source instead: 1
    * content, 2 itemId, 4 toolCallId, 8 title, 16 options, 32 phase, 64 decisionRevision. For
    * example mask 96 (32 + 64) keeps source's phase and revision and uses the other five arguments
    * as passed.
    */
   public static ChatPermissionRequest2 copy$default(ChatPermissionRequest2 source, ToolAction content, String itemId, String toolCallId, String title, List options, PermissionState phase, long decisionRevision, int mask, Object marker) {
      if ((mask & 1) != 0) {
         content = source.content;
      }

      if ((mask & 2) != 0) {
         itemId = source.itemId;
      }

      if ((mask & 4) != 0) {
         toolCallId = source.toolCallId;
      }

      if ((mask & 8) != 0) {
         title = source.title;
      }

      if ((mask & 16) != 0) {
         options = source.options;
      }

      if ((mask & 32) != 0) {
         phase = source.phase;
      }

      if ((mask & 64) != 0) {
         decisionRevision = source.decisionRevision;
      }

      return source.copy(content, itemId, toolCallId, title, options, phase, decisionRevision);
   }

   @Nullable
   public final ToolAction getContent() {
      return this.content;
   }

   @NonNull
   public final String getItemId() {
      return this.itemId;
   }

   @NonNull
   public final String getToolCallId() {
      return this.toolCallId;
   }

   @NonNull
   public final String getTitle() {
      return this.title;
   }

   @NonNull
   public final List<ChatPermissionOption> getOptions() {
      return this.options;
   }

   @NonNull
   public final PermissionState getPhase() {
      return this.phase;
   }

   public final long getDecisionRevision() {
      return this.decisionRevision;
   }

   /**
    * Stores each argument as given; the options list is kept by reference, so later changes to the
    * caller's list show through this object.
    */
   public ChatPermissionRequest2(@Nullable ToolAction content, @NonNull String itemId, @NonNull String toolCallId, @NonNull String title, @NonNull List<ChatPermissionOption> options, @NonNull PermissionState phase, long decisionRevision) {
      this.content = content;
      this.itemId = itemId;
      this.toolCallId = toolCallId;
      this.title = title;
      this.options = options;
      this.phase = phase;
      this.decisionRevision = decisionRevision;
   }

   /**
    * Delegates to the primary constructor; the marker argument is not read.
    */
   public ChatPermissionRequest2(ToolAction content, String itemId, String toolCallId, String title, List options, PermissionState phase, long decisionRevision, DefaultConstructorMarker marker) {
      this(content, itemId, toolCallId, title, options, phase, decisionRevision);
   }

   /**
    * component1 to component7 return the fields in constructor order, content first and
    * decisionRevision last.
    */
   @Nullable
   public final ToolAction component1() {
      return this.content;
   }

   @NonNull
   public final String component2() {
      return this.itemId;
   }

   @NonNull
   public final String component3() {
      return this.toolCallId;
   }

   @NonNull
   public final String component4() {
      return this.title;
   }

   @NonNull
   public final List<ChatPermissionOption> component5() {
      return this.options;
   }

   @NonNull
   public final PermissionState component6() {
      return this.phase;
   }

   public final long component7() {
      return this.decisionRevision;
   }

   /**
    * Builds a fresh instance from the arguments alone; nothing is read from this, so a partial
    * copy goes through copy$default.
    */
   @NonNull
   public final ChatPermissionRequest2 copy(@Nullable ToolAction content, @NonNull String itemId, @NonNull String toolCallId, @NonNull String title, @NonNull List<ChatPermissionOption> options, @NonNull PermissionState phase, long decisionRevision) {
      return new ChatPermissionRequest2(content, itemId, toolCallId, title, options, phase, decisionRevision);
   }

   @Override
   public boolean equals(@Nullable Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof ChatPermissionRequest2)) {
         return false;
      } else {
         ChatPermissionRequest2 other = (ChatPermissionRequest2)obj;
         // Fields are checked in declaration order and the first mismatch returns false;
         // Intrinsics.areEqual treats two null contents as equal.
         if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
         } else if (!Intrinsics.areEqual(this.itemId, other.itemId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.toolCallId, other.toolCallId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.options, other.options)) {
            return false;
         } else if (!Intrinsics.areEqual(this.phase, other.phase)) {
            return false;
         } else {
            return this.decisionRevision == other.decisionRevision;
         }
      }
   }

   @Override
   @NonNull
   public String toString() {
      // The printed label is ChatPermissionRequest, without the trailing 2 of the class name.
      StringBuilder builder = new StringBuilder("ChatPermissionRequest(content=").append(this.content).append(", itemId=")
              .append(this.itemId).append(", toolCallId=").append(this.toolCallId).append(", title=").append(this.title)
              .append(", options=").append(this.options).append(", phase=").append(this.phase)
              .append(", decisionRevision=");
      return LongAppender.appendWithSuffix(this.decisionRevision, 10, builder, ')');
   }

   @Override
   public int hashCode() {
      ToolAction content = this.content;
      // A null content contributes 0; the running hash is multiplied by 31 before each next field
      // is folded in by HashCombiner.
      int hash = (content == null ? 0 : content.hashCode()) * 31;
      hash = HashCombiner.combine(this.itemId, hash, 31);
      hash = HashCombiner.combine(this.toolCallId, hash, 31);
      hash = HashCombiner.combine(this.title, hash, 31);
      hash = HashCombiner.combine(this.options, hash, 31);
      // phase is added and the sum multiplied by 31; the revision's Long.hashCode, the low 32 bits
      // XOR the high 32 bits, is added last without a multiply, so for example revision 5 adds 5.
      hash = (this.phase.hashCode() + hash) * 31;
      return Long.hashCode(this.decisionRevision) + hash;
   }

   /**
    * Setters replace fields in place; since equals and hashCode read every field, changing one
    * while the instance sits in a hash-based set or as a map key leaves it under its old hash.
    */
   public final void setContent(@Nullable ToolAction content) {
      this.content = content;
   }

   public final void setItemId(@NonNull String itemId) {
      this.itemId = itemId;
   }

   public final void setToolCallId(@NonNull String toolCallId) {
      this.toolCallId = toolCallId;
   }

   public final void setTitle(@NonNull String title) {
      this.title = title;
   }

   public final void setOptions(@NonNull List<ChatPermissionOption> options) {
      this.options = options;
   }

   public final void setPhase(@NonNull PermissionState phase) {
      this.phase = phase;
   }

   public final void setDecisionRevision(long decisionRevision) {
      this.decisionRevision = decisionRevision;
   }

   /**
    * Companion has no members, and its three constructors take no action.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int i) {
      }
   }
}
