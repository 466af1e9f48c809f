/*
 * Immutable value holding a content kind, two long ids and a value. equals, hashCode and toString
 * all read these four fields, and copy or copy$default produce a modified instance instead of
 * changing this one. The fields are public final and are also exposed through getters and through
 * positional componentN accessors, all returning the same stored references.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentPartKind;
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentValue;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatContentPart {
   @NonNull
   public final ChatContentPartKind kind;
   public final long groupId;
   public final long parentGroupId;
   @NonNull
   public final ChatContentValue value;

   public ChatContentPart(@NonNull ChatContentPartKind kind, long groupId, long parentGroupId, @NonNull ChatContentValue value) {
      this.kind = kind;
      this.groupId = groupId;
      this.parentGroupId = parentGroupId;
      this.value = value;
   }

   @NonNull
   public final ChatContentPartKind getKind() {
      return this.kind;
   }

   public final long getGroupId() {
      return this.groupId;
   }

   public final long getParentGroupId() {
      return this.parentGroupId;
   }

   @NonNull
   public final ChatContentValue getValue() {
      return this.value;
   }

   /**
    * component1 to component4 return the fields in constructor order: kind, groupId,
    * parentGroupId, value.
    */
   @NonNull
   public final ChatContentPartKind component1() {
      return this.kind;
   }

   public final long component2() {
      return this.groupId;
   }

   public final long component3() {
      return this.parentGroupId;
   }

   @NonNull
   public final ChatContentValue component4() {
      return this.value;
   }

   @NonNull
   public final ChatContentPart copy(@NonNull ChatContentPartKind kind, long groupId, long parentGroupId, @NonNull ChatContentValue value) {
      return new ChatContentPart(kind, groupId, parentGroupId, value);
   }

   /**
    * Each set bit of mask replaces that argument with part's own field: 1 kind, 2 groupId, 4
    * parentGroupId, 8 value. For example, mask 9 keeps part's kind and value and takes both ids
    * from the arguments.
    */
   public static ChatContentPart copy$default(ChatContentPart part, ChatContentPartKind kind, long groupId, long parentGroupId, ChatContentValue value, int mask, Object marker) {
      if ((mask & 1) != 0) {
         kind = part.kind;
      }

      if ((mask & 2) != 0) {
         groupId = part.groupId;
      }

      if ((mask & 4) != 0) {
         parentGroupId = part.parentGroupId;
      }

      if ((mask & 8) != 0) {
         value = part.value;
      }

      return part.copy(kind, groupId, parentGroupId, value);
   }

   @Override
   @NonNull
   public String toString() {
      // Produces ChatContentPart(kind=…, groupId=…, parentGroupId=…, value=…). The two ids go
      // through LongAppender.append, which is also passed the label that follows each id.
      StringBuilder builder = new StringBuilder("ChatContentPart(kind=");
      builder.append(this.kind);
      builder.append(", groupId=");
      LongAppender.append(this.groupId, 10, builder, ", parentGroupId=");
      LongAppender.append(this.parentGroupId, 10, builder, ", value=");
      builder.append(this.value);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public int hashCode() {
      // Starts from kind's hash times 31, folds in groupId and then parentGroupId through
      // HashCodes.combine, and adds value's hash last. It reads the same four fields that equals
      // compares.
      int result = this.kind.hashCode() * 31;
      int withGroupId = HashCodes.combine(this.groupId, result, 31);
      int withParentGroupId = HashCodes.combine(this.parentGroupId, withGroupId, 31);
      return this.value.hashCode() + withParentGroupId;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChatContentPart)) {
         return false;
      } else {
         ChatContentPart that = (ChatContentPart)other;
         // kind is compared by reference and the ids by numeric value. value is compared last,
         // through Equality.areEqual.
         if (this.kind != that.kind) {
            return false;
         } else if (this.groupId != that.groupId) {
            return false;
         } else if (this.parentGroupId != that.parentGroupId) {
            return false;
         } else {
            return Equality.areEqual(this.value, that.value);
         }
      }
   }

   public ChatContentPart(ChatContentPartKind kind, long groupId, long parentGroupId, ChatContentValue value, DefaultConstructorMarker marker) {
      this(kind, groupId, parentGroupId, value);
   }
}
