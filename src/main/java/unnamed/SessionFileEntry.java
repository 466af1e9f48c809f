/*
 * Holds one entry of a file listing: a token, a name, a directory flag, and optional size, MIME
 * type, modification text and two attachment objects. It is a mutable value object. equals
 * compares all eight fields, hashCode mixes the same fields, and component1 to component8 return
 * them in constructor order. copy$default rebuilds an entry while replacing only the fields chosen
 * by a bitmask. Setters change fields that feed hashCode, so an entry used as a hash key should
 * not be changed while stored.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SessionFileEntry {
   @NonNull
   public String token;
   @NonNull
   public String name;
   /**
    * Nothing here ties this flag to size, so a directory entry may still carry a size.
    */
   public boolean isDirectory;
   @Nullable
   public ULong size;
   @Nullable
   public String mimeType;
   /**
    * Stored as plain text; no format is parsed or checked here.
    */
   @Nullable
   public String modifiedAt;
   @Nullable
   public AttachmentLocator listeningProvenance;
   @Nullable
   public ChatAttachmentName listeningPresentation;
   @NonNull
   public static final Companion Companion = new Companion(0);

   public SessionFileEntry(String token, String name, boolean isDirectory, ULong size, String mimeType, String modifiedAt, AttachmentLocator listeningProvenance, ChatAttachmentName listeningPresentation) {
      super();
      this.token = token;
      this.name = name;
      this.isDirectory = isDirectory;
      this.size = size;
      this.mimeType = mimeType;
      this.modifiedAt = modifiedAt;
      this.listeningProvenance = listeningProvenance;
      this.listeningPresentation = listeningPresentation;
   }

   /**
    * The marker argument is ignored; this overload delegates to the eight-argument constructor.
    */
   public SessionFileEntry(String token, String name, boolean isDirectory, ULong size, String mimeType, String modifiedAt, AttachmentLocator listeningProvenance, ChatAttachmentName listeningPresentation, DefaultConstructorMarker marker) {
      this(token, name, isDirectory, size, mimeType, modifiedAt, listeningProvenance, listeningPresentation);
   }

   @NonNull
   public final String component1() {
      return this.token;
   }

   @NonNull
   public final String component2() {
      return this.name;
   }

   public final boolean component3() {
      return this.isDirectory;
   }

   @Nullable
   public final ULong component4() {
      return this.size;
   }

   @Nullable
   public final String component5() {
      return this.mimeType;
   }

   @Nullable
   public final String component6() {
      return this.modifiedAt;
   }

   @Nullable
   public final AttachmentLocator component7() {
      return this.listeningProvenance;
   }

   @Nullable
   public final ChatAttachmentName component8() {
      return this.listeningPresentation;
   }

   @NonNull
   public final String getToken() {
      return this.token;
   }

   @NonNull
   public final String getName() {
      return this.name;
   }

   public final boolean isDirectory() {
      return this.isDirectory;
   }

   @Nullable
   public final ULong getSize() {
      return this.size;
   }

   @Nullable
   public final String getMimeType() {
      return this.mimeType;
   }

   @Nullable
   public final String getModifiedAt() {
      return this.modifiedAt;
   }

   @Nullable
   public final AttachmentLocator getListeningProvenance() {
      return this.listeningProvenance;
   }

   @Nullable
   public final ChatAttachmentName getListeningPresentation() {
      return this.listeningPresentation;
   }

   @NonNull
   public final SessionFileEntry copy(@NonNull String token, @NonNull String name, boolean isDirectory, @Nullable ULong size, @Nullable String mimeType, @Nullable String modifiedAt, @Nullable AttachmentLocator listeningProvenance, @Nullable ChatAttachmentName listeningPresentation) {
      return new SessionFileEntry(token, name, isDirectory, size, mimeType, modifiedAt, listeningProvenance, listeningPresentation);
   }

   /**
    * A set bit in mask takes that field from entry instead of from the argument: 1 token, 2 name,
    * 4 isDirectory, 8 size, 16 mimeType, 32 modifiedAt, 64 listeningProvenance, 128
    * listeningPresentation. For example, mask 253 (every bit but 2) copies all fields except name,
    * which takes the passed value. defaultMarker is never read.
    */
   public static SessionFileEntry copy$default(SessionFileEntry entry, String token, String name, boolean isDirectory, ULong size, String mimeType, String modifiedAt, AttachmentLocator listeningProvenance, ChatAttachmentName listeningPresentation, int mask, Object defaultMarker) {
      if ((mask & 1) != 0) {
         token = entry.token;
      }

      if ((mask & 2) != 0) {
         name = entry.name;
      }

      if ((mask & 4) != 0) {
         isDirectory = entry.isDirectory;
      }

      if ((mask & 8) != 0) {
         size = entry.size;
      }

      if ((mask & 16) != 0) {
         mimeType = entry.mimeType;
      }

      if ((mask & 32) != 0) {
         modifiedAt = entry.modifiedAt;
      }

      if ((mask & 64) != 0) {
         listeningProvenance = entry.listeningProvenance;
      }

      if ((mask & 128) != 0) {
         listeningPresentation = entry.listeningPresentation;
      }

      return entry.copy(token, name, isDirectory, size, mimeType, modifiedAt, listeningProvenance, listeningPresentation);
   }

   @NonNull
   public String toString() {
      // String concatenation prints absent fields as null; size prints through the ULong's own
      // toString.
      return "SessionFileEntry(token=" + this.token + ", name=" + this.name + ", isDirectory=" + this.isDirectory + ", size=" + this.size + ", mimeType=" + this.mimeType + ", modifiedAt=" + this.modifiedAt + ", listeningProvenance=" + this.listeningProvenance + ", listeningPresentation=" + this.listeningPresentation + ")";
   }

   /**
    * Starts from token, then multiplies the running total by 31 before adding each next field,
    * with a null optional field adding 0. listeningPresentation is added last, with no final
    * multiply. Fields and their order match equals, so equal entries hash alike.
    */
   public int hashCode() {
      int result = this.token.hashCode() * 31;
      result = StringHash.accumulate(this.name, result, 31);
      result = BooleanHash.accumulate(this.isDirectory, result, 31);
      ULong size = this.size;
      result = (result + (size == null?0:size.hashCode())) * 31;
      String mimeType = this.mimeType;
      result = (result + (mimeType == null?0:mimeType.hashCode())) * 31;
      String modifiedAt = this.modifiedAt;
      result = (result + (modifiedAt == null?0:modifiedAt.hashCode())) * 31;
      AttachmentLocator listeningProvenance = this.listeningProvenance;
      result = (result + (listeningProvenance == null?0:listeningProvenance.hashCode())) * 31;
      ChatAttachmentName listeningPresentation = this.listeningPresentation;
      return result + (listeningPresentation == null?0:listeningPresentation.hashCode());
   }

   public boolean equals(@Nullable Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof SessionFileEntry)) {
         return false;
      } else {
         SessionFileEntry entry = (SessionFileEntry)other;
         if(!Intrinsics.areEqual(this.token, entry.token)) {
            return false;
         } else if(!Intrinsics.areEqual(this.name, entry.name)) {
            return false;
         } else if(this.isDirectory != entry.isDirectory) {
            // Boxed sizes go through Intrinsics.areEqual, so two null sizes are equal and null
            // never equals a present size.
            return false;
         } else if(!Intrinsics.areEqual(this.size, entry.size)) {
            return false;
         } else if(!Intrinsics.areEqual(this.mimeType, entry.mimeType)) {
            return false;
         } else if(!Intrinsics.areEqual(this.modifiedAt, entry.modifiedAt)) {
            return false;
         } else if(!Intrinsics.areEqual(this.listeningProvenance, entry.listeningProvenance)) {
            return false;
         } else if(!Intrinsics.areEqual(this.listeningPresentation, entry.listeningPresentation)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Setters assign straight to the fields without checks and return nothing.
    */
   public final void setDirectory(boolean isDirectory) {
      this.isDirectory = isDirectory;
   }

   public final void setListeningPresentation(@Nullable ChatAttachmentName listeningPresentation) {
      this.listeningPresentation = listeningPresentation;
   }

   public final void setListeningProvenance(@Nullable AttachmentLocator listeningProvenance) {
      this.listeningProvenance = listeningProvenance;
   }

   public final void setMimeType(@Nullable String mimeType) {
      this.mimeType = mimeType;
   }

   public final void setModifiedAt(@Nullable String modifiedAt) {
      this.modifiedAt = modifiedAt;
   }

   public final void setName(@NonNull String name) {
      this.name = name;
   }

   public final void setSize(@Nullable ULong size) {
      this.size = size;
   }

   public final void setToken(@NonNull String token) {
      this.token = token;
   }

   /**
    * Holds no members; the int overload ignores its argument and builds the static Companion
    * field.
    */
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
