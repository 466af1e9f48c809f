/*
 * Immutable value for one page of download entries plus a flag telling whether the listing was
 * truncated, with data-class style accessors, copy, equality, hashing and string form. The entries
 * list is stored as passed, without a copy.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

public final class ArtifactDirectoryPage {
   @NonNull
   public final List<DownloadEntry> entries;
   public final boolean isTruncated;

   @NonNull
   public final List<DownloadEntry> component1() {
      return this.entries;
   }

   public final boolean component2() {
      return this.isTruncated;
   }

   @NonNull
   public final List<DownloadEntry> getEntries() {
      return this.entries;
   }

   public final boolean isTruncated() {
      return this.isTruncated;
   }

   public ArtifactDirectoryPage(@NonNull List<DownloadEntry> entries, boolean isTruncated) {
      this.entries = entries;
      this.isTruncated = isTruncated;
   }

   /**
    * Copy with defaults: mask bit 1 keeps this page's entries and bit 2 keeps its flag, so mask 3
    * gives an equal page and mask 0 takes both arguments; marker is not read.
    */
   public static ArtifactDirectoryPage copy$default(ArtifactDirectoryPage page, List entries, boolean isTruncated, int mask, Object marker) {
      if ((mask & 1) != 0) {
         entries = page.entries;
      }

      if ((mask & 2) != 0) {
         isTruncated = page.isTruncated;
      }

      return page.copy(entries, isTruncated);
   }

   @NonNull
   public final ArtifactDirectoryPage copy(@NonNull List<DownloadEntry> entries, boolean isTruncated) {
      return new ArtifactDirectoryPage(entries, isTruncated);
   }

   @Override
   @NonNull
   public String toString() {
      return "ArtifactDirectoryPage(entries=" + this.entries + ", isTruncated=" + this.isTruncated + ')';
   }

   @Override
   public int hashCode() {
      // Entries' hash times 31 plus the flag's hash; e.g. an entries hash of 2 and a true flag
      // give 62 + 1231 = 1293.
      int result = this.entries.hashCode() * 31;
      return Boolean.hashCode(this.isTruncated) + result;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // The same instance is equal at once; otherwise entries are compared through
      // ResultChecks.areEqual and the flags directly.
      if (this != other) {
         if (!(other instanceof ArtifactDirectoryPage)) {
            return false;
         }

         ArtifactDirectoryPage page = (ArtifactDirectoryPage)other;
         if (!ResultChecks.areEqual(this.entries, page.entries)) {
            return false;
         }

         if (this.isTruncated != page.isTruncated) {
            return false;
         }
      }

      return true;
   }

}
