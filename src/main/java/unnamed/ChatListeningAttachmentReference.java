/*
 * Immutable value holder for an attachment reference, with a required task UUID plus an optional
 * display name, cover and unsigned byte count. It gives Kotlin data-class style copying, equality,
 * hashing and string form. The second group of accessors returns the same fields as the first, and
 * toAttachmentInfo projects the reference onto a ChatListeningPresentation.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatListeningAttachmentReference {
   @NonNull
   public final String taskUuid;
   @Nullable
   public final String displayName;
   @Nullable
   public final String cover;
   @Nullable
   public final ULong byteCount;

   public ChatListeningAttachmentReference(String taskUuid, String displayName, String cover, ULong byteCount) {
      super();
      this.taskUuid = taskUuid;
      this.displayName = displayName;
      this.cover = cover;
      this.byteCount = byteCount;
   }

   @NonNull
   public final String getTaskUuid() {
      return this.taskUuid;
   }

   @Nullable
   public final String getDisplayName() {
      return this.displayName;
   }

   @Nullable
   public final String getCover() {
      return this.cover;
   }

   @Nullable
   public final ULong getByteCount() {
      return this.byteCount;
   }

   @NonNull
   public final ChatListeningAttachmentReference copy(@NonNull String taskUuid, @Nullable String displayName, @Nullable String cover, @Nullable ULong byteCount) {
      return new ChatListeningAttachmentReference(taskUuid, displayName, cover, byteCount);
   }

   /**
    * Each set bit in mask takes that field from original instead of the argument: 1 taskUuid, 2
    * displayName, 4 cover, 8 byteCount; marker is ignored. For example, mask 13 keeps taskUuid,
    * cover and byteCount and uses the passed displayName.
    */
   public static ChatListeningAttachmentReference copy$default(ChatListeningAttachmentReference original, String taskUuid, String displayName, String cover, ULong byteCount, int mask, Object marker) {
      if ((mask & 1) != 0) {
         taskUuid = original.taskUuid;
      }

      if ((mask & 2) != 0) {
         displayName = original.displayName;
      }

      if ((mask & 4) != 0) {
         cover = original.cover;
      }

      if ((mask & 8) != 0) {
         byteCount = original.byteCount;
      }

      return original.copy(taskUuid, displayName, cover, byteCount);
   }

   @NonNull
   public String toString() {
      return "ChatListeningAttachmentReference(taskUuid=" + this.taskUuid + ", displayName=" + this.displayName + ", cover=" + this.cover + ", byteCount=" + this.byteCount + ')';
   }

   /**
    * Folds the four field hashes in declaration order with multiplier 31, using 0 for each null
    * optional field; taskUuid must be non-null here. For example, with all three optionals null
    * the result is taskUuid.hashCode() * 29791.
    */
   public int hashCode() {
      int taskUuidHash = this.taskUuid.hashCode();
      String displayName = this.displayName;
      int byteCountHash = 0;
      int displayNameHash = displayName == null ? 0 : displayName.hashCode();
      String cover = this.cover;
      int coverHash = cover == null ? 0 : cover.hashCode();
      ULong byteCount = this.byteCount;
      if (byteCount != null) {
         byteCountHash = byteCount.hashCode();
      }

      return (((taskUuidHash * 31 + displayNameHash) * 31 + coverHash) * 31 + byteCountHash);
   }

   /**
    * Matches only another ChatListeningAttachmentReference whose four fields each compare equal
    * through ObjectEquality.areEqual, checked in declaration order and stopping at the first
    * difference.
    */
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChatListeningAttachmentReference)) {
         return false;
      } else {
         ChatListeningAttachmentReference that = (ChatListeningAttachmentReference)other;
         if (!ObjectEquality.areEqual(this.taskUuid, that.taskUuid)) {
            return false;
         } else if (!ObjectEquality.areEqual(this.displayName, that.displayName)) {
            return false;
         } else if (!ObjectEquality.areEqual(this.cover, that.cover)) {
            return false;
         } else {
            return ObjectEquality.areEqual(this.byteCount, that.byteCount);
         }
      }
   }

   /**
    * Returns the same field as getTaskUuid; the next three accessors likewise mirror the getters
    * above.
    */
   @NonNull
   public final String getTaskUuidValue() {
      return this.taskUuid;
   }

   @Nullable
   public final String getDisplayLabel() {
      return this.displayName;
   }

   @Nullable
   public final String getCoverPath() {
      return this.cover;
   }

   @Nullable
   public final ULong getByteCountUnsigned() {
      return this.byteCount;
   }

   /**
    * Carries over taskUuid, displayName and cover only; byteCount has no place in the
    * presentation.
    */
   @NonNull
   public final ChatListeningPresentation toAttachmentInfo() {
      return new ChatListeningPresentation(this.taskUuid, this.displayName, this.cover);
   }

   /**
    * The marker argument is ignored and construction just delegates to the four-argument
    * constructor.
    */
   public ChatListeningAttachmentReference(String taskUuid, String displayName, String cover, ULong byteCount, DefaultConstructorMarker marker) {
      this(taskUuid, displayName, cover, byteCount);
   }
}
