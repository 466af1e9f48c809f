/*
 * Holds a mutable catalog filter made of an optional name, a required archive filter and an
 * integer limit, with value-based equality, hashing and a readable form. Every path that stores
 * archived calls getClass on it first, so a null archive filter fails at once with a
 * NullPointerException. copyDefault and copy build new instances, while the setters change the
 * receiver in place.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteArchiveFilter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DesktopRemoteCatalogFilter {
   @Nullable
   public String name;
   @NonNull
   public DesktopRemoteArchiveFilter archived;
   public int limit;
   @NonNull
   public static final Companion Companion = new Companion(0);

   public DesktopRemoteCatalogFilter(String name, DesktopRemoteArchiveFilter archived, int limit) {
      archived.getClass();
      this.name = name;
      this.archived = archived;
      this.limit = limit;
   }

   // bits of the mask select which arguments are taken from the given instance
   public static DesktopRemoteCatalogFilter copyDefault(DesktopRemoteCatalogFilter source, String name, DesktopRemoteArchiveFilter archived, int limit, int mask, Object unused) {
      // Example: mask 5 (bits 1 and 4) takes name and limit from source and keeps the archived
      // argument, while mask 0 uses all three arguments as given.
      if ((mask & 1) != 0) {
         name = source.name;
      }
      if ((mask & 2) != 0) {
         archived = source.archived;
      }
      if ((mask & 4) != 0) {
         limit = source.limit;
      }
      return source.copy(name, archived, limit);
   }

   @Nullable
   public final String getName() {
      return this.name;
   }

   @NonNull
   public final DesktopRemoteArchiveFilter getArchived() {
      return this.archived;
   }

   public final int getLimit() {
      return this.limit;
   }

   @NonNull
   public final DesktopRemoteCatalogFilter copy(@Nullable String name, @NonNull DesktopRemoteArchiveFilter archived, int limit) {
      archived.getClass();
      return new DesktopRemoteCatalogFilter(name, archived, limit);
   }

   /**
    * Returns the same field as getName; getArchivedFilter and getLimitValue likewise mirror
    * getArchived and getLimit.
    */
   @Nullable
   public final String getDisplayName() {
      return this.name;
   }

   @NonNull
   public final DesktopRemoteArchiveFilter getArchivedFilter() {
      return this.archived;
   }

   public final int getLimitValue() {
      return this.limit;
   }

   public final void setName(@Nullable String name) {
      this.name = name;
   }

   public final void setArchived(@NonNull DesktopRemoteArchiveFilter archived) {
      archived.getClass();
      this.archived = archived;
   }

   public final void setLimit(int limit) {
      this.limit = limit;
   }

   @Override
   public int hashCode() {
      int nameHash;
      if (this.name == null) {
          nameHash = 0;
      } else {
          nameHash = this.name.hashCode();
      }

      // A null name counts as 0. Example: name null, archived hash h and limit 5 give (0 * 31 + h)
      // * 31 + 5.
      return (nameHash * 31 + this.archived.hashCode()) * 31 + Integer.hashCode(this.limit);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
          return true;
      } else if (!(other instanceof DesktopRemoteCatalogFilter)) {
          return false;
      } else {
         DesktopRemoteCatalogFilter filter = (DesktopRemoteCatalogFilter)other;
         // Names are compared null-safely, archived by instance identity and limit by value, which
         // covers the same three fields as hashCode.
         if (!Intrinsics.areEqual(this.name, filter.name)) {
            return false;
         }
         if (this.archived != filter.archived) {
            return false;
         }
         return this.limit == filter.limit;
      }
   }

   @Override
   @NonNull
   public String toString() {
      StringBuilder builder = new StringBuilder("DesktopRemoteCatalogFilter(name=");
      builder.append(this.name).append(", archived=").append(this.archived).append(", limit=");
      // UIntFormatter.formatUInt receives the limit, the builder and ')', and its result is the
      // returned text.
      return UIntFormatter.formatUInt(this.limit, builder, ')');
   }

   /**
    * Extra constructor taking a DefaultConstructorMarker; it forwards the first three arguments
    * unchanged.
    */
   public DesktopRemoteCatalogFilter(String name, DesktopRemoteArchiveFilter archived, int limit, DefaultConstructorMarker marker) {
      this(name, archived, limit);
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }
}
