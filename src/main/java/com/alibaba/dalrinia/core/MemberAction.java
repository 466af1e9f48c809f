/*
 * Models the actions a member list can be sent, as subclasses of MemberAction. FinishMembers holds
 * a save flag, SearchMembers a search string, SelectMode a WebsiteAccessMode and ToggleMember a
 * user id. Each of these four has an accessor, component1, copy, copyWithDefaults, equals,
 * hashCode and toString. CancelMembers, ClearMembers, LoadMembers, RefreshMembers, ResetMembers
 * and ListMembers carry no data, are exposed as INSTANCE singletons, and override none of equals,
 * hashCode or toString, so they compare by identity.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import unnamed.ToStringHelper;

public abstract class MemberAction {
   /**
    * Empty holder with no fields or methods, like every companion class in this file.
    */
   @NonNull
   public static final MemberActionCompanion companion = new MemberActionCompanion(0);

   public MemberAction() {
   }

   public MemberAction(DefaultConstructorMarker marker) {
   }

   /**
    * The argument is ignored; every subclass constructor calls super(0).
    */
   public MemberAction(int unused) {
   }

   public static final class MemberActionCompanion {
      public MemberActionCompanion() {
      }

      public MemberActionCompanion(DefaultConstructorMarker marker) {
      }

      public MemberActionCompanion(int unused) {
      }
   }

   public static final class FinishMembers extends MemberAction {
      public final boolean save;

      @NonNull
      public static final FinishMembersCompanion companion = new FinishMembersCompanion(0);

      public FinishMembers(boolean save) {
         super(0);
         this.save = save;
      }

      public static final class FinishMembersCompanion {
         public FinishMembersCompanion() {
         }

         public FinishMembersCompanion(DefaultConstructorMarker marker) {
         }

         public FinishMembersCompanion(int unused) {
         }
      }

      public final boolean isSave() {
         return save;
      }

      public final boolean component1() {
         return save;
      }

      @NonNull
      public final FinishMembers copy(boolean save) {
         return new FinishMembers(save);
      }

      /**
       * Bit 1 keeps finishMembers.save and ignores the passed flag; obj is unused. getClass()
       * throws NullPointerException when finishMembers is null, because the result is then built
       * directly rather than through copy.
       */
      public static FinishMembers copyWithDefaults(FinishMembers finishMembers, boolean save, int i, Object obj) {
         if ((i & 1) != 0) {
            save = finishMembers.save;
         }
         finishMembers.getClass();
         return new FinishMembers(save);
      }

      @Override
      @NonNull
      public String toString() {
         return ToStringHelper.appendAndClose(new StringBuilder("FinishMembers(save="), save, ')');
      }

      @Override
      public int hashCode() {
         // Boolean.hashCode gives 1231 for true and 1237 for false.
         return Boolean.hashCode(save);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof FinishMembers)) {
            return false;
         } else {
            FinishMembers finishMembers = (FinishMembers) other;
            // Two FinishMembers are equal exactly when their save flags match.
            return save == finishMembers.save;
         }
      }
   }

   public static final class CancelMembers extends MemberAction {
      /**
       * Since equals is not overridden, a CancelMembers made with new is not equal to INSTANCE;
       * checks should use INSTANCE or instanceof. The same holds for ClearMembers, LoadMembers,
       * RefreshMembers, ResetMembers and ListMembers.
       */
      @NonNull
      public static final CancelMembers INSTANCE = new CancelMembers(0);

      public CancelMembers() {
         super(0);
      }

      /**
       * The int is ignored; INSTANCE is created through this overload.
       */
      public CancelMembers(int unused) {
         super(0);
      }
   }

   public static final class ClearMembers extends MemberAction {
      /**
       * A shared instance with identity equality, as described for CancelMembers.
       */
      @NonNull
      public static final ClearMembers INSTANCE = new ClearMembers(0);

      public ClearMembers() {
         super(0);
      }

      public ClearMembers(int unused) {
         super(0);
      }
   }

   public static final class LoadMembers extends MemberAction {
      /**
       * A shared instance with identity equality, as described for CancelMembers.
       */
      @NonNull
      public static final LoadMembers INSTANCE = new LoadMembers(0);

      public LoadMembers() {
         super(0);
      }

      public LoadMembers(int unused) {
         super(0);
      }
   }

   public static final class RefreshMembers extends MemberAction {
      /**
       * A shared instance with identity equality, as described for CancelMembers.
       */
      @NonNull
      public static final RefreshMembers INSTANCE = new RefreshMembers(0);

      public RefreshMembers() {
         super(0);
      }

      public RefreshMembers(int unused) {
         super(0);
      }
   }

   public static final class ResetMembers extends MemberAction {
      /**
       * A shared instance with identity equality, as described for CancelMembers.
       */
      @NonNull
      public static final ResetMembers INSTANCE = new ResetMembers(0);

      public ResetMembers() {
         super(0);
      }

      public ResetMembers(int unused) {
         super(0);
      }
   }

   public static final class SearchMembers extends MemberAction {
      @NonNull
      public final String search;
      @NonNull
      public static final SearchMembersCompanion companion = new SearchMembersCompanion(0);

      public static final class SearchMembersCompanion {
         public SearchMembersCompanion() {
         }

         public SearchMembersCompanion(DefaultConstructorMarker marker) {
         }

         public SearchMembersCompanion(int unused) {
         }
      }

      public SearchMembers(@NonNull String search) {
         super(0);
         // The string is stored unchanged; nothing here trims it or checks it for emptiness.
         this.search = search;
      }

      @NonNull
      public final String getSearch() {
         return search;
      }

      @NonNull
      public final String component1() {
         return search;
      }

      @NonNull
      public final SearchMembers copy(@NonNull String search) {
         return new SearchMembers(search);
      }

      /**
       * Bit 1 keeps searchMembers.search in place of the argument; obj is unused.
       */
      public static SearchMembers copyWithDefaults(SearchMembers searchMembers, String search, int i, Object obj) {
         if ((i & 1) != 0) {
            search = searchMembers.search;
         }
         return searchMembers.copy(search);
      }

      @Override
      @NonNull
      public String toString() {
         return StringAppender.appendAndClose(new StringBuilder("SearchMembers(search="), search, ')');
      }

      @Override
      public int hashCode() {
         // The String hash is used: for example, "a" gives 97.
         return search.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof SearchMembers)) {
            return false;
         } else {
            SearchMembers searchMembers = (SearchMembers) other;
            // String equality is exact and case-sensitive, so searches for "A" and "a" are
            // different actions.
            if (!Intrinsics.areEqual(search, searchMembers.search)) {
               return false;
            }
            return true;
         }
      }
   }

   public static final class SelectMode extends MemberAction {
      @NonNull
      public final WebsiteAccessMode mode;
      @NonNull
      public static final SelectModeCompanion companion = new SelectModeCompanion(0);

      public static final class SelectModeCompanion {
         public SelectModeCompanion() {
         }

         public SelectModeCompanion(DefaultConstructorMarker marker) {
         }

         public SelectModeCompanion(int unused) {
         }
      }

      public SelectMode(@NonNull WebsiteAccessMode websiteAccessMode) {
         super(0);
         // The mode is stored as passed, and equals and hashCode below depend only on it.
         this.mode = websiteAccessMode;
      }

      @NonNull
      public final WebsiteAccessMode getMode() {
         return mode;
      }

      @NonNull
      public final WebsiteAccessMode component1() {
         return mode;
      }

      @NonNull
      public final SelectMode copy(@NonNull WebsiteAccessMode websiteAccessMode) {
         return new SelectMode(websiteAccessMode);
      }

      /**
       * Bit 1 reuses selectMode.mode and ignores the passed mode.
       */
      public static SelectMode copyWithDefaults(SelectMode selectMode, WebsiteAccessMode websiteAccessMode, int i, Object obj) {
         if ((i & 1) != 0) {
            websiteAccessMode = selectMode.mode;
         }
         return selectMode.copy(websiteAccessMode);
      }

      @Override
      @NonNull
      public String toString() {
         // Produces "SelectMode(mode=" followed by mode's toString and ")".
         StringBuilder sb = new StringBuilder();
         sb.append("SelectMode(mode=");
         sb.append(mode);
         sb.append(')');
         return sb.toString();
      }

      @Override
      public int hashCode() {
         return mode.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof SelectMode)) {
            return false;
         } else {
            SelectMode selectMode = (SelectMode) other;
            // mode is compared by reference.
            return mode == selectMode.mode;
         }
      }
   }

   public static final class ListMembers extends MemberAction {
      /**
       * A shared instance with identity equality, as described for CancelMembers.
       */
      @NonNull
      public static final ListMembers INSTANCE = new ListMembers(0);

      public ListMembers() {
         super(0);
      }

      public ListMembers(int unused) {
         super(0);
      }
   }

   public static final class ToggleMember extends MemberAction {
      @NonNull
      public final String userId;
      @NonNull
      public static final ToggleMemberCompanion companion = new ToggleMemberCompanion(0);

      public static final class ToggleMemberCompanion {
         public ToggleMemberCompanion() {
         }

         public ToggleMemberCompanion(DefaultConstructorMarker marker) {
         }

         public ToggleMemberCompanion(int unused) {
         }
      }

      public ToggleMember(@NonNull String userId) {
         super(0);
         // userId is kept as given, and both equality and hashing use only this string.
         this.userId = userId;
      }

      @NonNull
      public final String getUserId() {
         return userId;
      }

      @NonNull
      public final String component1() {
         return userId;
      }

      @NonNull
      public final ToggleMember copy(@NonNull String userId) {
         return new ToggleMember(userId);
      }

      /**
       * Bit 1 keeps toggleMember.userId; when the bit is clear, the passed id is used.
       */
      public static ToggleMember copyWithDefaults(ToggleMember toggleMember, String userId, int i, Object obj) {
         if ((i & 1) != 0) {
            userId = toggleMember.userId;
         }
         return toggleMember.copy(userId);
      }

      @Override
      @NonNull
      public String toString() {
         return StringAppender.appendAndClose(new StringBuilder("ToggleMember(userId="), userId, ')');
      }

      @Override
      public int hashCode() {
         return userId.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToggleMember)) {
            return false;
         } else {
            ToggleMember toggleMember = (ToggleMember) other;
            // Ids must match exactly, character for character, for two toggles to be equal.
            if (!Intrinsics.areEqual(userId, toggleMember.userId)) {
               return false;
            }
            return true;
         }
      }
   }
}
