/*
 * Holds one mutable block record: a key, an anchor item id, a list of source item ids and two
 * lists of members, one for images and one for files. equals and hashCode cover all five current
 * fields. componentN accessors return the fields in constructor order for destructuring, and copy
 * and copy$default build a new block that reuses the given references. Setters and public fields
 * allow in-place changes, which also change the hash code of a block already stored in a hashed
 * collection. toString labels its output DesktopRemoteArtifactBlock rather than the class name.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RemoteArtifactBlock {
   @NonNull
   public String key;
   @NonNull
   public String anchorItemId;
   @NonNull
   public List<String> sourceItemIds;
   @NonNull
   public List<DesktopRemoteArtifactMember> images;
   @NonNull
   public List<DesktopRemoteArtifactMember> files;
   /**
    * Shared companion instance; its class declares only constructors.
    */
   @NonNull
   public static final RemoteArtifactBlock.Companion Companion = new RemoteArtifactBlock.Companion(0);

   /**
    * The three lists are stored as given, so the block and the caller share the same list objects.
    */
   public RemoteArtifactBlock(@NonNull String key, @NonNull String anchorItemId, @NonNull List<String> sourceItemIds, @NonNull List<DesktopRemoteArtifactMember> images, @NonNull List<DesktopRemoteArtifactMember> files) {
      super();
      this.key = key;
      this.anchorItemId = anchorItemId;
      this.sourceItemIds = sourceItemIds;
      this.images = images;
      this.files = files;
   }

   @NonNull
   public final String getKey() {
      return this.key;
   }

   @NonNull
   public final String getAnchorItemId() {
      return this.anchorItemId;
   }

   @NonNull
   public final List<String> getSourceItemIds() {
      return this.sourceItemIds;
   }

   @NonNull
   public final List<DesktopRemoteArtifactMember> getImages() {
      return this.images;
   }

   @NonNull
   public final List<DesktopRemoteArtifactMember> getFiles() {
      return this.files;
   }

   @Override
   @NonNull
   public String toString() {
      return "DesktopRemoteArtifactBlock(key=" + this.key + ", anchorItemId=" + this.anchorItemId + ", sourceItemIds=" + this.sourceItemIds + ", images=" + this.images + ", files=" + this.files + ')';
   }

   @Override
   public int hashCode() {
      int result = this.key.hashCode();
      result = result * 31 + this.anchorItemId.hashCode();
      result = result * 31 + this.sourceItemIds.hashCode();
      result = result * 31 + this.images.hashCode();
      // Fields fold with factor 31 in constructor order: key, anchorItemId, sourceItemIds, images,
      // files.
      return result * 31 + this.files.hashCode();
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RemoteArtifactBlock)) {
         return false;
      } else {
         // List fields are compared through Equality.areEqual; with standard lists this is element
         // by element and in order, so the same ids in a different order make two blocks unequal.
         RemoteArtifactBlock otherBlock = (RemoteArtifactBlock)other;
         if (!Equality.areEqual(this.key, otherBlock.key)) {
            return false;
         } else if (!Equality.areEqual(this.anchorItemId, otherBlock.anchorItemId)) {
            return false;
         } else if (!Equality.areEqual(this.sourceItemIds, otherBlock.sourceItemIds)) {
            return false;
         } else if (!Equality.areEqual(this.images, otherBlock.images)) {
            return false;
         } else {
            return Equality.areEqual(this.files, otherBlock.files);
         }
      }
   }

   /**
    * component1 to component5 return key, anchorItemId, sourceItemIds, images and files in
    * constructor order, so reordering the constructor parameters changes what positional
    * destructuring yields.
    */
   @NonNull
   public final String component1() {
      return this.key;
   }

   @NonNull
   public final String component2() {
      return this.anchorItemId;
   }

   @NonNull
   public final List<String> component3() {
      return this.sourceItemIds;
   }

   @NonNull
   public final List<DesktopRemoteArtifactMember> component4() {
      return this.images;
   }

   @NonNull
   public final List<DesktopRemoteArtifactMember> component5() {
      return this.files;
   }

   @NonNull
   public final RemoteArtifactBlock copy(@NonNull String key, @NonNull String anchorItemId, @NonNull List<String> sourceItemIds, @NonNull List<DesktopRemoteArtifactMember> images, @NonNull List<DesktopRemoteArtifactMember> files) {
      return new RemoteArtifactBlock(key, anchorItemId, sourceItemIds, images, files);
   }

   // Each set bit in mask makes the matching argument fall back to the block's current value.
   public static RemoteArtifactBlock copy$default(RemoteArtifactBlock block, String key, String anchorItemId, List sourceItemIds, List images, List files, int mask, Object unused) {
      // Bits 1, 2, 4, 8 and 16 map to the five fields in constructor order. For example mask 24
      // takes images and files from block and keeps the other three given values; the last
      // parameter is never read.
      if ((mask & 1) != 0) {
         key = block.key;
      }

      if ((mask & 2) != 0) {
         anchorItemId = block.anchorItemId;
      }

      if ((mask & 4) != 0) {
         sourceItemIds = block.sourceItemIds;
      }

      if ((mask & 8) != 0) {
         images = block.images;
      }

      if ((mask & 16) != 0) {
         files = block.files;
      }

      return block.copy(key, anchorItemId, sourceItemIds, images, files);
   }

   /**
    * Each *Copy getter returns the stored reference itself, so a returned list is the block's own
    * list object.
    */
   @NonNull
   public final String getKeyCopy() {
      return this.key;
   }

   @NonNull
   public final String getAnchorItemIdCopy() {
      return this.anchorItemId;
   }

   @NonNull
   public final List<String> getSourceItemIdsCopy() {
      return this.sourceItemIds;
   }

   @NonNull
   public final List<DesktopRemoteArtifactMember> getImagesCopy() {
      return this.images;
   }

   @NonNull
   public final List<DesktopRemoteArtifactMember> getFilesCopy() {
      return this.files;
   }

   /**
    * Setters replace a field in place, and the new value changes later equals and hashCode
    * results.
    */
   public final void setKey(@NonNull String key) {
      this.key = key;
   }

   public final void setAnchorItemId(@NonNull String anchorItemId) {
      this.anchorItemId = anchorItemId;
   }

   public final void setSourceItemIds(@NonNull List<String> sourceItemIds) {
      this.sourceItemIds = sourceItemIds;
   }

   public final void setImages(@NonNull List<DesktopRemoteArtifactMember> images) {
      this.images = images;
   }

   public final void setFiles(@NonNull List<DesktopRemoteArtifactMember> files) {
      this.files = files;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Used by the static initializer above; the argument is ignored.
       */
      public Companion(int unused) {
      }
   }
}
