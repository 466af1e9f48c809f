package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatAttachmentReferenceSource;

import java.util.Objects;
import kotlin.ULong;

/**
 * A composer attachment's reference to a listening (minutes) task as the core holds it: where it
 * comes from, the task id, and the optional name, cover and byte count. FfiConverterRecordBundle
 * reads and writes the fields in this order.
 */
public final class ListeningReference {
   @NonNull
   public final ChatAttachmentReferenceSource source;
   @NonNull
   public final String taskUuid;
   @Nullable
   public final String displayName;
   @Nullable
   public final String cover;
   @Nullable
   public final ULong byteCount;

   public ListeningReference(@NonNull ChatAttachmentReferenceSource source, @NonNull String taskUuid, @Nullable String displayName, @Nullable String cover, @Nullable ULong byteCount) {
      this.source = source;
      this.taskUuid = taskUuid;
      this.displayName = displayName;
      this.cover = cover;
      this.byteCount = byteCount;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof ListeningReference)) {
         return false;
      }
      ListeningReference other = (ListeningReference) obj;
      return this.source == other.source && this.taskUuid.equals(other.taskUuid) && Objects.equals(this.displayName, other.displayName)
            && Objects.equals(this.cover, other.cover) && Objects.equals(this.byteCount, other.byteCount);
   }

   public int hashCode() {
      return Objects.hash(this.source, this.taskUuid, this.displayName, this.cover, this.byteCount);
   }

   @NonNull
   public String toString() {
      return "ListeningReference(source=" + this.source + ", taskUuid=" + this.taskUuid + ", displayName=" + this.displayName + ", cover=" + this.cover + ", byteCount=" + this.byteCount + ')';
   }
}
