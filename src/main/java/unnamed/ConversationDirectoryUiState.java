/*
 * Holds one immutable snapshot of a conversation directory screen in 24 public final fields: two
 * row lists, a selected session id, loading and failure flags, pending deletion and rename, an
 * input error, an effect, a long revision and a selected entry. New snapshots come from copy,
 * which passes every argument to the primary constructor. They also come from copy$default and the
 * mask constructor, which fill unchosen arguments from the old snapshot or from defaults. equals,
 * hashCode and toString walk all 24 fields in declaration order. The componentN accessors expose
 * the same fields by position for Kotlin destructuring.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryEffect;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationRenameInputError;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.SidebarEntrySelection;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationDirectoryUiState {
   /**
    * Position 1 and component1. The mask constructor never tests bit 1, so this value always
    * passes through there unchanged. In copy$default, bit 1 keeps the old value.
    */
   public final boolean available;
   /**
    * Position 2 (bit 0x2). The mask constructor defaults it to EmptyList.INSTANCE. equals compares
    * it through the list's own equals, element by element.
    */
   @NonNull
   public final List<ConversationDirectoryRow> pinnedRows;
   @NonNull
   public final List<ConversationDirectoryRow> recentRows;
   /**
    * Position 4 (bit 0x8). Null by default, and a null id adds 0 to the hash.
    */
   @Nullable
   public final String selectedSessionId;
   /**
    * Positions 5 to 13 (bits 0x10 to 0x1000) are the run of flags from here through hasNextPage.
    * The mask constructor defaults each of them to false.
    */
   public final boolean initialLoading;
   public final boolean initialReadFinished;
   public final boolean refreshing;
   public final boolean loadingNextPage;
   public final boolean pinnedLoading;
   public final boolean initialFailureVisible;
   public final boolean refreshFailureVisible;
   public final boolean nextPageFailureVisible;
   public final boolean hasNextPage;
   /**
    * Position 14 (bit 0x2000). Null by default, compared with Intrinsics.areEqual.
    */
   @Nullable
   public final PendingConversationDeletion pendingDeletion;
   /**
    * Positions 15 to 17 (bits 0x4000 to 0x10000) default to false.
    */
   public final boolean deleteFailureVisible;
   public final boolean pinFailureVisible;
   public final boolean renameFailureVisible;
   /**
    * Position 18 (bit 0x20000). Null by default and, unlike the next field, compared with
    * Intrinsics.areEqual.
    */
   @Nullable
   public final PendingConversationRename pendingRename;
   /**
    * Position 19 (bit 0x40000). Null by default. equals compares it by reference with != rather
    * than with areEqual.
    */
   @Nullable
   public final ConversationRenameInputError renameInputError;
   /**
    * Position 20 (bit 0x80000), false by default.
    */
   public final boolean pinnedSectionCollapsed;
   /**
    * Position 21 (bit 0x100000). Null by default, compared with Intrinsics.areEqual.
    */
   @Nullable
   public final ConversationDirectoryEffect nextEffect;
   /**
    * Position 22 (bit 0x200000). The only long field: it defaults to 0L, is compared with != and
    * is hashed through HashCombiner.combine.
    */
   public final long revision;
   /**
    * Position 23 (bit 0x400000), false by default.
    */
   public final boolean qwennoteRecording;
   /**
    * Position 24 (bit 0x800000), the last field. equals compares it by reference, and hashCode
    * adds its hash without a final multiply by 31.
    */
   @Nullable
   public final SidebarEntrySelection selectedEntry;

   // Each set bit in mask replaces the matching argument with its default value.
   public ConversationDirectoryUiState(
      boolean available,
      List pinnedRows,
      List recentRows,
      String selectedSessionId,
      boolean initialLoading,
      boolean initialReadFinished,
      boolean refreshing,
      boolean loadingNextPage,
      boolean pinnedLoading,
      boolean initialFailureVisible,
      boolean refreshFailureVisible,
      boolean nextPageFailureVisible,
      boolean hasNextPage,
      PendingConversationDeletion pendingDeletion,
      boolean deleteFailureVisible,
      boolean pinFailureVisible,
      boolean renameFailureVisible,
      PendingConversationRename pendingRename,
      ConversationRenameInputError renameInputError,
      boolean pinnedSectionCollapsed,
      ConversationDirectoryEffect nextEffect,
      long revision,
      boolean qwennoteRecording,
      SidebarEntrySelection selectedEntry,
      int mask,
      DefaultConstructorMarker marker
   ) {
      // Bit 1 is not tested and marker is never read. Example: mask 0x6 swaps both row lists for
      // EmptyList.INSTANCE and keeps every other argument, while mask 0x200000 resets the revision
      // to 0L. The resulting values go to the primary constructor in order.
      this(
         available,
         (mask & 2) != 0 ? EmptyList.INSTANCE : pinnedRows,
         (mask & 4) != 0 ? EmptyList.INSTANCE : recentRows,
         (mask & 8) != 0 ? null : selectedSessionId,
         (mask & 0x10) != 0 ? false : initialLoading,
         (mask & 0x20) != 0 ? false : initialReadFinished,
         (mask & 0x40) != 0 ? false : refreshing,
         (mask & 0x80) != 0 ? false : loadingNextPage,
         (mask & 0x100) != 0 ? false : pinnedLoading,
         (mask & 0x200) != 0 ? false : initialFailureVisible,
         (mask & 0x400) != 0 ? false : refreshFailureVisible,
         (mask & 0x800) != 0 ? false : nextPageFailureVisible,
         (mask & 0x1000) != 0 ? false : hasNextPage,
         (mask & 0x2000) != 0 ? null : pendingDeletion,
         (mask & 0x4000) != 0 ? false : deleteFailureVisible,
         (mask & 0x8000) != 0 ? false : pinFailureVisible,
         (mask & 0x10000) != 0 ? false : renameFailureVisible,
         (mask & 0x20000) != 0 ? null : pendingRename,
         (mask & 0x40000) != 0 ? null : renameInputError,
         (mask & 0x80000) != 0 ? false : pinnedSectionCollapsed,
         (mask & 0x100000) != 0 ? null : nextEffect,
         (mask & 0x200000) != 0 ? 0L : revision,
         (mask & 0x400000) != 0 ? false : qwennoteRecording,
         (mask & 0x800000) != 0 ? null : selectedEntry
      );
   }

   /**
    * Primary constructor, where every other way of building a snapshot ends. It stores each
    * argument as given, with no null checks and no copying of the lists.
    */
   public ConversationDirectoryUiState(
      boolean available,
      @NonNull List<ConversationDirectoryRow> pinnedRows,
      @NonNull List<ConversationDirectoryRow> recentRows,
      @Nullable String selectedSessionId,
      boolean initialLoading,
      boolean initialReadFinished,
      boolean refreshing,
      boolean loadingNextPage,
      boolean pinnedLoading,
      boolean initialFailureVisible,
      boolean refreshFailureVisible,
      boolean nextPageFailureVisible,
      boolean hasNextPage,
      @Nullable PendingConversationDeletion pendingDeletion,
      boolean deleteFailureVisible,
      boolean pinFailureVisible,
      boolean renameFailureVisible,
      @Nullable PendingConversationRename pendingRename,
      @Nullable ConversationRenameInputError renameInputError,
      boolean pinnedSectionCollapsed,
      @Nullable ConversationDirectoryEffect nextEffect,
      long revision,
      boolean qwennoteRecording,
      @Nullable SidebarEntrySelection selectedEntry
   ) {
      this.available = available;
      this.pinnedRows = pinnedRows;
      this.recentRows = recentRows;
      this.selectedSessionId = selectedSessionId;
      this.initialLoading = initialLoading;
      this.initialReadFinished = initialReadFinished;
      this.refreshing = refreshing;
      this.loadingNextPage = loadingNextPage;
      this.pinnedLoading = pinnedLoading;
      this.initialFailureVisible = initialFailureVisible;
      this.refreshFailureVisible = refreshFailureVisible;
      this.nextPageFailureVisible = nextPageFailureVisible;
      this.hasNextPage = hasNextPage;
      this.pendingDeletion = pendingDeletion;
      this.deleteFailureVisible = deleteFailureVisible;
      this.pinFailureVisible = pinFailureVisible;
      this.renameFailureVisible = renameFailureVisible;
      this.pendingRename = pendingRename;
      this.renameInputError = renameInputError;
      this.pinnedSectionCollapsed = pinnedSectionCollapsed;
      this.nextEffect = nextEffect;
      this.revision = revision;
      this.qwennoteRecording = qwennoteRecording;
      this.selectedEntry = selectedEntry;
   }

   // Each set bit in mask keeps the current value of the matching field.
   public static ConversationDirectoryUiState copy$default(
      ConversationDirectoryUiState state,
      boolean available,
      List pinnedRows,
      List recentRows,
      String selectedSessionId,
      boolean initialLoading,
      boolean initialReadFinished,
      boolean refreshing,
      boolean loadingNextPage,
      boolean pinnedLoading,
      boolean initialFailureVisible,
      boolean refreshFailureVisible,
      boolean nextPageFailureVisible,
      boolean hasNextPage,
      PendingConversationDeletion pendingDeletion,
      boolean deleteFailureVisible,
      boolean pinFailureVisible,
      boolean renameFailureVisible,
      PendingConversationRename pendingRename,
      ConversationRenameInputError renameInputError,
      boolean pinnedSectionCollapsed,
      ConversationDirectoryEffect nextEffect,
      long revision,
      boolean qwennoteRecording,
      SidebarEntrySelection selectedEntry,
      int mask,
      Object unused
   ) {
      // Every chosen value goes to copy, which builds a new snapshot, so the receiver is never
      // changed. Example: mask 0xFFFFFE keeps all fields except available, so only the passed
      // available differs. Mask 0 takes every argument as passed. The trailing Object is not read.
      return state.copy(
         (mask & 1) != 0 ? state.available : available,
         (mask & 2) != 0 ? state.pinnedRows : pinnedRows,
         (mask & 4) != 0 ? state.recentRows : recentRows,
         (mask & 8) != 0 ? state.selectedSessionId : selectedSessionId,
         (mask & 0x10) != 0 ? state.initialLoading : initialLoading,
         (mask & 0x20) != 0 ? state.initialReadFinished : initialReadFinished,
         (mask & 0x40) != 0 ? state.refreshing : refreshing,
         (mask & 0x80) != 0 ? state.loadingNextPage : loadingNextPage,
         (mask & 0x100) != 0 ? state.pinnedLoading : pinnedLoading,
         (mask & 0x200) != 0 ? state.initialFailureVisible : initialFailureVisible,
         (mask & 0x400) != 0 ? state.refreshFailureVisible : refreshFailureVisible,
         (mask & 0x800) != 0 ? state.nextPageFailureVisible : nextPageFailureVisible,
         (mask & 0x1000) != 0 ? state.hasNextPage : hasNextPage,
         (mask & 0x2000) != 0 ? state.pendingDeletion : pendingDeletion,
         (mask & 0x4000) != 0 ? state.deleteFailureVisible : deleteFailureVisible,
         (mask & 0x8000) != 0 ? state.pinFailureVisible : pinFailureVisible,
         (mask & 0x10000) != 0 ? state.renameFailureVisible : renameFailureVisible,
         (mask & 0x20000) != 0 ? state.pendingRename : pendingRename,
         (mask & 0x40000) != 0 ? state.renameInputError : renameInputError,
         (mask & 0x80000) != 0 ? state.pinnedSectionCollapsed : pinnedSectionCollapsed,
         (mask & 0x100000) != 0 ? state.nextEffect : nextEffect,
         (mask & 0x200000) != 0 ? state.revision : revision,
         (mask & 0x400000) != 0 ? state.qwennoteRecording : qwennoteRecording,
         (mask & 0x800000) != 0 ? state.selectedEntry : selectedEntry
      );
   }

   /**
    * The getX accessors return fields directly, and the list getters hand back the stored list
    * objects themselves.
    */
   public final boolean getAvailable() {
      return this.available;
   }

   public final boolean getDeleteFailureVisible() {
      return this.deleteFailureVisible;
   }

   public final boolean getHasNextPage() {
      return this.hasNextPage;
   }

   public final boolean getInitialFailureVisible() {
      return this.initialFailureVisible;
   }

   public final boolean getInitialLoading() {
      return this.initialLoading;
   }

   public final boolean getInitialReadFinished() {
      return this.initialReadFinished;
   }

   public final boolean getLoadingNextPage() {
      return this.loadingNextPage;
   }

   @Nullable
   public final ConversationDirectoryEffect getNextEffect() {
      return this.nextEffect;
   }

   public final boolean getNextPageFailureVisible() {
      return this.nextPageFailureVisible;
   }

   @Nullable
   public final PendingConversationDeletion getPendingDeletion() {
      return this.pendingDeletion;
   }

   @Nullable
   public final PendingConversationRename getPendingRename() {
      return this.pendingRename;
   }

   public final boolean getPinFailureVisible() {
      return this.pinFailureVisible;
   }

   public final boolean getPinnedLoading() {
      return this.pinnedLoading;
   }

   @NonNull
   public final List<ConversationDirectoryRow> getPinnedRows() {
      return this.pinnedRows;
   }

   public final boolean getPinnedSectionCollapsed() {
      return this.pinnedSectionCollapsed;
   }

   public final boolean getQwennoteRecording() {
      return this.qwennoteRecording;
   }

   @NonNull
   public final List<ConversationDirectoryRow> getRecentRows() {
      return this.recentRows;
   }

   public final boolean getRefreshFailureVisible() {
      return this.refreshFailureVisible;
   }

   public final boolean getRefreshing() {
      return this.refreshing;
   }

   public final boolean getRenameFailureVisible() {
      return this.renameFailureVisible;
   }

   @Nullable
   public final ConversationRenameInputError getRenameInputError() {
      return this.renameInputError;
   }

   /**
    * The same value is reachable as component22.
    */
   public final long getRevision() {
      return this.revision;
   }

   @Nullable
   public final SidebarEntrySelection getSelectedEntry() {
      return this.selectedEntry;
   }

   @Nullable
   public final String getSelectedSessionId() {
      return this.selectedSessionId;
   }

   /**
    * component4 to component24 each return the field at that constructor position. component2,
    * component3 and component1 appear further down, and Kotlin destructuring calls them by
    * position, not by their order here.
    */
   @Nullable
   public final String component4() {
      return this.selectedSessionId;
   }

   public final boolean component5() {
      return this.initialLoading;
   }

   public final boolean component6() {
      return this.initialReadFinished;
   }

   public final boolean component7() {
      return this.refreshing;
   }

   public final boolean component8() {
      return this.loadingNextPage;
   }

   public final boolean component9() {
      return this.pinnedLoading;
   }

   public final boolean component10() {
      return this.initialFailureVisible;
   }

   public final boolean component11() {
      return this.refreshFailureVisible;
   }

   public final boolean component12() {
      return this.nextPageFailureVisible;
   }

   public final boolean component13() {
      return this.hasNextPage;
   }

   @Nullable
   public final PendingConversationDeletion component14() {
      return this.pendingDeletion;
   }

   public final boolean component15() {
      return this.deleteFailureVisible;
   }

   public final boolean component16() {
      return this.pinFailureVisible;
   }

   public final boolean component17() {
      return this.renameFailureVisible;
   }

   @Nullable
   public final PendingConversationRename component18() {
      return this.pendingRename;
   }

   @Nullable
   public final ConversationRenameInputError component19() {
      return this.renameInputError;
   }

   /**
    * Position 2, the pinnedRows argument.
    */
   @NonNull
   public final List<ConversationDirectoryRow> component2() {
      return this.pinnedRows;
   }

   public final boolean component20() {
      return this.pinnedSectionCollapsed;
   }

   @Nullable
   public final ConversationDirectoryEffect component21() {
      return this.nextEffect;
   }

   public final long component22() {
      return this.revision;
   }

   public final boolean component23() {
      return this.qwennoteRecording;
   }

   @Nullable
   public final SidebarEntrySelection component24() {
      return this.selectedEntry;
   }

   /**
    * Position 3, the recentRows argument.
    */
   @NonNull
   public final List<ConversationDirectoryRow> component3() {
      return this.recentRows;
   }

   /**
    * Position 1. It comes last in the file but returns the first field.
    */
   public final boolean component1() {
      return this.available;
   }

   @NonNull
   public final ConversationDirectoryUiState copy(
      boolean available,
      @NonNull List<ConversationDirectoryRow> pinnedRows,
      @NonNull List<ConversationDirectoryRow> recentRows,
      @Nullable String selectedSessionId,
      boolean initialLoading,
      boolean initialReadFinished,
      boolean refreshing,
      boolean loadingNextPage,
      boolean pinnedLoading,
      boolean initialFailureVisible,
      boolean refreshFailureVisible,
      boolean nextPageFailureVisible,
      boolean hasNextPage,
      @Nullable PendingConversationDeletion pendingDeletion,
      boolean deleteFailureVisible,
      boolean pinFailureVisible,
      boolean renameFailureVisible,
      @Nullable PendingConversationRename pendingRename,
      @Nullable ConversationRenameInputError renameInputError,
      boolean pinnedSectionCollapsed,
      @Nullable ConversationDirectoryEffect nextEffect,
      long revision,
      boolean qwennoteRecording,
      @Nullable SidebarEntrySelection selectedEntry
   ) {
      // Passes all 24 arguments, in order, to the primary constructor. Nothing is taken from this
      // instance; carrying over current values is the job of copy$default.
      return new ConversationDirectoryUiState(
         available,
         pinnedRows,
         recentRows,
         selectedSessionId,
         initialLoading,
         initialReadFinished,
         refreshing,
         loadingNextPage,
         pinnedLoading,
         initialFailureVisible,
         refreshFailureVisible,
         nextPageFailureVisible,
         hasNextPage,
         pendingDeletion,
         deleteFailureVisible,
         pinFailureVisible,
         renameFailureVisible,
         pendingRename,
         renameInputError,
         pinnedSectionCollapsed,
         nextEffect,
         revision,
         qwennoteRecording,
         selectedEntry
      );
   }

   @Override
   @NonNull
   public String toString() {
      // Prints all 24 fields in declaration order as name=value, using each value's own toString.
      // Through string concatenation, a null field prints as null.
      return "ConversationDirectoryUiState(available="
         + this.available
         + ", pinnedRows="
         + this.pinnedRows
         + ", recentRows="
         + this.recentRows
         + ", selectedSessionId="
         + this.selectedSessionId
         + ", initialLoading="
         + this.initialLoading
         + ", initialReadFinished="
         + this.initialReadFinished
         + ", refreshing="
         + this.refreshing
         + ", loadingNextPage="
         + this.loadingNextPage
         + ", pinnedLoading="
         + this.pinnedLoading
         + ", initialFailureVisible="
         + this.initialFailureVisible
         + ", refreshFailureVisible="
         + this.refreshFailureVisible
         + ", nextPageFailureVisible="
         + this.nextPageFailureVisible
         + ", hasNextPage="
         + this.hasNextPage
         + ", pendingDeletion="
         + this.pendingDeletion
         + ", deleteFailureVisible="
         + this.deleteFailureVisible
         + ", pinFailureVisible="
         + this.pinFailureVisible
         + ", renameFailureVisible="
         + this.renameFailureVisible
         + ", pendingRename="
         + this.pendingRename
         + ", renameInputError="
         + this.renameInputError
         + ", pinnedSectionCollapsed="
         + this.pinnedSectionCollapsed
         + ", nextEffect="
         + this.nextEffect
         + ", revision="
         + this.revision
         + ", qwennoteRecording="
         + this.qwennoteRecording
         + ", selectedEntry="
         + this.selectedEntry
         + ")";
   }

   @Override
   public int hashCode() {
      // Seeds the hash with Boolean.hashCode (1231 for true, 1237 for false) times 31, giving
      // 38161 or 38347. Each later step folds in the next field in declaration order, and int
      // overflow wraps silently.
      int result = Boolean.hashCode(this.available) * 31;
      result = HashCombiner.combine(this.pinnedRows, result, 31);
      result = HashCombiner.combine(this.recentRows, result, 31);
      String sessionId = this.selectedSessionId;
      // Nullable fields are folded inline: a null adds 0, then the sum is multiplied by 31.
      result = (result + (sessionId == null ? 0 : sessionId.hashCode())) * 31;
      result = BooleanHashAccumulator.accumulate(this.initialLoading, result, 31);
      result = BooleanHashAccumulator.accumulate(this.initialReadFinished, result, 31);
      result = BooleanHashAccumulator.accumulate(this.refreshing, result, 31);
      result = BooleanHashAccumulator.accumulate(this.loadingNextPage, result, 31);
      result = BooleanHashAccumulator.accumulate(this.pinnedLoading, result, 31);
      result = BooleanHashAccumulator.accumulate(this.initialFailureVisible, result, 31);
      result = BooleanHashAccumulator.accumulate(this.refreshFailureVisible, result, 31);
      result = BooleanHashAccumulator.accumulate(this.nextPageFailureVisible, result, 31);
      result = BooleanHashAccumulator.accumulate(this.hasNextPage, result, 31);
      PendingConversationDeletion deletion = this.pendingDeletion;
      result = (result + (deletion == null ? 0 : deletion.hashCode())) * 31;
      result = BooleanHashAccumulator.accumulate(this.deleteFailureVisible, result, 31);
      result = BooleanHashAccumulator.accumulate(this.pinFailureVisible, result, 31);
      result = BooleanHashAccumulator.accumulate(this.renameFailureVisible, result, 31);
      PendingConversationRename rename = this.pendingRename;
      result = (result + (rename == null ? 0 : rename.hashCode())) * 31;
      ConversationRenameInputError inputError = this.renameInputError;
      result = (result + (inputError == null ? 0 : inputError.hashCode())) * 31;
      result = BooleanHashAccumulator.accumulate(this.pinnedSectionCollapsed, result, 31);
      ConversationDirectoryEffect effect = this.nextEffect;
      result = (result + (effect == null ? 0 : effect.hashCode())) * 31;
      // revision is a long, so it goes through HashCombiner.combine rather than the boolean
      // helper.
      result = HashCombiner.combine(this.revision, result, 31);
      result = BooleanHashAccumulator.accumulate(this.qwennoteRecording, result, 31);
      SidebarEntrySelection entry = this.selectedEntry;
      // The last field is added without multiplying, which closes the chain after all 24 fields.
      return result + (entry != null ? entry.hashCode() : 0);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Reference equality returns early. Anything that is not a ConversationDirectoryUiState,
      // including null, fails instanceof and is unequal.
      if (this == other) {
         return true;
      } else if (!(other instanceof ConversationDirectoryUiState)) {
         return false;
      } else {
         ConversationDirectoryUiState state = (ConversationDirectoryUiState)other;
         // Fields are checked in declaration order, and the first difference returns false.
         // Booleans and revision use !=. Lists, the session id, pendingDeletion, pendingRename and
         // nextEffect use Intrinsics.areEqual, which treats two nulls as equal and otherwise calls
         // equals.
         if (this.available != state.available) {
            return false;
         } else if (!Intrinsics.areEqual(this.pinnedRows, state.pinnedRows)) {
            return false;
         } else if (!Intrinsics.areEqual(this.recentRows, state.recentRows)) {
            return false;
         } else if (!Intrinsics.areEqual(this.selectedSessionId, state.selectedSessionId)) {
            return false;
         } else if (this.initialLoading != state.initialLoading) {
            return false;
         } else if (this.initialReadFinished != state.initialReadFinished) {
            return false;
         } else if (this.refreshing != state.refreshing) {
            return false;
         } else if (this.loadingNextPage != state.loadingNextPage) {
            return false;
         } else if (this.pinnedLoading != state.pinnedLoading) {
            return false;
         } else if (this.initialFailureVisible != state.initialFailureVisible) {
            return false;
         } else if (this.refreshFailureVisible != state.refreshFailureVisible) {
            return false;
         } else if (this.nextPageFailureVisible != state.nextPageFailureVisible) {
            return false;
         } else if (this.hasNextPage != state.hasNextPage) {
            return false;
         } else if (!Intrinsics.areEqual(this.pendingDeletion, state.pendingDeletion)) {
            return false;
         } else if (this.deleteFailureVisible != state.deleteFailureVisible) {
            return false;
         } else if (this.pinFailureVisible != state.pinFailureVisible) {
            return false;
         } else if (this.renameFailureVisible != state.renameFailureVisible) {
            return false;
         } else if (!Intrinsics.areEqual(this.pendingRename, state.pendingRename)) {
            return false;
         } else if (this.renameInputError != state.renameInputError) {
            return false;
         } else if (this.pinnedSectionCollapsed != state.pinnedSectionCollapsed) {
            return false;
         } else if (!Intrinsics.areEqual(this.nextEffect, state.nextEffect)) {
            return false;
         } else if (this.revision != state.revision) {
            return false;
         } else if (this.qwennoteRecording != state.qwennoteRecording) {
            return false;
         } else {
            // selectedEntry, the last field, is likewise compared by reference with ==.
            return this.selectedEntry == state.selectedEntry;
         }
      }
   }
}
