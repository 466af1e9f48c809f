/*
 * Mutable value holder for one selectable answer: a required key and title and an optional detail.
 * Equality and hashing cover all three fields, and a copy helper replaces chosen fields. The
 * static EMPTY instance is built once when the class loads.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatQuestionOption {
  @NonNull
  public static final Empty EMPTY;

  @NonNull
  public String key;

  @NonNull
  public String title;

  @Nullable
  public String detail;

  public ChatQuestionOption(@NonNull String key, @NonNull String title, @Nullable String detail) {
    this.key = key;
    this.title = title;
    this.detail = detail;
  }

  // Each set bit in mask keeps this option's current value for the matching argument.
  public static ChatQuestionOption copy$default(ChatQuestionOption option, String key, String title, String detail,
      int mask, Object marker) {
    // Example: mask 3 (bits 1 and 2) keeps this option's key and title and takes the supplied
    // detail; mask 0 uses all three supplied values.
    return option.copy((mask & 1) != 0 ? option.key : key, (mask & 2) != 0 ? option.title : title,
        (mask & 4) != 0 ? option.detail : detail);
  }

  @NonNull
  public final String getKey() {
    return key;
  }

  @NonNull
  public final String getTitle() {
    return title;
  }

  @Nullable
  public final String getDetail() {
    return detail;
  }

  @NonNull
  public final ChatQuestionOption copy(@NonNull String key, @NonNull String title, @Nullable String detail) {
    return new ChatQuestionOption(key, title, detail);
  }


  /**
   * Fields are compared in the order key, title, detail, and Intrinsics.areEqual treats two null
   * details as equal.
   */
  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ChatQuestionOption)) {
      return false;
    } else {
      ChatQuestionOption that = (ChatQuestionOption) other;
      if (!Intrinsics.areEqual(this.key, that.key)) {
        return false;
      } else if (!Intrinsics.areEqual(this.title, that.title)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.detail, that.detail);
      }
    }
  }

  @Nullable
  public final String getDetailText() {
    return this.detail;
  }

  @NonNull
  public final String getKeyText() {
    return this.key;
  }

  @NonNull
  public final String getTitleText() {
    return this.title;
  }

  @Override
  public int hashCode() {
    // Combines the fields with factor 31, and a null detail adds 0. Because the setters change
    // these fields, changing an option held in a hash set or map key alters its hash.
    return ((this.key.hashCode() * 31 + this.title.hashCode()) * 31
        + (this.detail == null ? 0 : this.detail.hashCode()));
  }

  public final void setDetail(@Nullable String detail) {
    this.detail = detail;
  }

  public final void setKey(@NonNull String key) {
    this.key = key;
  }


  public final void setTitle(@NonNull String title) {
    this.title = title;
  }

  @Override
  @NonNull
  public String toString() {
    // Example: key "a", title "Yes", detail null gives "ChatQuestionOption(key=a, title=Yes,
    // detail=null)".
    return ((("ChatQuestionOption(key=" + this.key + ", title=" + this.title + ", detail=")
        + this.detail) + ')');
  }

  static {
    EMPTY = new Empty(0);
  }

  public static final class Empty {
    public Empty() {
    }

    public Empty(DefaultConstructorMarker marker) {
    }

    public Empty(int unused) {
    }
  }
}
