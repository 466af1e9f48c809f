/*
 * Mutable value describing a notice for a website: its identity record, message, tone, busy flag,
 * and an optional site name and publication action. It comes with data-class style copy, equality,
 * hashing and string form. Every field has a setter, and equals and hashCode read all the fields,
 * so a notice must not change while it is a hash key or in a hash set. The getters ending in Copy
 * return the same stored objects as the plain getters.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WebsiteNoticeMessage;
import com.alibaba.dalrinia.core.WebsiteNoticeTone;
import com.alibaba.dalrinia.core.WebsitePublicationAction;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WebsiteNotice {

   /**
    * The Companion holds no state, and its three constructors ignore their arguments.
    */
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public NoticeRecord identity;

   @NonNull
   public WebsiteNoticeMessage message;

   @NonNull
   public WebsiteNoticeTone tone;
   public boolean busy;

   @Nullable
   public String websiteName;

   @Nullable
   public WebsitePublicationAction publicationAction;

   @NonNull
   public final NoticeRecord getIdentity() {
      return this.identity;
   }

   @NonNull
   public final WebsiteNoticeMessage getMessage() {
      return this.message;
   }

   @NonNull
   public final WebsiteNoticeTone getTone() {
      return this.tone;
   }

   public final boolean isBusy() {
      return this.busy;
   }

   @Nullable
   public final String getWebsiteName() {
      return this.websiteName;
   }

   @Nullable
   public final WebsitePublicationAction getPublicationAction() {
      return this.publicationAction;
   }

   @NonNull
   public final WebsiteNotice copy(@NonNull NoticeRecord identity, @NonNull WebsiteNoticeMessage message, @NonNull WebsiteNoticeTone tone, boolean busy, @Nullable String websiteName, @Nullable WebsitePublicationAction publicationAction) {
      return new WebsiteNotice(identity, message, tone, busy, websiteName, publicationAction);
   }

   /**
    * Copy with defaults: each mask bit keeps one field of notice, in parameter order from bit 1
    * (identity) to bit 32 (action); e.g. mask 8 keeps only busy and takes the rest from the
    * arguments, and mask 63 gives an equal notice. marker is not read.
    */
   public static WebsiteNotice copy$default(WebsiteNotice notice, NoticeRecord identity, WebsiteNoticeMessage message, WebsiteNoticeTone tone, boolean busy, String websiteName, WebsitePublicationAction publicationAction, int mask, Object marker) {
      if ((mask & 1) != 0) {
         identity = notice.identity;
      }

      if ((mask & 2) != 0) {
         message = notice.message;
      }

      if ((mask & 4) != 0) {
         tone = notice.tone;
      }

      if ((mask & 8) != 0) {
         busy = notice.busy;
      }

      if ((mask & 16) != 0) {
         websiteName = notice.websiteName;
      }

      if ((mask & 32) != 0) {
         publicationAction = notice.publicationAction;
      }

      return notice.copy(identity, message, tone, busy, websiteName, publicationAction);
   }

   @Override
   @NonNull
   public String toString() {
      return "WebsiteNotice(identity=" + this.identity + ", message=" + this.message + ", tone=" + this.tone + ", busy=" + this.busy + ", websiteName=" + this.websiteName + ", publicationAction=" + this.publicationAction + ')';
   }

   @Override
   public int hashCode() {
      // A 31-multiplier chain over the fields in declaration order, with busy mixed in through
      // HashCodes.mixBoolean with the running result and 31.
      int result = this.identity.hashCode() * 31;
      result = (this.message.hashCode() + result) * 31;
      result = (this.tone.hashCode() + result) * 31;
      result = HashCodes.mixBoolean(this.busy, result, 31);
      String websiteName = this.websiteName;
      // The two nullable fields add 0 when null, so an absent name and an absent action hash
      // alike.
      result = (result + (websiteName == null ? 0 : websiteName.hashCode())) * 31;
      WebsitePublicationAction publicationAction = this.publicationAction;
      return result + (publicationAction != null ? publicationAction.hashCode() : 0);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WebsiteNotice)) {
         return false;
      } else {
         WebsiteNotice notice = (WebsiteNotice)other;
         // identity and websiteName go through ResultChecks.areEqual, while message, tone and
         // publicationAction are compared with ==, by reference.
         if (!ResultChecks.areEqual(this.identity, notice.identity)) {
            return false;
         } else if (this.message != notice.message) {
            return false;
         } else if (this.tone != notice.tone) {
            return false;
         } else if (this.busy != notice.busy) {
            return false;
         } else if (!ResultChecks.areEqual(this.websiteName, notice.websiteName)) {
            return false;
         } else {
            return this.publicationAction == notice.publicationAction;
         }
      }
   }

   /**
    * Returns the same field as isBusy.
    */
   public final boolean getBusy() {
      return this.busy;
   }

   /**
    * Returns the stored object itself, as getIdentity does; no copy is made.
    */
   @NonNull
   public final NoticeRecord getIdentityCopy() {
      return this.identity;
   }

   @NonNull
   public final WebsiteNoticeMessage getMessageCopy() {
      return this.message;
   }

   @Nullable
   public final WebsitePublicationAction getPublicationActionCopy() {
      return this.publicationAction;
   }

   @NonNull
   public final WebsiteNoticeTone getToneCopy() {
      return this.tone;
   }

   @Nullable
   public final String getWebsiteNameCopy() {
      return this.websiteName;
   }

   /**
    * Each setter changes a field that equals and hashCode read.
    */
   public final void setBusy(boolean busy) {
      this.busy = busy;
   }

   public final void setIdentity(@NonNull NoticeRecord identity) {
      this.identity = identity;
   }

   public final void setMessage(@NonNull WebsiteNoticeMessage message) {
      this.message = message;
   }

   public final void setPublicationAction(@Nullable WebsitePublicationAction publicationAction) {
      this.publicationAction = publicationAction;
   }

   public final void setTone(@NonNull WebsiteNoticeTone tone) {
      this.tone = tone;
   }

   public final void setWebsiteName(@Nullable String websiteName) {
      this.websiteName = websiteName;
   }

   /**
    * The arguments are stored as given, and the non-null ones are not checked.
    */
   public WebsiteNotice(@NonNull NoticeRecord identity, @NonNull WebsiteNoticeMessage message, @NonNull WebsiteNoticeTone tone, boolean busy, @Nullable String websiteName, @Nullable WebsitePublicationAction publicationAction) {
      this.identity = identity;
      this.message = message;
      this.tone = tone;
      this.busy = busy;
      this.websiteName = websiteName;
      this.publicationAction = publicationAction;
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
