/*
 * Holds the state of a skill market screen in eleven fields: a revision, tabs, pages, categories,
 * search and list state, a preparing flag and, all nullable, a detail, notice, pending use and use
 * failure. Fields change in place through setters or are replaced wholesale through copy, and
 * copyWithDefaults chooses each value of a copy from a bit mask. equals, hashCode, toString and
 * the componentN accessors cover the same eleven fields in constructor order. Because setters
 * change fields that equals and hashCode read, a snapshot used as a hash key must not be changed
 * while stored.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SkillMarketSnapshot {
   @NonNull
   public static final SkillMarketSnapshotCompanion Companion = new SkillMarketSnapshotCompanion(0);
   /**
    * Part of equality like every other field, so changing it alone makes two otherwise equal
    * snapshots unequal.
    */
   public long revision;
   @NonNull
   public List<SkillTabItem> tabs;
   @NonNull
   public List<CatalogPage> pages;
   @NonNull
   public SourceGroup categories;
   @NonNull
   public SkillSearchState search;
   @NonNull
   public SkillListState list;
   /**
    * detail, notice, pendingUse and useFailure may be null; hashCode counts a null one as 0 and
    * toString prints it as "null".
    */
   @Nullable
   public RecordWithFlag detail;
   @Nullable
   public SkillNotice notice;
   @Nullable
   public SkillUseReference pendingUse;
   /**
    * Compared directly in equals and mixed into hashCode through BooleanHashMixer.mix.
    */
   public boolean preparingUse;
   @Nullable
   public QueryFailure useFailure;

   /**
    * Stores every argument as given, with no null checks; a null categories, search or list makes
    * hashCode throw NullPointerException later.
    */
   public SkillMarketSnapshot(long revision, List<SkillTabItem> tabs, List<CatalogPage> pages, SourceGroup categories, SkillSearchState search, SkillListState list, RecordWithFlag detail, SkillNotice notice, SkillUseReference pendingUse, boolean preparingUse, QueryFailure useFailure) {
      this.revision = revision;
      this.tabs = tabs;
      this.pages = pages;
      this.categories = categories;
      this.search = search;
      this.list = list;
      this.detail = detail;
      this.notice = notice;
      this.pendingUse = pendingUse;
      this.preparingUse = preparingUse;
      this.useFailure = useFailure;
   }

   // Each set bit in mask takes that value from the snapshot instead of the argument.
   public static SkillMarketSnapshot copyWithDefaults(SkillMarketSnapshot snapshot, long revision, List tabs, List pages, SourceGroup categories, SkillSearchState search, SkillListState list, RecordWithFlag detail, SkillNotice notice, SkillUseReference pendingUse, boolean preparingUse, QueryFailure useFailure, int mask, Object unused) {
      // Bit values: 1 revision, 2 tabs, 4 pages, 8 categories, 16 search, 32 list, 64 detail, 128
      // notice, 256 pendingUse, 512 preparingUse, 1024 useFailure. Example: mask 2046 sets every
      // bit except 1, so the result is a copy of snapshot with only the revision argument applied;
      // mask 0 uses all the arguments. snapshot must be non-null.
      long newRevision;
      if ((mask & 1) != 0) {
         newRevision = snapshot.revision;
      } else {
         newRevision = revision;
      }

      List newTabs;
      if ((mask & 2) != 0) {
         newTabs = snapshot.tabs;
      } else {
         newTabs = tabs;
      }

      List newPages;
      if ((mask & 4) != 0) {
         newPages = snapshot.pages;
      } else {
         newPages = pages;
      }

      SourceGroup newCategories;
      if ((mask & 8) != 0) {
         newCategories = snapshot.categories;
      } else {
         newCategories = categories;
      }

      SkillSearchState newSearch;
      if ((mask & 16) != 0) {
         newSearch = snapshot.search;
      } else {
         newSearch = search;
      }

      SkillListState newList;
      if ((mask & 32) != 0) {
         newList = snapshot.list;
      } else {
         newList = list;
      }

      RecordWithFlag newDetail;
      if ((mask & 64) != 0) {
         newDetail = snapshot.detail;
      } else {
         newDetail = detail;
      }

      SkillNotice newNotice;
      if ((mask & 128) != 0) {
         newNotice = snapshot.notice;
      } else {
         newNotice = notice;
      }

      SkillUseReference newPendingUse;
      if ((mask & 256) != 0) {
         newPendingUse = snapshot.pendingUse;
      } else {
         newPendingUse = pendingUse;
      }

      boolean newPreparingUse;
      if ((mask & 512) != 0) {
         newPreparingUse = snapshot.preparingUse;
      } else {
         newPreparingUse = preparingUse;
      }

      QueryFailure newUseFailure;
      if ((mask & 1024) != 0) {
         newUseFailure = snapshot.useFailure;
      } else {
         newUseFailure = useFailure;
      }

      // The result always comes from snapshot.copy, so it is a new instance even when every bit is
      // set.
      return snapshot.copy(newRevision, newTabs, newPages, newCategories, newSearch, newList, newDetail, newNotice, newPendingUse, newPreparingUse, newUseFailure);
   }

   /**
    * Setters replace the field in place without a null check; the change is seen by everyone
    * holding this instance.
    */
   public final void setList(@NonNull SkillListState list) {
      this.list = list;
   }

   public final void setNotice(@Nullable SkillNotice notice) {
      this.notice = notice;
   }

   /**
    * Lists are stored by reference, so later changes to the passed list show through this
    * snapshot.
    */
   public final void setPages(@NonNull List<CatalogPage> pages) {
      this.pages = pages;
   }

   public final void setPendingUse(@Nullable SkillUseReference pendingUse) {
      this.pendingUse = pendingUse;
   }

   /**
    * preparingUse and pendingUse are separate fields; nothing here keeps them in step.
    */
   public final void setPreparingUse(boolean preparingUse) {
      this.preparingUse = preparingUse;
   }

   /**
    * Accepts any value, including one lower than the current revision.
    */
   public final void setRevision(long revision) {
      this.revision = revision;
   }

   public final void setSearch(@NonNull SkillSearchState search) {
      this.search = search;
   }

   public final void setTabs(@NonNull List<SkillTabItem> tabs) {
      this.tabs = tabs;
   }

   public final void setUseFailure(@Nullable QueryFailure useFailure) {
      this.useFailure = useFailure;
   }

   public final long getRevision() {
      return this.revision;
   }

   @NonNull
   public final List<SkillTabItem> getTabs() {
      return this.tabs;
   }

   @NonNull
   public final List<CatalogPage> getPages() {
      return this.pages;
   }

   @NonNull
   public final SourceGroup getCategories() {
      return this.categories;
   }

   @NonNull
   public final SkillSearchState getSearch() {
      return this.search;
   }

   @NonNull
   public final SkillListState getList() {
      return this.list;
   }

   @Nullable
   public final RecordWithFlag getDetail() {
      return this.detail;
   }

   @Nullable
   public final SkillNotice getNotice() {
      return this.notice;
   }

   @Nullable
   public final SkillUseReference getPendingUse() {
      return this.pendingUse;
   }

   public final boolean getPreparingUse() {
      return this.preparingUse;
   }

   @Nullable
   public final QueryFailure getUseFailure() {
      return this.useFailure;
   }

   /**
    * component1 through component11 return the fields in constructor order, as used by Kotlin
    * destructuring.
    */
   public final long component1() {
      return this.revision;
   }

   @NonNull
   public final List<SkillTabItem> component2() {
      return this.tabs;
   }

   @NonNull
   public final List<CatalogPage> component3() {
      return this.pages;
   }

   @NonNull
   public final SourceGroup component4() {
      return this.categories;
   }

   @NonNull
   public final SkillSearchState component5() {
      return this.search;
   }

   @NonNull
   public final SkillListState component6() {
      return this.list;
   }

   @Nullable
   public final RecordWithFlag component7() {
      return this.detail;
   }

   @Nullable
   public final SkillNotice component8() {
      return this.notice;
   }

   @Nullable
   public final SkillUseReference component9() {
      return this.pendingUse;
   }

   public final boolean component10() {
      return this.preparingUse;
   }

   @Nullable
   public final QueryFailure component11() {
      return this.useFailure;
   }

   public final void setCategories(@NonNull SourceGroup categories) {
      this.categories = categories;
   }

   public final void setDetail(@Nullable RecordWithFlag detail) {
      this.detail = detail;
   }

   /**
    * Builds a new snapshot from exactly the given values; lists and other objects are shared, not
    * copied.
    */
   @NonNull
   public final SkillMarketSnapshot copy(long revision, @NonNull List<SkillTabItem> tabs, @NonNull List<CatalogPage> pages, @NonNull SourceGroup categories, @NonNull SkillSearchState search, @NonNull SkillListState list, @Nullable RecordWithFlag detail, @Nullable SkillNotice notice, @Nullable SkillUseReference pendingUse, boolean preparingUse, @Nullable QueryFailure useFailure) {
      return new SkillMarketSnapshot(revision, tabs, pages, categories, search, list, detail, notice, pendingUse, preparingUse, useFailure);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Identity returns at once; any object that is not a SkillMarketSnapshot, including null, is
      // unequal.
      if (this == other) {
         return true;
      } else if (!(other instanceof SkillMarketSnapshot)) {
         return false;
      } else {
         SkillMarketSnapshot snapshot = (SkillMarketSnapshot)other;
         // revision and preparingUse are compared directly. The other fields go through Intrinsics.areEqual in
         // declaration order.
         if (this.revision != snapshot.revision) {
            return false;
         } else if (!Intrinsics.areEqual(this.tabs, snapshot.tabs)) {
            return false;
         } else if (!Intrinsics.areEqual(this.pages, snapshot.pages)) {
            return false;
         } else if (!Intrinsics.areEqual(this.categories, snapshot.categories)) {
            return false;
         } else if (!Intrinsics.areEqual(this.search, snapshot.search)) {
            return false;
         } else if (!Intrinsics.areEqual(this.list, snapshot.list)) {
            return false;
         } else if (!Intrinsics.areEqual(this.detail, snapshot.detail)) {
            return false;
         } else if (!Intrinsics.areEqual(this.notice, snapshot.notice)) {
            return false;
         } else if (!Intrinsics.areEqual(this.pendingUse, snapshot.pendingUse)) {
            return false;
         } else if (this.preparingUse != snapshot.preparingUse) {
            return false;
         } else {
            // useFailure is compared last, so it decides equality once all earlier fields match.
            return Intrinsics.areEqual(this.useFailure, snapshot.useFailure);
         }
      }
   }

   @Override
   public int hashCode() {
      // Starting from the revision's Long.hashCode, each step adds the next field's hash and
      // multiplies by 31; useFailure is added last with no multiply. tabs and pages go through
      // HashCombiner.mix and preparingUse through BooleanHashMixer.mix, each given 31.
      int result = Long.hashCode(this.revision) * 31;
      int withTabs = HashCombiner.mix(this.tabs, result, 31);
      int withPages = HashCombiner.mix(this.pages, withTabs, 31);
      // categories, search and list are read without a null check, so a null in any of them makes
      // hashCode throw NullPointerException.
      int withCategories = (this.categories.hashCode() + withPages) * 31;
      int withSearch = (this.search.hashCode() + withCategories) * 31;
      int withList = (this.list.hashCode() + withSearch) * 31;
      RecordWithFlag detail = this.detail;
      int withDetail = (withList + (detail == null ? 0 : detail.hashCode())) * 31;
      SkillNotice notice = this.notice;
      int withNotice = (withDetail + (notice == null ? 0 : notice.hashCode())) * 31;
      SkillUseReference pendingUse = this.pendingUse;
      int withPendingUse = (withNotice + (pendingUse == null ? 0 : pendingUse.hashCode())) * 31;
      int withPreparingUse = BooleanHashMixer.mix(this.preparingUse, withPendingUse, 31);
      QueryFailure useFailure = this.useFailure;
      return withPreparingUse + (useFailure != null ? useFailure.hashCode() : 0);
   }

   @Override
   @NonNull
   public String toString() {
      // Output reads "SkillMarketSnapshot(revision=..., tabs=..., ..., useFailure=...)" with
      // fields in constructor order; the revision and the ", tabs=" label go through
      // LongAppender.appendThen.
      StringBuilder builder = new StringBuilder("SkillMarketSnapshot(revision=");
      LongAppender.appendThen(this.revision, 10, builder, ", tabs=");
      builder.append(this.tabs);
      builder.append(", pages=");
      builder.append(this.pages);
      builder.append(", categories=");
      builder.append(this.categories);
      builder.append(", search=");
      builder.append(this.search);
      builder.append(", list=");
      builder.append(this.list);
      builder.append(", detail=");
      builder.append(this.detail);
      builder.append(", notice=");
      builder.append(this.notice);
      builder.append(", pendingUse=");
      builder.append(this.pendingUse);
      builder.append(", preparingUse=");
      builder.append(this.preparingUse);
      builder.append(", useFailure=");
      builder.append(this.useFailure);
      builder.append(')');
      return builder.toString();
   }

   /**
    * Forwards to the main constructor; the DefaultConstructorMarker argument is not stored.
    */
   public SkillMarketSnapshot(long revision, List tabs, List pages, SourceGroup categories, SkillSearchState search, SkillListState list, RecordWithFlag detail, SkillNotice notice, SkillUseReference pendingUse, boolean preparingUse, QueryFailure useFailure, DefaultConstructorMarker marker) {
      this(revision, tabs, pages, categories, search, list, detail, notice, pendingUse, preparingUse, useFailure);
   }

   /**
    * Stateless; all three constructors end in the no-argument one.
    */
   public static final class SkillMarketSnapshotCompanion {
      public SkillMarketSnapshotCompanion() {
      }

      public SkillMarketSnapshotCompanion(DefaultConstructorMarker marker) {
         this();
      }

      public SkillMarketSnapshotCompanion(int unused) {
         this();
      }
   }
}
