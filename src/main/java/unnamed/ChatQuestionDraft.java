/*
 * Mutable value holder for a paged question draft: the current page index, the list of pages, the
 * primary action and three flags. copy and the static copyWithDefaults build new instances, while
 * setters change fields in place. equals, hashCode and toString cover all six fields, and several
 * getter pairs return the same field under two names.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatQuestionPrimaryAction;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatQuestionDraft {
  /**
   * The companion holds no state and is created once through its int constructor.
   */
  public static final @NonNull Companion Companion = new Companion(0);

  /**
   * Index into pages; nothing here or in setCurrentPageIndex checks it against the list size.
   */
  public int currentPageIndex;
  public @NonNull List<RecordWithFourFields> pages;
  public @NonNull ChatQuestionPrimaryAction primaryAction;
  public boolean canGoPrevious;
  public boolean canGoNext;
  public boolean isSubmitting;

  public ChatQuestionDraft(int currentPageIndex, @NonNull List<RecordWithFourFields> pages, @NonNull ChatQuestionPrimaryAction primaryAction, boolean canGoPrevious, boolean canGoNext, boolean isSubmitting) {
    this.currentPageIndex = currentPageIndex;
    this.pages = pages;
    this.primaryAction = primaryAction;
    this.canGoPrevious = canGoPrevious;
    this.canGoNext = canGoNext;
    this.isSubmitting = isSubmitting;
  }

  // Bits of mask select which values are taken from the source draft.
  public static ChatQuestionDraft copyWithDefaults(ChatQuestionDraft draft, int currentPageIndex, List pages, ChatQuestionPrimaryAction primaryAction, boolean canGoPrevious, boolean canGoNext, boolean isSubmitting, int mask, Object unused) {
    // Bit 1 is currentPageIndex, 2 pages, 4 primaryAction, 8 canGoPrevious, 16 canGoNext and 32
    // isSubmitting. For example, mask 5 keeps the draft's page index and action and takes the
    // other four arguments. The last parameter is ignored.
    return draft.copy(((mask & 1) != 0) ? draft.currentPageIndex : currentPageIndex, ((mask & 2) != 0) ? draft.pages : pages, ((mask & 4) != 0) ? draft.primaryAction : primaryAction, ((mask & 8) != 0) ? draft.canGoPrevious : canGoPrevious, ((mask & 16) != 0) ? draft.canGoNext : canGoNext, ((mask & 32) != 0) ? draft.isSubmitting : isSubmitting);
  }

  public final int getCurrentPageIndex() {
    return currentPageIndex;
  }

  public final @NonNull List<RecordWithFourFields> getPages() {
    return pages;
  }

  public final @NonNull ChatQuestionPrimaryAction getPrimaryAction() {
    return primaryAction;
  }

  public final boolean getCanGoPrevious() {
    return canGoPrevious;
  }

  public final boolean getCanGoNext() {
    return canGoNext;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ChatQuestionDraft)) {
      return false;
    }
    ChatQuestionDraft that = (ChatQuestionDraft) other;
    // pages is compared with Intrinsics.areEqual, so lists with equal contents match, while
    // primaryAction is compared by reference.
    if (!(currentPageIndex == that.currentPageIndex)) {
      return false;
    }
    if (!Intrinsics.areEqual(pages, that.pages)) {
      return false;
    }
    if (!(primaryAction == that.primaryAction)) {
      return false;
    }
    if (!(canGoPrevious == that.canGoPrevious)) {
      return false;
    }
    if (!(canGoNext == that.canGoNext)) {
      return false;
    }
    if (!(isSubmitting == that.isSubmitting)) {
      return false;
    }
    return true;
  }

  public final boolean getSubmitting() {
    return isSubmitting;
  }

  public final @NonNull ChatQuestionDraft copy(int currentPageIndex, @NonNull List<RecordWithFourFields> pages, @NonNull ChatQuestionPrimaryAction primaryAction, boolean canGoPrevious, boolean canGoNext, boolean isSubmitting) {
    return new ChatQuestionDraft(currentPageIndex, pages, primaryAction, canGoPrevious, canGoNext, isSubmitting);
  }

  @Override
  public int hashCode() {
    // Uses the same fields and order as equals, combined by multiply-by-31, so equal drafts hash
    // equally. Because every field is mutable, the hash changes after any setter call.
    int result = Integer.hashCode(currentPageIndex);
    result = result * 31 + pages.hashCode();
    result = result * 31 + primaryAction.hashCode();
    result = result * 31 + Boolean.hashCode(canGoPrevious);
    result = result * 31 + Boolean.hashCode(canGoNext);
    return result * 31 + Boolean.hashCode(isSubmitting);
  }

  public final boolean isCanGoNext() {
    return canGoNext;
  }

  public final boolean isCanGoPrevious() {
    return canGoPrevious;
  }

  public final int getCurrentPageIndexValue() {
    return currentPageIndex;
  }

  public final @NonNull List<RecordWithFourFields> getPagesValue() {
    return pages;
  }

  public final @NonNull ChatQuestionPrimaryAction getPrimaryActionValue() {
    return primaryAction;
  }

  public final boolean isSubmittingValue() {
    return isSubmitting;
  }

  /**
   * Setters change this instance in place; a copy made with copy holds the same pages list
   * reference, not a new list.
   */
  public final void setCanGoNext(boolean canGoNext) {
    this.canGoNext = canGoNext;
  }

  public final void setCanGoPrevious(boolean canGoPrevious) {
    this.canGoPrevious = canGoPrevious;
  }

  public final void setCurrentPageIndex(int currentPageIndex) {
    this.currentPageIndex = currentPageIndex;
  }

  public final void setPages(@NonNull List<RecordWithFourFields> pages) {
    this.pages = pages;
  }

  public final void setPrimaryAction(@NonNull ChatQuestionPrimaryAction primaryAction) {
    this.primaryAction = primaryAction;
  }

  public final void setSubmitting(boolean isSubmitting) {
    this.isSubmitting = isSubmitting;
  }

  @Override
  public @NonNull String toString() {
    return "ChatQuestionDraft(currentPageIndex=" + currentPageIndex + ", pages=" + pages + ", primaryAction=" + primaryAction + ", canGoPrevious=" + canGoPrevious + ", canGoNext=" + canGoNext + ", isSubmitting=" + isSubmitting + ")";
  }

  /**
   * The marker parameter is ignored; this forwards to the main constructor.
   */
  public ChatQuestionDraft(int currentPageIndex, List pages, ChatQuestionPrimaryAction primaryAction, boolean canGoPrevious, boolean canGoNext, boolean isSubmitting, DefaultConstructorMarker marker) {
    this(currentPageIndex, pages, primaryAction, canGoPrevious, canGoNext, isSubmitting);
  }

  /**
   * Empty companion; each of its constructors does nothing.
   */
  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public Companion(int unused) {
    }
  }
}
