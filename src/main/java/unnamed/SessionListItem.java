/*
 * Mutable row model for a session list with Kotlin data-class semantics. Seven properties, in
 * constructor order, each have a getter, a setter and a componentN accessor: id, optional title
 * and mode, creation time in milliseconds, pinned flag, presentation status and open capability.
 * equals and hashCode cover all seven. A null title or mode hashes to 0 and equals only another
 * null. copy builds a new instance, and copy$default fills masked positions from an existing item
 * before delegating to copy.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.SessionOpenCapability;
import com.alibaba.dalrinia.core.SessionPresentationStatus;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SessionListItem {
   @NonNull
   public static final Companion Companion = new Companion(0);
   @NonNull
   public SessionOpenCapability openCapability;
   @NonNull
   public String sessionId;
   @Nullable
   public String title;
   @Nullable
   public String mode;
   public long createdAtMillis;
   public boolean pinned;
   @NonNull
   public SessionPresentationStatus presentationStatus;

   /**
    * Nothing here checks for null, so the NonNull annotations are not enforced at construction.
    */
   public SessionListItem(@NonNull String sessionId, @Nullable String title, @Nullable String mode, long createdAtMillis, boolean pinned, @NonNull SessionPresentationStatus presentationStatus, @NonNull SessionOpenCapability openCapability) {
      super();
      this.sessionId = sessionId;
      this.title = title;
      this.mode = mode;
      this.createdAtMillis = createdAtMillis;
      this.pinned = pinned;
      this.presentationStatus = presentationStatus;
      this.openCapability = openCapability;
   }

   @NonNull
   public final String getSessionId() {
      return this.sessionId;
   }

   @Nullable
   public final String getTitle() {
      return this.title;
   }

   @Nullable
   public final String getMode() {
      return this.mode;
   }

   public final long getCreatedAtMillis() {
      return this.createdAtMillis;
   }

   public final boolean getPinned() {
      return this.pinned;
   }

   @NonNull
   public final SessionPresentationStatus getPresentationStatus() {
      return this.presentationStatus;
   }

   @NonNull
   public final SessionOpenCapability getOpenCapability() {
      return this.openCapability;
   }

   @NonNull
   public final String component1() {
      return this.sessionId;
   }

   @Nullable
   public final String component2() {
      return this.title;
   }

   @Nullable
   public final String component3() {
      return this.mode;
   }

   public final long component4() {
      return this.createdAtMillis;
   }

   public final boolean component5() {
      return this.pinned;
   }

   @NonNull
   public final SessionPresentationStatus component6() {
      return this.presentationStatus;
   }

   @NonNull
   public final SessionOpenCapability component7() {
      return this.openCapability;
   }

   @NonNull
   public final SessionListItem copy(@NonNull String sessionId, @Nullable String title, @Nullable String mode, long createdAtMillis, boolean pinned, @NonNull SessionPresentationStatus presentationStatus, @NonNull SessionOpenCapability openCapability) {
      return new SessionListItem(sessionId, title, mode, createdAtMillis, pinned, presentationStatus, openCapability);
   }

   // Each set bit of mask keeps the current value of the matching property.
   public static SessionListItem copy$default(SessionListItem item, String sessionId, String title, String mode, long createdAtMillis, boolean pinned, SessionPresentationStatus presentationStatus, SessionOpenCapability openCapability, int mask, Object marker) {
      // Bits follow constructor order: 1 sessionId, 2 title, 4 mode, 8 createdAtMillis, 16 pinned,
      // 32 presentationStatus, 64 openCapability. For example, mask 111 (all bits but 16) keeps
      // every current value except pinned, which takes the argument. The marker argument is never
      // read.
      if ((mask & 1) != 0) {
         sessionId = item.sessionId;
      }

      if ((mask & 2) != 0) {
         title = item.title;
      }

      if ((mask & 4) != 0) {
         mode = item.mode;
      }

      if ((mask & 8) != 0) {
         createdAtMillis = item.createdAtMillis;
      }

      if ((mask & 16) != 0) {
         pinned = item.pinned;
      }

      if ((mask & 32) != 0) {
         presentationStatus = item.presentationStatus;
      }

      if ((mask & 64) != 0) {
         openCapability = item.openCapability;
      }

      return item.copy(sessionId, title, mode, createdAtMillis, pinned, presentationStatus, openCapability);
   }

   @Override
   @NonNull
   public String toString() {
      return "SessionListItem(sessionId=" + this.sessionId + ", title=" + this.title + ", mode=" + this.mode + ", createdAtMillis=" + this.createdAtMillis + ", pinned=" + this.pinned + ", presentationStatus=" + this.presentationStatus + ", openCapability=" + this.openCapability + ")";
   }

   @Override
   public int hashCode() {
      // Each step multiplies the running value by 31 and adds the next property's hash, with 0 for
      // a null title or mode. For example, a sessionId hash of 1 with null title and mode gives
      // 31, then 961, then 29791 before createdAtMillis is combined. All arithmetic is int and may
      // overflow.
      int result = this.sessionId.hashCode() * 31;
      result = (result + (this.title == null ? 0 : this.title.hashCode())) * 31;
      result = (result + (this.mode != null ? this.mode.hashCode() : 0)) * 31;
      // The running value and the multiplier 31 are handed to the combiners for the primitive long
      // and boolean fields.
      result = LongHashCombiner.combine(this.createdAtMillis, result, 31);
      result = BooleanHashCombiner.combine(this.pinned, result, 31);
      result = (this.presentationStatus.hashCode() + result) * 31;
      return this.openCapability.hashCode() + result;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SessionListItem)) {
         return false;
      } else {
         SessionListItem that = (SessionListItem)other;
         // Fields are compared in constructor order and the method returns at the first mismatch.
         // The strings use null-safe areEqual, the long and boolean compare by value, and
         // presentationStatus and openCapability compare by reference with ==.
         if (!Intrinsics.areEqual(this.sessionId, that.sessionId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mode, that.mode)) {
            return false;
         } else if (this.createdAtMillis != that.createdAtMillis) {
            return false;
         } else if (this.pinned != that.pinned) {
            return false;
         } else if (this.presentationStatus != that.presentationStatus) {
            return false;
         } else {
            return this.openCapability == that.openCapability;
         }
      }
   }

   /**
    * The setters overwrite in place without checks. Equality and hash follow every field, so an
    * item held in a HashSet or used as a map key must be removed before any field changes and
    * reinserted afterward.
    */
   public final void setCreatedAtMillis(long createdAtMillis) {
      this.createdAtMillis = createdAtMillis;
   }

   public final void setMode(@Nullable String mode) {
      this.mode = mode;
   }

   public final void setOpenCapability(@NonNull SessionOpenCapability openCapability) {
      this.openCapability = openCapability;
   }

   public final void setPinned(boolean pinned) {
      this.pinned = pinned;
   }

   public final void setPresentationStatus(@NonNull SessionPresentationStatus presentationStatus) {
      this.presentationStatus = presentationStatus;
   }

   public final void setSessionId(@NonNull String sessionId) {
      this.sessionId = sessionId;
   }

   public final void setTitle(@Nullable String title) {
      this.title = title;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int marker) {
      }
   }
}
