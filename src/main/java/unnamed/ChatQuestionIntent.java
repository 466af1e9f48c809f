/*
 * Models one user action on a question page as an immutable triple: a tool-call id, a page index
 * and an Action. It has data-class style componentN, copy, equality and toString. Action has six
 * stateless singletons (Back, Cancel, Confirm, Dismiss, Retry, Skip) and two subclasses that carry
 * a string: SetCustomText and ToggleOption. The singletons override neither equals nor hashCode,
 * so they compare by identity. The two carriers compare by their string.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * One user action on a question page.
 */
public final class ChatQuestionIntent {
  @NonNull public final String toolCallId;
  public final int pageIndex;
  @NonNull public final Action action;

  public ChatQuestionIntent(@NonNull String str, int i, @NonNull Action action) {
    // getClass null checks throw NullPointerException for a null id or action. pageIndex is stored
    // as given, with no range check.
    str.getClass();
    action.getClass();
    this.toolCallId = str;
    this.pageIndex = i;
    this.action = action;
  }

  /**
   * Mask bits 1, 2 and 4 replace toolCallId, pageIndex and action with the receiver's values. For
   * example, mask 3 keeps only the passed action.
   */
  public static /* synthetic */ ChatQuestionIntent copy$default(
      ChatQuestionIntent chatQuestionIntent, String str, int i, Action action, int i2, Object obj) {
    if ((i2 & 1) != 0) {
      str = chatQuestionIntent.toolCallId;
    }
    if ((i2 & 2) != 0) {
      i = chatQuestionIntent.pageIndex;
    }
    if ((i2 & 4) != 0) {
      action = chatQuestionIntent.action;
    }
    return chatQuestionIntent.copy(str, i, action);
  }

  @NonNull
  public final String component1() {
    return toolCallId;
  }

  public final int component2() {
    return pageIndex;
  }

  @NonNull
  public final Action component3() {
    return action;
  }

  @NonNull
  public final ChatQuestionIntent copy(@NonNull String str, int i, @NonNull Action action) {
    str.getClass();
    action.getClass();
    return new ChatQuestionIntent(str, i, action);
  }

  @NonNull
  public final Action getAction() {
    return action;
  }

  /**
   * Returns the stored pageIndex unchanged, so the value uses whatever numbering the caller chose
   * when building the intent.
   */
  public final int getPageNumber() {
    return pageIndex;
  }

  @NonNull
  public final String getToolCallId() {
    return toolCallId;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ChatQuestionIntent)) return false;
    ChatQuestionIntent that = (ChatQuestionIntent) obj;
    if (!Intrinsics.areEqual(toolCallId, that.toolCallId)) return false;
    if (pageIndex != that.pageIndex) return false;
    // Action equality decides intent equality. Singleton actions use reference identity, so an
    // intent holding a fresh new Skip() does not equal one holding Skip.INSTANCE.
    return Intrinsics.areEqual(action, that.action);
  }

  @Override
  public int hashCode() {
    int result = toolCallId.hashCode();
    result = (31 * result) + Integer.hashCode(pageIndex);
    // Combines the hashes with the 31 multiplier in field order. For singleton actions this uses
    // identity hash codes.
    return (31 * result) + action.hashCode();
  }

  @Override
  @NonNull
  public String toString() {
    return "ChatQuestionIntent(toolCallId="
        + toolCallId
        + ", pageIndex="
        + pageIndex
        + ", action="
        + action
        + ')';
  }

  /**
   * All three constructors do nothing. The int and marker variants let subclasses call super(0).
   */
  public static abstract class Action {
    public Action() {
    }

    public Action(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    public Action(int i) {
    }

    /**
     * Each singleton exposes INSTANCE, but its constructors stay public, so other instances can
     * exist. Only INSTANCE compares equal to INSTANCE.
     */
    public static final class Back extends Action {
      @NonNull public static final Back INSTANCE = new Back(0);
      public Back() {
        super(0);
      }

      /**
       * The int argument is ignored, so both constructors behave the same.
       */
      public Back(int i) {
        super(0);
      }
    }

    public static final class Cancel extends Action {
      @NonNull public static final Cancel INSTANCE = new Cancel(0);
      public Cancel() {
        super(0);
      }

      public Cancel(int i) {
        super(0);
      }
    }

    public static final class Confirm extends Action {
      @NonNull public static final Confirm INSTANCE = new Confirm(0);
      public Confirm() {
        super(0);
      }

      public Confirm(int i) {
        super(0);
      }
    }

    public static final class Dismiss extends Action {
      @NonNull public static final Dismiss INSTANCE = new Dismiss(0);
      public Dismiss() {
        super(0);
      }

      public Dismiss(int i) {
        super(0);
      }
    }

    public static final class Retry extends Action {
      @NonNull public static final Retry INSTANCE = new Retry(0);
      public Retry() {
        super(0);
      }

      public Retry(int i) {
        super(0);
      }
    }

    public static final class Skip extends Action {
      @NonNull public static final Skip INSTANCE = new Skip(0);
      public Skip() {
        super(0);
      }

      public Skip(int i) {
        super(0);
      }
    }

    /**
     * Carries one non-null string, and equality and hashing use only that string.
     */
    public static final class SetCustomText extends Action {
      @NonNull public final String text;

      public SetCustomText(@NonNull String str) {
        super(0);
        str.getClass();
        this.text = str;
      }

      /**
       * Only bit 1 of the mask matters: when it is set, the receiver's text replaces str.
       */
      public static /* synthetic */ SetCustomText copy$default(
          SetCustomText setCustomText, String str, int i, Object obj) {
        if ((i & 1) != 0) {
          str = setCustomText.text;
        }
        return setCustomText.copy(str);
      }

      @NonNull
      public final String component1() {
        return text;
      }

      @NonNull
      public final SetCustomText copy(@NonNull String str) {
        str.getClass();
        return new SetCustomText(str);
      }

      @NonNull
      public final String getText() {
        return text;
      }

      @Override
      public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetCustomText)) return false;
        return Intrinsics.areEqual(text, ((SetCustomText) obj).text);
      }

      @Override
      public int hashCode() {
        return text.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
        return "SetCustomText(text=" + text + ')';
      }
    }

    /**
     * Carries an option key, and equality and hashing use only that key. Two toggles of the same
     * option therefore produce equal actions.
     */
    public static final class ToggleOption extends Action {
      @NonNull public final String optionKey;

      public ToggleOption(@NonNull String str) {
        super(0);
        str.getClass();
        this.optionKey = str;
      }

      /**
       * As in SetCustomText, bit 1 of the mask swaps in the receiver's optionKey.
       */
      public static /* synthetic */ ToggleOption copy$default(
          ToggleOption toggleOption, String str, int i, Object obj) {
        if ((i & 1) != 0) {
          str = toggleOption.optionKey;
        }
        return toggleOption.copy(str);
      }

      @NonNull
      public final String component1() {
        return optionKey;
      }

      @NonNull
      public final ToggleOption copy(@NonNull String str) {
        str.getClass();
        return new ToggleOption(str);
      }

      @NonNull
      public final String getOptionKey() {
        return optionKey;
      }

      @Override
      public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ToggleOption)) return false;
        return Intrinsics.areEqual(optionKey, ((ToggleOption) obj).optionKey);
      }

      @Override
      public int hashCode() {
        return optionKey.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
        return "ToggleOption(optionKey=" + optionKey + ')';
      }
    }
  }
}
